package com.cysanex.bank.hub.common;

import android.widget.LinearLayout;

import com.cysanex.bank.R;

/**
 * Last step of the per-product payment-plan and deposit flows. It shows the amount and the date
 * the previous steps passed ("MONTANT", "DATE"); its button returns to the hub named by
 * getTargetRoute.
 */
public abstract class ConfirmationActivity extends BaseConfirmationActivity {

    /**
     * The date text of a payment plan; null for a single deposit.
     */
    public String dateText;

    @Override
    public void setupHeader() {
        header2.setTitleText(getString(R.string.versement_epargne_title));
    }

    @Override
    public void fillExtraInfo(LinearLayout layout) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            dateText = getIntent().getExtras().getString("DATE");
        }
        if (layout != null) {
            layout.removeAllViews();
            new ExtraInformationBuilder(this, layout).addAmountInfo(amount).addDateInfo(dateText);
        }
    }
}
