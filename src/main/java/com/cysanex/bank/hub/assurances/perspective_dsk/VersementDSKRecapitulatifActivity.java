/*
 * Recap step of the DSK deposit flow, built on VersementRecapActivity. onCreateLoader uses the
 * same HorizonDataLoader as the other deposit recaps, fed the inherited accountId, depositAmount
 * and hasCard fields, with hasCard passed as "true" or "false". openConfirmation first selects
 * accountId in the CreditPassRepository of the current scope. It then requests
 * VersementDSKConfirmationActivity and records the second-step click event.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.hub.assurances.horizon.data.HorizonDataLoader;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.VersementRecapActivity;

public class VersementDSKRecapitulatifActivity extends VersementRecapActivity
{

    @Override
    public void openConfirmation(Bundle arguments, int requestCode) {
        ((CreditPassRepository) applicationModeScope.getValue().getCurrentScope().get(CreditPassRepository.class)).selectAccount(accountId);
        // The repository selection has already run at this point, so the account is selected
        // before the confirmation screen is requested.
        startActivityIfAllowed(VersementDSKConfirmationActivity.class, arguments, requestCode);
        AirshipManager.tracker.trackEvent(AirshipStepEvent.VERS_DSK_CLIK_2.getEventName(),
                                          AirshipStepEvent.VERS_DSK_CLIK_2.getEventValue());
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        return new HorizonDataLoader(this, accountId, depositAmount, Boolean.toString(hasCard));
    }

    @Override
    public int getAccountNumberLabelResId() {
        return R.string.txt_carrefour_perspective_dsk_numero;
    }
}
