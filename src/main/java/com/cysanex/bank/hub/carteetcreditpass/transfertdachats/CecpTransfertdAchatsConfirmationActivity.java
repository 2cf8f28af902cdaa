/*
 * Final confirmation screen of the purchase transfer, built on BaseConfirmationActivity. It reads
 * the subtitle and account from the intent before the base onCreate runs and shows the amount and
 * the account to credit as extra rows. It then picks the confirmation text from the
 * COMPTANT_CREDIT flag.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.hub.common.BaseConfirmationActivity;
import com.cysanex.bank.hub.common.ExtraInformationBuilder;

@Deprecated
public class CecpTransfertdAchatsConfirmationActivity extends BaseConfirmationActivity {
    public boolean comptantCredit = false;
    public int subtitleId = 0;
    public String rib;

    @Override
    public void fillExtraInfo(LinearLayout body) {
        // The body is cleared first so a repeated call does not add the rows twice; a null body is
        // skipped.
        if (body != null) {
            body.removeAllViews();
            ExtraInformationBuilder ei = new ExtraInformationBuilder(this, body);

            ei.addAmountInfo(amount);
            ei.addTwoFieldInfo(getResources().getString(R.string.tcd_e2_compte_a_crediter), rib);
        }
    }

    @Override
    public void setupHeader() {
        header2.setTitleText(getResources().getString(R.string.transfert_achat_title));
    }

    @Override
    public String getTargetRoute() {
        return "carteetcreditpass";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            subtitleId = getIntent().getExtras().getInt("intent_subtitle_id");
            // Read under "RIB"; bundle keys are case-sensitive, so the sending screen must use the
            // same spelling.
            rib = getIntent().getExtras().getString("RIB");
        }
        super.onCreate(savedInstanceState);
        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion companion = AirshipAnalytics.Companion;
        AirshipEvent event = AirshipEvent.TRANSFERTACHAT_2;
        companion.trackScreen(event.getEventName());
    }

    @Override
    public void refreshSessionData() {
        // A subtitle id of 0 means none was passed, and the subtitle is left unchanged.
        if (subtitleId != 0) {
            header2.setSubtitleText(subtitleId);
            header2.setSubtitleVisible(true);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            comptantCredit = getIntent().getExtras().getBoolean("COMPTANT_CREDIT");
        }

        // checkText is set after the base refresh, so this text replaces any the base refresh put
        // there.
        super.refreshSessionData();
        if (comptantCredit) {
            checkText.setText(getResources().getString(R.string.vcp_demande_transfert_pris_en_compte));
        } else {
            checkText.setText(getResources().getString(R.string.vcp_demande_transfert_pris_en_compte_credit_comptant));
        }
    }
}
