package com.cysanex.bank.hub.epargnelibrecarrefour.versement;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent2;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CecpData;
import com.cysanex.bank.hub.common.AbstractVersementRecapActivity;
import com.cysanex.bank.hub.epargnelibrecarrefour.versement.data.VersementEpargneELCLoader;

public class VersementEpargneELCRecapitulatifActivity extends AbstractVersementRecapActivity {

    @Override
    public void openConfirmation(final Bundle args, final int requestCode) {
        this.launchActivity(VersementEpargneELCConfirmationActivity.class, args, requestCode);
        // VERS_ELC_CLIK_2 marks the summary-to-confirmation step and follows VERS_ELC_CLIK_1 from
        // the amount screen.
        AirshipManager.tracker.trackEvent(AirshipEvent2.VERS_ELC_CLIK_2.getEventName(), AirshipEvent2.VERS_ELC_CLIK_2.getEventLabel());
    }

    @Override
    public Loader<CecpData> onCreateLoader(final int id, final Bundle args) {
        // The loader takes contractNumber and amount as they are when the loader is created.
        return new VersementEpargneELCLoader(this, contractNumber, amount);
    }

    @Override
    public int getAccountNumberLabelRes() {
        return R.string.txt_epargne_libre_carrefour_numero;
    }
}
