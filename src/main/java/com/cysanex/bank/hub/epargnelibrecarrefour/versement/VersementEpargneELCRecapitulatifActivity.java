/*
 * Recap step of an ELC deposit. onCreateLoader builds a VersementEpargneELCLoader from the
 * inherited accountId and depositAmount, and the label uses the ELC account-number string
 * resource. openConfirmation moves on to VersementEpargneELCConfirmationActivity.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.versement;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.VersementRecapActivity;
import com.cysanex.bank.hub.epargnelibrecarrefour.versement.data.VersementEpargneELCLoader;

public class VersementEpargneELCRecapitulatifActivity extends VersementRecapActivity {

    @Override
    public void openConfirmation(final Bundle args, final int requestCode) {
        this.startActivityIfAllowed(VersementEpargneELCConfirmationActivity.class, args, requestCode);
        // VERS_ELC_CLIK_2 marks the second click of the deposit sequence whose first click,
        // VERS_ELC_CLIK_1, is sent by VersementEpargneELCActivity.
        AirshipManager.tracker.trackEvent(AirshipStepEvent.VERS_ELC_CLIK_2.getEventName(), AirshipStepEvent.VERS_ELC_CLIK_2.getEventValue());
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(final int id, final Bundle args) {
        return new VersementEpargneELCLoader(this, accountId, depositAmount);
    }

    @Override
    public int getAccountNumberLabelResId() {
        return R.string.txt_epargne_libre_carrefour_numero;
    }
}
