/*
 * Shows the recap of a transfer toward a Crédit Pass account and, once the transfer succeeds,
 * hands off to CecpVirementConfirmationActivity. The hasCreditCard flag is read from
 * PreferencesStore before the base creation and selects the labels, the header title and the
 * tracking events. onCreateLoader starts a PerfTracker session with a monitoring point and builds
 * a VirementLoader for the amount. onTransferSuccess closes that point and stops the tracker
 * before launching the confirmation screen with request code 2.
 */
package com.cysanex.bank.hub.carteetcreditpass.virement;

import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.save.PreferencesStore;
import com.cysanex.bank.common.utils.PerfTracker;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.virement.data.VirementLoader;
import com.cysanex.bank.hub.common.BaseRecapActivity;

import etm.core.monitor.EtmPoint;

/**
 * Activité de récapitulatif d'un virement vers un compte Crédit Pass sur la page HUB carte et crédit pass
 */
public class CecpVirementRecapitulatifActivity extends BaseRecapActivity {
    /**
     * Set in onCreateLoader; when PerfTracker.getInstance gives null, both the start there and the
     * stop in onTransferSuccess are skipped.
     */
    public PerfTracker tracker;
    public EtmPoint monitorPoint = null;
    public boolean hasCreditCard = false;

    @Override
    public void initViews() {
        super.initViews();
        amountLabel.setText(getResources().getString(R.string.vcp_montant));
        confirmationLabel.setText(getResources().getString(hasCreditCard ? R.string.vcp_confirmer_demande_de_virement_credit :
                R.string.vcp_confirmer_demande_de_virement));
        accountLabel.setText(getResources().getString(R.string.vcp_compte_a_crediter));
        // Without a RIB the whole account block is hidden rather than shown empty.
        if (rib != null) {
            accountValue.setText(rib);
        } else {
            findViewById(R.id.compte_bloc).setVisibility(View.GONE);
        }
        informationText.setText(getResources().getString(hasCreditCard ? R.string.vcr_texte_virement_pris_en_compte : R.string
                .vcp_texte_virement_pris_en_compte));
        refreshDisplay();
    }

    @Override
    public void initHeaderTitle() {
        recapHeader.setTitleText(hasCreditCard ? getResources().getString(R.string.virement_credit_title)
                : getResources().getString(R.string.virement_credit_pass_title));
    }

    @Override
    public void trackConfirmation() {
        // amount must be a decimal string; for example "150.00" parses to 150.0. A null or
        // non-numeric amount makes Double.parseDouble throw.
        AirshipManager.tracker.trackAmount(AirshipStepEvent.PASS_CREDIT_TRANSFER_CONFIRMATION.getEventName(),
                Double.parseDouble(amount));
    }

    @Override
    public void onTransferSuccess(String reference) {
        if (tracker != null) {
            // The point and the session opened in onCreateLoader are closed here, so the
            // measurement spans from building the loader to a successful transfer.
            tracker.endPoint(monitorPoint);
            tracker.stop();
        }
        // Si le virement est réalisé on fait suivre le numéro de transaction
        Bundle bundle = new Bundle();
        // MONTANT and RIB are the keys that CecpVirementConfirmationActivity reads back in its
        // onCreate.
        bundle.putString("reference", reference);
        bundle.putString("MONTANT", amount);
        bundle.putString("RIB", rib);
        startActivityIfAllowed(CecpVirementConfirmationActivity.class, bundle, 2);
        // The step 2 event is sent after the confirmation screen has been requested, and the event
        // name depends on the card state.
        if (hasCreditCard) {
            AirshipManager.tracker.trackEvent(AirshipStepEvent.VIR_CRED_SANSCARTE_2.getEventName(), AirshipStepEvent
                    .VIR_CRED_SANSCARTE_2.getEventValue());
        } else {
            AirshipManager.tracker.trackEvent(AirshipStepEvent.VCP_CLIK_2.getEventName(), AirshipStepEvent.VCP_CLIK_2.getEventValue());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so base-class creation steps that reach initViews
        // or initHeaderTitle already pick the right strings.
        PreferencesStore preferencesStore = new PreferencesStore(this);
        hasCreditCard = preferencesStore.hasCreditCard();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The step 1 events fire on each resume of the recap, while the step 2 events fire only on
        // success.
        if (hasCreditCard) {
            AirshipManager.tracker.trackEvent(AirshipStepEvent.VIR_CRED_SANSCARTE_1.getEventName(), AirshipStepEvent
                    .VIR_CRED_SANSCARTE_1.getEventValue());
        } else {
            AirshipManager.tracker.trackEvent(AirshipStepEvent.VCP_CLIK_1.getEventName(), AirshipStepEvent.VCP_CLIK_1.getEventValue());
        }
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        tracker = PerfTracker.getInstance();
        if (tracker != null) {
            tracker.start();
            monitorPoint = tracker.startPoint("Virement \u00e9tape 2 : cr\u00e9ation de l'\u00e9cran");
        }
        return new VirementLoader(this, amount);
    }

}
