/*
 * First step of a CSL deposit. The base VersementActivity takes the title, submit flag,
 * CSL-specific layout and account type from these overrides. onSubmit forwards the bundle to
 * VersementEpargneCSLRecapitulatifActivity and then tracks the VERS_CSL_CLIK_1 event.
 */
package com.cysanex.bank.hub.comptesurlivret.versement;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.common.VersementActivity;

public class VersementEpargneCSLActivity extends VersementActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.versement_epargne_title);
    }

    @Override
    public boolean isSubmitEnabled() {
        // Reported as false here, while the CER deposit screen returns true; the base class acts
        // on this flag.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_versement_epargne_csl;
    }

    @Override
    public PerspectiveHelper.AccountType getAccountType() {
        return PerspectiveHelper.AccountType.CSL;
    }

    @Override
    public void onSubmit(Bundle bundle, int requestCode) {
        startActivityIfAllowed(VersementEpargneCSLRecapitulatifActivity.class, bundle, requestCode);
        AirshipManager.Companion.track(AirshipStepEvent.VERS_CSL_CLIK_1.getEventName(), AirshipStepEvent.VERS_CSL_CLIK_1.getEventValue());
    }

}
