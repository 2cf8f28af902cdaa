/*
 * Shows the final confirmation screen of a transfer toward a Crédit Pass account, on top of the
 * flow provided by BaseTransferActivity. onCreate reads the recipient RIB and the amount from the
 * intent extras, and the hasCreditCard flag from PreferencesStore, before the base creation runs.
 * That flag then picks the title strings, the tracking events and whether ad fragments are placed.
 * It also decides where finishing the transfer leads: the dashboard when true, otherwise back to
 * the hub named by getHubCode.
 */
package com.cysanex.bank.hub.carteetcreditpass.virement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.AdHelper;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.save.PreferencesStore;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.BaseTransferActivity;
import com.cysanex.bank.hub.common.ExtraInformationBuilder;

/**
 * Activité de confirmation d'un virement vers un compte Crédit Pass sur la page HUB carte et crédit pass
 */
public class CecpVirementConfirmationActivity extends BaseTransferActivity {
    /**
     * Filled from the "RIB" extra in onCreate and shown as the account to credit in the summary;
     * it stays null when the extras are missing.
     */
    public String recipientRib;
    public String amount;
    /**
     * Read from PreferencesStore in onCreate; the title, ad, tracking and navigation choices below
     * all branch on it.
     */
    public boolean hasCreditCard = false;

    @Override
    public void initViews() {
        super.initViews();
        confirmationTitle.setText(getResources()
                .getString(hasCreditCard ? R.string.vcr_demande_virement_pris_en_compte :
                        R.string.vcp_demande_virement_pris_en_compte));
        // Ad fragments are placed only when the user has a credit card.
        if (hasCreditCard) {
            loadAds();
        }
    }

    @Override
    public String getHubCode() {
        return "carteetcreditpass";
    }

    /**
     * Charge les publicités
     */
    public final void loadAds() {
        // Crée une nouvelle transaction
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Both frames are optional in the layout, and each one found gets its own
        // SoldeOperationFragment. The single transaction is committed even when neither frame
        // exists, in which case it carries no change.
        View pubFrame = findViewById(R.id.pub_frame);
        if (pubFrame != null) {
            // Ad location 41 feeds both the fragment and setupAdFrame, while the tab frame below
            // uses location 42 and skips setupAdFrame.
            PubAppLocation adLocation = AdHelper.getAdLocations(41);
            SoldeOperationFragment balanceFragment = SoldeOperationFragment.newInstance(adLocation, null);
            AdHelper.setupAdFrame(adLocation, findViewById(R.id.pub_frame));
            fragmentTransaction.replace(R.id.pub_frame, balanceFragment);
        }

        View tab = findViewById(R.id.pub_frame_tab);
        if (tab != null) {
            SoldeOperationFragment balanceFragment = SoldeOperationFragment.newInstance(AdHelper.getAdLocations(
                    42), null);
            fragmentTransaction.replace(R.id.pub_frame_tab, balanceFragment);
        }

        fragmentTransaction.commit();
    }

    @Override
    public void fillSummary(LinearLayout linearLayout) {
        if (linearLayout != null) {
            // Clearing first means a second call rebuilds the summary instead of appending another
            // amount and account pair.
            linearLayout.removeAllViews();
            ExtraInformationBuilder builder = new ExtraInformationBuilder(this, linearLayout);
            builder.addAmountInfo(amount);
            builder.addTwoFieldInfo(getResources().getString(R.string.vcp_compte_a_crediter), recipientRib);
        }
    }

    @Override
    public void setupHeaderTitle() {
        headerBar.setTitleText(hasCreditCard ? getResources().getString(R.string.virement_credit_title) :
                getResources().getString(R.string.virement_credit_pass_title));
    }

    @Override
    public void onFinishTransfer() {
        // Card holders go to the dashboard, and others return to the hub identified by
        // "carteetcreditpass".
        if (hasCreditCard) {
            goToDashboard();
        } else {
            finishWithHubName(getHubCode());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras, and hasCreditCard below, are read before super.onCreate. Any base-class
        // creation step that calls initViews, setupHeaderTitle or fillSummary therefore already
        // sees the RIB, the amount and the flag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            recipientRib = getIntent().getExtras().getString("RIB");
            amount = getIntent().getExtras().getString("MONTANT");
        }

        PreferencesStore preferencesStore = new PreferencesStore(this);
        hasCreditCard = preferencesStore.hasCreditCard();
        if (hasCreditCard) {
            AirshipManager.tracker.trackEvent(AirshipStepEvent.VIR_CRED_SANSCARTE_3.getEventName(), AirshipStepEvent
                    .VIR_CRED_SANSCARTE_3.getEventValue());
        }
        super.onCreate(savedInstanceState);
        refreshDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked again on every resume, with a separate screen name for each card
        // state.
        if (hasCreditCard) {
            AirshipManager.tracker.trackScreen(AirshipEvent.VCSC_2.getEventName());
        } else {
            AirshipManager.tracker.trackScreen(AirshipEvent.VCP_2.getEventName());
        }

        StringBuffer strBuf = new StringBuffer();
        if (referencePrefix != null) {
            strBuf.append(referencePrefix);
            strBuf.append("_");
        }
        strBuf.append(System.currentTimeMillis());

    }


}
