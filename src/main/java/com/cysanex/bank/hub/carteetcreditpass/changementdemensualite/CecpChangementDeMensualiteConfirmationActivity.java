/*
 * Shows the last step of the monthly payment change by filling the base confirmation screen with
 * the flow title, the acknowledgement text and one installment amount row. It also records a
 * screen view each time the activity resumes, and it names "carteetcreditpass" as its target
 * route.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.hub.common.BaseConfirmationActivity;
import com.cysanex.bank.hub.common.ExtraInformationBuilder;

import java.lang.StringBuffer;

/**
 * confirmation for changement de mensualities
 */

public class CecpChangementDeMensualiteConfirmationActivity extends BaseConfirmationActivity {

    @Override
    public void fillExtraInfo(LinearLayout extraInfoLayout) {
        // Nothing is filled when the layout is absent. Otherwise the old rows are removed first,
        // so each call leaves a single installment amount row.
        if(extraInfoLayout != null){
            extraInfoLayout.removeAllViews();
            new ExtraInformationBuilder(this, extraInfoLayout).addInstallmentAmountInfo(amount);
        }
    }

    @Override
    public void setupHeader() {
        header2.setTitleText(getResources().getString(R.string.chgmt_mens_mensualite_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen records the CHGMENS_3 screen
        // view again.
        AirshipAnalytics.Companion.trackScreen(AirshipEvent.CHGMENS_3.getEventName());
        final StringBuffer pageSession = new StringBuffer();
        if (reference != null) {
            pageSession.append(reference).append("_");
        }
        pageSession.append(System.currentTimeMillis());
    }

    @Override
    public void refreshSessionData() {
        // The base class refreshes first, so the acknowledgement text set on the next line
        // replaces what it put in checkText.
        super.refreshSessionData();
        checkText.setText(this.getResources().getString(R.string.demande_de_nouvelle_mensualite_pris_en_compte));
    }

    @Override
    public String getTargetRoute() {
        return "carteetcreditpass";
    }


}
