/*
 * First step of a CER deposit. The base VersementActivity takes the title, submit flag and CER
 * account type from these overrides, and onSubmit forwards the bundle to
 * VersementEpargneCERRecapitulatifActivity. Submit is reported as enabled here, unlike on the CSL
 * screen, and this class keeps the base layout.
 */
package com.cysanex.bank.hub.compteepargnepass.versement;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.common.VersementActivity;

public class VersementEpargneCERActivity extends VersementActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.versement_epargne_title);
    }

    @Override
    public boolean isSubmitEnabled() {
        return true;
    }

    @Override
    public PerspectiveHelper.AccountType getAccountType() {
        return PerspectiveHelper.AccountType.CER;
    }

    @Override
    public void onSubmit(Bundle bundle, int requestCode) {
        startActivityIfAllowed(VersementEpargneCERRecapitulatifActivity.class, bundle, requestCode);
        // The VERS_CER_CLIK_1 event is tracked after the start request, and this method does not
        // check that request's outcome.
        AirshipManager.Companion.track(AirshipStepEvent.VERS_CER_CLIK_1.getEventName(), AirshipStepEvent.VERS_CER_CLIK_1.getEventValue());
    }
}
