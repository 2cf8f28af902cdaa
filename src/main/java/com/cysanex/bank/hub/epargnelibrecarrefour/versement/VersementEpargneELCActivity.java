/*
 * First step of an ELC deposit. It sets the screen title, reports the account type as ELC and
 * keeps submit enabled. On submit it opens VersementEpargneELCRecapitulatifActivity.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.versement;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.VersementActivity;

/**
 * The Class VersementEpargneELCActivity.
 */
public class VersementEpargneELCActivity extends VersementActivity {


    @Override
    public String getScreenTitle() {
        return getString(R.string.versement_epargne_title);
    }

    @Override
    public boolean isSubmitEnabled() {
        return true;
    }

    @Override
    public AccountType getAccountType() {
        return AccountType.ELC;
    }

    @Override
    public void onSubmit(final Bundle args, final int requestCode) {
        this.startActivityIfAllowed(VersementEpargneELCRecapitulatifActivity.class, args, requestCode);
        // The VERS_ELC_CLIK_1 tracking event is sent on every submit, right after the recap screen
        // is requested.
        AirshipManager.tracker.trackEvent(AirshipStepEvent.VERS_ELC_CLIK_1.getEventName(), AirshipStepEvent.VERS_ELC_CLIK_1.getEventValue());
    }
}
