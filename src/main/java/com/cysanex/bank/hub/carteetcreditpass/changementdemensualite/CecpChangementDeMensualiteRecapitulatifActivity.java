/*
 * Recap step of the monthly payment change. It shows the requested amount labelled as the new
 * installment and hides the account block. The request goes through a CreditPassLoader built with
 * rawAmount. When onDataReady gets the resulting reference, the cached credit pass data is
 * refreshed and the confirmation screen opens with that reference and the same amount.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite;

import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data.CreditPassLoader;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.CreditPassRecapActivity;

/**
 * Activity for the recap of changement de mensualité
 */
public class CecpChangementDeMensualiteRecapitulatifActivity extends CreditPassRecapActivity {

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so the
     * current application mode scope must already hold a CreditPassRepository.
     */
    public final CreditPassRepository repository = (CreditPassRepository) applicationModeScope.getValue().getCurrentScope().get(CreditPassRepository.class);


    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        // The loader gets the raw amount string rather than a formatted display value.
        return new CreditPassLoader(this, rawAmount);
    }


    @Override
    public String getAmountLabel() {
        return this.getString(R.string.nouvelle_mensualite);
    }


    @Override
    public void onDataReady(String reference) {
        // The repository is refreshed before navigating. The raw amount is passed on under
        // "MONTANT" for the confirmation screen, and the request code 2 is the same one the first
        // screen used to open this recap.
        repository.refresh();
        Bundle bundle = new Bundle();
        bundle.putString("reference", reference);
        bundle.putString("MONTANT",rawAmount);
        startActivityIfAllowed(CecpChangementDeMensualiteConfirmationActivity.class, bundle, 2);
        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.CHGMENS_CLIK_2.getEventName(), AirshipStepEvent.CHGMENS_CLIK_2.getEventValue());
    }

    @Override
    public void setHeaderTitle() {
        header3.setTitleText(getResources().getString(R.string.chgmt_mens_mensualite_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        onBackgroundHook();
    }

    @Override
    public void refreshSessionData() {
        super.refreshSessionData();
        confirmRequestText.setText(getResources().getString(R.string.vcp_confirmer_demande_de_nouvelle_mensualite));
        // The account row stays hidden in this flow, whatever accountText holds.
        findViewById(R.id.compte_bloc).setVisibility(View.GONE);
        accountText.setText(rib);
        conditionsText.setText(this.getResources().getString(R.string.demande_de_nouvelle_mensualite_pris_en_compte_texte));

    }

    @Override
    public void submitRequest() {}

}
