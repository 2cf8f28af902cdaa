/*
 * Abstract recap screen that shows an operation amount and confirms it through a loader. onCreate
 * reads the amount, rib and account extras, normalizes the amount, sets the header through the
 * subclass and binds the shared views. refreshSessionData shows the amount and wires the confirm
 * button, whose press calls submitRequest and then loadData to start or restart the loader keyed
 * by loaderId. The loader's result goes back through a posted handleResponse, which shows an error
 * or message dialog or passes the result to listener or to onDataReady. Subclasses supply the
 * amount label, header title, request and ready callback.
 */
package com.cysanex.bank.hub.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.ResultConsumer;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;

import org.koin.java.KoinJavaComponent;

import java.text.DecimalFormat;
import java.util.Locale;

import kotlin.Lazy;

public abstract class CreditPassRecapActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<CreditPassOperationDTO> {
    /**
     * Drawn from SequenceGenerator once per instance; loadData uses the same id both to look up an
     * existing loader and to create or restart it, so it must not change during the activity's
     * life.
     */
    public final int loaderId =  SequenceGenerator.getInstance().nextId();

    public HeaderView header3;
    public CustomFontTextView amountText;
    public  CustomFontTextView accountText;
    public CustomButton confirmButton;
    public CustomFontTextView confirmRequestText;
    public CustomFontTextView conditionsText;

    public String amount;
    /**
     * rawAmount keeps the extra as received and is used for display, while amount holds the
     * normalized form built in onCreate.
     */
    public String rawAmount;
    public String accountAndDomiciliation;
    public String rib;
    public View loadingLayout;
    /**
     * Receives the DTO for plan-versement operations and for CHO, DSK or CAV accounts, so it has
     * to be assigned before such a result arrives.
     */
    public ResultConsumer listener;

    public View zonePlanVersement;
    public CustomFontTextView tvCurrentPlan;
    public View zoneDateEffet;
    public CustomFontTextView tvEffetDate;
    public ProductHelper.ProductType accountType;

    /**
     * Koin resolves the manager only when the Lazy is first read.
     */
    public final Lazy<ApplicationModeManager> applicationModeScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    @Override
    public int getLayoutResId() {
        return R.layout.cecp_virement_credit_pass_recapitulatif_activity;
    }

    /**
     * submitRequest runs first so the subclass can prepare its request before loadData starts or
     * restarts the loader that produces the result.
     */
    private void onConfirm( View v ) {

        submitRequest();
        loadData();
    }

    public abstract String getAmountLabel();
    /**
     * Called with the operation reference when the result is ready
     */
    public abstract void onDataReady( String operationReference );

    public abstract void submitRequest();

    /**
     * When handleDtoResult returns false nothing further happens here. The loading overlay is
     * hidden here only on the message path; on the other paths it stays up until the listener, the
     * subclass or onPauseHook hides it.
     */
    private void handleResponse( CreditPassOperationDTO dto ) {

        if ( dto == null ) {
            DialogHelper.showPopinMessage( this, getResources().getString(R.string.ws_error_other) );
        } else {
            if ( handleDtoResult( dto ) ) {

                if ( dto.getMessage() == null ) {
                    // Plan-versement results always go to the listener; otherwise a CHO, DSK or
                    // CAV accountType does too, and any other or null accountType leads to
                    // onDataReady with only the operation reference.
                    if (dto.getOperationType() == CreditPassOperationDTO.OperationType.PLAN_VERSEMENT) {
                        listener.onResult(dto);
                    } else if (accountType != null && (accountType == ProductHelper.ProductType.CHO
                            || accountType == ProductHelper.ProductType.DSK
                            || accountType == ProductHelper.ProductType.CAV)) {
                        listener.onResult(dto);
                    }
                    else {
                        onDataReady(dto.getOperationReference());
                    }
                } else {
                    DialogHelper.showHtmlMessage( this, dto.getMessage() ) ;
                    hideLoading();
                }
            }

        }
    }

    @Override
    public void onPauseHook() {
        hideLoading();
    }

    @Override
    public void onStopHook() {
        loadData();
    }

