/*
 * Final withdrawal step built on BaseConfirmationActivity, showing the confirmed amount and both
 * accounts. onCreate reads TEXT_COMPTE_DEBITEUR and COMPTE_BENEFICIAIRE, which
 * SavingsWithdrawalConfirmActivity writes, before calling super.onCreate, so the fields are
 * already set if base setup uses them. fillExtraInfo rebuilds the info container, and
 * refreshSessionData sets the confirmation text.
 */
package com.cysanex.bank.hub.common;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;

public abstract class SavingsWithdrawalReceiptActivity extends BaseConfirmationActivity
{
    public String debitAccountText;
    public String beneficiaryAccount;

    @Override
    public void fillExtraInfo( LinearLayout ll )
    {
        if ( ll != null ) {
            // Clearing the container first prevents duplicate rows when the info is filled more
            // than once.
            ll.removeAllViews();
            ExtraInformationBuilder builder = new ExtraInformationBuilder(this,ll);

            builder.addAmountInfo( amount ) ;
            // The debit text arrives preformatted from the previous step, while the beneficiary
            // account is formatted here with compte_bancaire_numero.
            builder.addTwoFieldInfo( getResources().getString( R.string.compte_debiteur),
                    debitAccountText );
            builder.addTwoFieldInfo( getResources().getString( R.string.compte_beneficiaire), String.format( getResources().getString( R.string.compte_bancaire_numero ),
                    beneficiaryAccount ));
        }
    }

    /**
     * Set the header title
     */
    @Override
    public void setupHeader()
    {
        header2.setTitleText( getResources().getString( R.string.retrait_epargne_title ) );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        if ( getIntent() != null ) {
            if ( getIntent().getExtras() != null ) {
                debitAccountText = getIntent().getExtras().getString( "TEXT_COMPTE_DEBITEUR" );
                beneficiaryAccount = getIntent().getExtras().getString( "COMPTE_BENEFICIAIRE" );
            }
        }
        super.onCreate( savedInstanceState );
        onBackgroundHook();
    }
    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_RETRAIT_3.getEventName(),AirshipStepEvent.VERS_RETRAIT_3.getEventValue());
    }

    @Override
    public void refreshSessionData()
    {
        super.refreshSessionData();

        // Runs after super.refreshSessionData so this withdrawal message is what checkText finally
        // shows.
        checkText.setText( getResources().getString(R.string.demande_de_retrait_d_epargne_pris_en_compte) );
        if (!isTablet()) {
            if (isHdpi()) {
                getResources().getDimension(R.dimen.e3_reference_operation_size);
            }
        }

    }
}
