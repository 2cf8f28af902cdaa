/*
 * Second withdrawal step built on CreditPassRecapActivity: it reads the debit and beneficiary
 * accounts from the intent extras, lets the parent show the amount and wire the confirm button,
 * then fills the withdrawal-specific texts. submitRequest is empty, so confirming only runs the
 * parent's loadData. saveAccountsToBundle writes the two keys that
 * SavingsWithdrawalReceiptActivity reads in its onCreate.
 */
package com.cysanex.bank.hub.common;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.common.view.CustomFontTextView;

public abstract class SavingsWithdrawalConfirmActivity extends CreditPassRecapActivity {

    public String debitAccount;
    public String beneficiaryAccount;

    @Override
    public String getAmountLabel() {
        return getString( R.string.vcp_montant );
    }

    /**
     * Set the header title
     */
    @Override
    public void setHeaderTitle()
    {
        header3.setTitleText( getResources().getString( R.string.retrait_epargne_title ) );
    }

    /**
     * The debit entry is stored already formatted with getDebitLabelResId, so the receipt shows it
     * unchanged; a null bundle writes nothing.
     */
    public void saveAccountsToBundle(Bundle bundle){
        if(bundle!=null){
            bundle.putString( "COMPTE_BENEFICIAIRE" ,beneficiaryAccount);
            bundle.putString( "TEXT_COMPTE_DEBITEUR",String.format(getResources().getString(getDebitLabelResId()), debitAccount));
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_RETRAIT_2.getEventName(),AirshipStepEvent.VERS_RETRAIT_2.getEventValue());
    }

    @Override
    public void refreshSessionData() {

        // The accounts are read before super.refreshSessionData so they are set before any text
        // that uses them is built.
        if ( getIntent() != null ) {
            if ( getIntent().getExtras() != null ) {
                debitAccount = getIntent().getExtras().getString( "comptedebiteur" );
                beneficiaryAccount = getIntent().getExtras().getString( "comptebeneficiare" );
            }
        }

        super.refreshSessionData();


        confirmRequestText.setText( getResources().getString( R.string.confirmer_demande_de_retrait ) );
        conditionsText.setText( getResources().getString( R.string.demande_de_retrait_d_epargne_pris_en_compte_conditions ) );

        // The debit line joins the compte_debiteur label with the subclass-formatted debit
        // account.
        accountText.setText( getString( R.string.compte_debiteur ) + " " + String.format(getResources().getString( getDebitLabelResId() ), debitAccount) );
        findViewById( R.id.compte_bloc_retrait_d_epargne_beneficiaire ).setVisibility( View.VISIBLE );

        CustomFontTextView accountBeneficiaire = (CustomFontTextView)findViewById( R.id.retrait_compte_beneficiaire );
        accountBeneficiaire.setText( getResources().getString( R.string.compte_beneficiaire ) );

        // The beneficiary account, formatted with compte_bancaire_numero, goes into the view with
        // id retrait_compte_debiteur.
        String debitAccountNumber = String.format( getResources().getString( R.string.compte_bancaire_numero ), beneficiaryAccount );
        CustomFontTextView debitAccount = (CustomFontTextView)findViewById( R.id.retrait_compte_debiteur );
        debitAccount.setText( debitAccountNumber );
    }

    /**
     * Left empty, so onConfirm in the parent only starts or restarts the loader.
     */
    @Override
    public void submitRequest() {
        // Step1 we only load the data
    }

    public abstract int getDebitLabelResId();
}
