/*
 * Shows the last step of the payment-plan flow: a summary of the amount, date and the source and
 * beneficiary accounts, plus a creation or modification message. onCreate reads the intent extras
 * before calling the base class's onCreate, so productType and the texts are already set when the
 * base class runs. fillExtraInfo adds the summary rows to the container the base class passes in,
 * and getTargetRoute maps the product type to a route name. existingInstallment chooses the
 * analytics step sent in onResume and the texts set in refreshSessionData.
 */
package com.cysanex.bank.planversement;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.common.BaseConfirmationActivity;
import com.cysanex.bank.hub.common.ExtraInformationBuilder;

public class PlanVersementConfirmationActivity extends BaseConfirmationActivity {

    public ProductHelper.ProductType productType;
    public Boolean existingInstallment;

    public String amountText;
    public String dateText;
    public String sourceAccount;
    public String beneficiaryAccount;

    @Override
    public void fillExtraInfo(LinearLayout container) {
        if (container != null) {
            // The container is emptied first, so repeated calls never duplicate the rows.
            container.removeAllViews();

            ExtraInformationBuilder infoBuilder = new ExtraInformationBuilder(this, container);
            infoBuilder.addExtraAmountInfo(amountText);
            infoBuilder.addDateInfo(dateText);
            infoBuilder.addTwoFieldInfo(getResources().getString(R.string.compte_a_prélever), sourceAccount);
            infoBuilder.addTwoFieldInfo(getResources().getString(R.string.compte_beneficiaire), beneficiaryAccount);
        }
    }

    @Override
    public String getTargetRoute() {
        // Returns null for any product type without a route, CAT included.
        switch (productType) {
            case CAV:
                return "carrefouravenir";
            case CHO:
                return "carrefourhorizons";
            case DSK:
                return "carrefourperspective";
            case CER:
                return "compteepargnepass";
            case ELC:
                return "epargnelibrecarrefour";
            case CSL:
                return "livretcarrefourbanque";
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            amountText = getIntent().getExtras().getString("TEXT_MONTANT");
            dateText = getIntent().getExtras().getString("DATE");
            sourceAccount = getIntent().getExtras().getString("SOURCE_ACCOUNT");
            beneficiaryAccount = getIntent().getExtras().getString("TEXT_ACCOUNT_BENEF");
            getIntent().getExtras().getString("PERIOD");
            productType = (ProductHelper.ProductType) getIntent().getExtras().getSerializable("ACCOUNT_PRODUCT_TYPE");
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXISTING_INSTALLMENT"))
            existingInstallment = getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT");

        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the step-3 event of either the update flow or the creation flow, depending on the
        // flag.
        if(existingInstallment) {
            AirshipStepEvent airshipEvent = AirshipStepEvent.VERS_PLAN_UPDATE_3;
            AirshipAnalytics.Companion.trackCode(airshipEvent.getEventName(), airshipEvent.getEventValue());
        } else {
            AirshipStepEvent airshipEvent = AirshipStepEvent.VERS_PLAN_CREATION_3;
            AirshipAnalytics.Companion.trackCode(airshipEvent.getEventName(), airshipEvent.getEventValue());
        }
    }

    @Override
    public void setupHeader() {
        header2.setTitleText(getResources().getString(R.string.versement_epargne_title));
    }

    @Override
    public void refreshSessionData() {
        if(existingInstallment) {
            checkText.setText(getString(R.string.planversement_confirm_modification));
            header2.setTitleText(getString(R.string.pdv_step_1_title_modification));
        } else {
            checkText.setText(getString(R.string.planversement_confirm_creation));
            header2.setTitleText(getString(R.string.pdv_step_1_title_creation));
        }
        // The texts are set before the base refresh runs.
        super.refreshSessionData();
    }
}
