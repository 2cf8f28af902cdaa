/*
 * Supplies the CHO variant of the VersementActivity deposit screen by overriding its account type,
 * its label and its screen title. onSubmit passes the received arguments and request code
 * unchanged to startActivityIfAllowed for VersementHorizonsRecapitulatifActivity. It then records
 * the first-step click event.
 */
package com.cysanex.bank.hub.assurances.horizon;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager.LoaderCallbacks;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.VersementActivity;

public class VersementHorizonActivity extends VersementActivity
{
    @Override
    public AccountType getAccountType() {
        return AccountType.CHO;
    }

    @Override
    public String getAccountLabel() {
        return getString(R.string.account_label_cho);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.versement_epargne_title);
    }

    @Override
    public void onSubmit(Bundle arguments, int requestCode) {
        // The screen is started before the first-step event is sent, so if startActivityIfAllowed throws,
        // this click is never tracked.
        startActivityIfAllowed( VersementHorizonsRecapitulatifActivity.class, arguments, requestCode );
        // The event name and value are both read from the one VERS_HOR_CLIK_1 constant, so they
        // stay paired.
        AirshipManager.tracker.trackEvent(AirshipStepEvent.VERS_HOR_CLIK_1.getEventName(),
                                          AirshipStepEvent.VERS_HOR_CLIK_1.getEventValue());
    }
}