    /**
     * initLoader is used when no loader exists yet, and restartLoader otherwise, so a repeat call
     * starts a fresh load instead of redelivering the cached result.
     */
    public void loadData()
    {
        showLoading();
        Loader<CreditPassOperationDTO> loader = LoaderManager.getInstance( this ).getLoader( loaderId );
        if ( loader == null )
        {
            LoaderManager.getInstance( this ).initLoader( loaderId, null, this );
        }
        else
        {
            LoaderManager.getInstance( this ).restartLoader( loaderId, null, this );
        }
    }


    public abstract void setHeaderTitle();

    /**
     * Final, so subclasses cannot rebind the shared fields; refreshSessionData and the subclasses
     * dereference amountText, confirmButton, accountText and the text fields assigned here.
     */
    public final void bindViews() {
        amountText = findViewById(R.id.cecp_montant);
        accountText = findViewById(R.id.cecp_ve2_compte_contenu);
        confirmButton = findViewById(R.id.templateEtape2ConfirmerButton);
        confirmRequestText = findViewById(R.id.templateEtape2ConfirmerDemande);

        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        df.applyPattern("###,##0.00");

        loadingLayout = findViewById(R.id.loading_layout);
        conditionsText = (CustomFontTextView) findViewById(R.id.template_etape2_conditions_texte);
        findViewById(R.id.zoneFraisOfferts);
        CustomFontTextView fraisOffertsText = (CustomFontTextView) findViewById(R.id.tvFraisOfferts);
        findViewById(R.id.zoneFraisSus);
        zonePlanVersement= findViewById(R.id.zonePlanVersement);
        tvCurrentPlan= (CustomFontTextView) findViewById(R.id.tvPlanActuel);
        zoneDateEffet= findViewById(R.id.zoneDateEffet);
        tvEffetDate= (CustomFontTextView) findViewById(R.id.tvDateEffet);
    }

    @Override
    public void onLoadFinished( Loader<CreditPassOperationDTO> loader, CreditPassOperationDTO data ) {
        // Posting defers the handling until after the loader callback returns, so the dialogs and
        // routing in handleResponse run as a separate message on the current thread's looper.
        new Handler().post( () -> handleResponse(data) );
    }

    /**
     * Making the overlay clickable lets it consume touches so the views beneath cannot be used
     * while a load runs; the null check covers calls made before bindViews.
     */
    public final void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility( View.VISIBLE );
            loadingLayout.setClickable( true );
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility( View.GONE );
            loadingLayout.setClickable( false );
        }
    }

    @Override
    public void onLoaderReset( Loader<CreditPassOperationDTO> loader ) {
        hideLoading();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // recuperation des extras
        if ( getIntent() != null ) {
            if ( getIntent().getExtras() != null ) {
                rawAmount = getIntent().getExtras().getString( "MONTANT" );
                rib = getIntent().getExtras().getString( "rib" );
                // Defaults to an empty string instead of null when the extra is missing.
                accountAndDomiciliation = getIntent().getExtras().getString( "ACCOUNT_AND_DOMICILIATION", "" );
                if ( rawAmount != null ) {
                    // Commas become dots and all whitespace is stripped, e.g. "1 234,50" becomes
                    // "1 234.50" and then "1234.50".
                    amount = rawAmount.replace( ",","." );
                    amount = amount.replaceAll("\\s+","").trim();
                }
            }
        }

        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

        header3 = getHeader();

        if ( header3 != null ) {
            // Only called when a header exists, since subclasses write their title through
            // header3.
            setHeaderTitle();

            header3.setTitleVisible( true );
        }
        bindViews();

        openConnectScreen();
    }

    @Override
    public void refreshSessionData() {

        // Built from rawAmount with dots turned to commas, e.g. "12.50" shows as "12,50"; with no
        // amount extra it shows "0".
        String tempAmount;
        if ( rawAmount != null ) {
            tempAmount = rawAmount.replace( ".", "," );
        } else {
            tempAmount = "0";
        }

        // With a label the text reads label, space, amount, space, then the euro resource string;
        // without one the label and its space are dropped.
        if(getAmountLabel()!=null) {
            amountText.setText( getAmountLabel()+" " + tempAmount + " " + getResources().getString( R.string.euro ));
        }
        else{
            amountText.setText( tempAmount + " " + getResources().getString( R.string.euro ));

        }

        // Replacing the listener on each refresh keeps a single confirm handler on the button.
        confirmButton.setOnClickListener( (v)->  onConfirm( v ) );
    }
}
