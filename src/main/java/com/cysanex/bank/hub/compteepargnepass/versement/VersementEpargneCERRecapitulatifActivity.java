/*
 * Recap step of a CER deposit. The base VersementRecapActivity resolves the account label from the
 * resource ID and runs the loader built here from the inherited depositAmount and accountId to get
 * a CreditPassOperationDTO. openConfirmation then opens the confirmation screen and tracks the
 * second click event.
 */
package com.cysanex.bank.hub.compteepargnepass.versement;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.VersementRecapActivity;
import com.cysanex.bank.hub.compteepargnepass.versement.data.VersementCERLoader;

public class VersementEpargneCERRecapitulatifActivity extends VersementRecapActivity {
    @Override
    public int getAccountNumberLabelResId() {
        return R.string.txt_epargne_pass_numero;
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        // The argument order is amount then account ID, the reverse of what VersementCSLLoader
        // takes.
        return new VersementCERLoader(this, depositAmount, accountId);
    }

    @Override
    public void openConfirmation(Bundle bundle, int requestCode) {
        startActivityIfAllowed(VersementEpargneCERConfirmationActivity.class, bundle, requestCode);
        AirshipManager.Companion.track(AirshipStepEvent.VERS_CER_CLIK_2.getEventName(), AirshipStepEvent.VERS_CER_CLIK_2.getEventValue());
    }
}
