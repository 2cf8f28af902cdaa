/*
 * Recap step of a CSL deposit. The base VersementRecapActivity resolves the account label from the
 * resource ID and runs the VersementCSLLoader created here to get a CreditPassOperationDTO.
 * openConfirmation then opens the confirmation screen and tracks the VERS_CSL_CLIK_2 event.
 */
package com.cysanex.bank.hub.comptesurlivret.versement;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.VersementRecapActivity;
import com.cysanex.bank.hub.comptesurlivret.versement.data.VersementCSLLoader;

public class VersementEpargneCSLRecapitulatifActivity extends VersementRecapActivity {
    @Override
    public int getAccountNumberLabelResId() {
        return R.string.livret_carrefour_CSL_banque_numero;
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        // amountMode holds an enum ordinal, so reordering the AmountMode constants changes which
        // mode matches. In CURRENT mode the loader gets the R.string.zero text as its last
        // argument in place of availableAmount.
        if (amountMode == PerspectiveHelper.AmountMode.CURRENT.ordinal()) {
            return new VersementCSLLoader(this, accountId, depositAmount, getString(R.string.zero));
        }
        // Every mode other than CURRENT passes the inherited availableAmount through unchanged.
        return new VersementCSLLoader(this, accountId, depositAmount, availableAmount);
    }

    @Override
    public void openConfirmation(Bundle bundle, int requestCode) {
        startActivityIfAllowed(VersementEpargneCSLConfirmationActivity.class, bundle, requestCode);
        AirshipManager.Companion.track(AirshipStepEvent.VERS_CSL_CLIK_2.getEventName(), AirshipStepEvent.VERS_CSL_CLIK_2.getEventValue());
    }
}
