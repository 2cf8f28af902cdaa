/*
 * First step of a savings withdrawal: loads the available balance, lets the user type an amount
 * and validates it before the subclass submits it. onCreate reads HAS_RIB and ACCOUNT_NUMBER,
 * binds views and sets needsReload when openConnectScreen returns true; onResume then sends
 * analytics attributes and calls loadData if needsReload is set. The loader's DTO is posted back,
 * stored in withdrawalData and checked by checkBalance, which either shows a finishing error or
 * fills the screen through refreshSessionData. The continue button and the keyboard's done action
 * both run parseAmount, which on success passes a formatted amount to the abstract submitAmount. A
 * result for request code 1 either finishes the activity or sets needsReload.
 */
package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SavingsWithdrawalActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<SavingsWithdrawalDTO>
{
    public View loadingView;
    /**
     * Fixed per instance; loadData uses it to find an existing loader and to create or restart it.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public String accountNumber;
    /**
     * Null until a DTO without a message has been received; refreshSessionData returns early while
     * it is null.
     */
    public SavingsWithdrawalDTO withdrawalData;

    public CustomFontTextView availableAmountText;
    public CustomFontTextView debitAccountText;
    public CustomEditText  amountInput;

    public CustomButton continueButton;

    /**
     * Built in bindViews with the French locale and "###,##0.00", so 1234.5 formats as "1 234,50",
     * with the grouping character taken from the locale.
     */
    public DecimalFormat amountFormat ;

    /**
     * Set by onCreate and onActivityResult, cleared when a non-null DTO arrives, and read by
     * onResume to decide whether to load.
     */
    public boolean needsReload = false;

    @Override
    public int getLayoutResId() {
        return R.layout.retrait_epargne_activity;
    }

    @Override
    public void onPauseHook() {
        // Pausing closes this step instead of keeping the entered amount.
        finish();
    }

    @Override
    public void onStopHook() {
        loadData();

    }

    /**
     * A null or exactly zero balance shows an error dialog whose OK button finishes the activity;
     * any other value hides the overlay and fills the screen.
     */
    public final void checkBalance(){
        Double amount = withdrawalData.getAmount();
        if (amount == null || amount.equals(0d)){
            showErrorDialog(this, getString(R.string.encours_insuffisant, getBalanceText()));
        } else {
            hideLoading();
            refreshSessionData();
        }
    }

    /**
     * Each character must be a digit, dot or comma, and a dot or comma is accepted only at index
     * length-3, meaning exactly two decimals. For example "12,50" passes because its comma is at
     * index 2, which equals 5-3, while "12,5" and "1.234,00" fail. On the first failure i is set
     * to the length, so the loop ends after the increment.
     */
    public final void parseAmount(String amount){
        int i=0;
        boolean isNumber = false;
        while(i<amount.length()){
            String temp = String.valueOf( amount.charAt(i));
            Pattern pattern = Pattern.compile("[1234567890.,]");
            Matcher matcher = pattern.matcher(temp);
            boolean founds = matcher.matches();
            if (founds) {
                isNumber = true;
            }else{
                isNumber = false;
                DialogHelper.showResourceMessageWithButton(this, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
                setInputError(true);
                i= amount.length();
            }

            if(( temp.contains(",") || temp.contains(".") ) && i!=amount.length()-3){
                isNumber = false;
                DialogHelper.showResourceMessageWithButton(this, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
                setInputError(true);
                i=amount.length();
            }
            i++;
        }

        // isNumber holds the verdict of the last character checked, and a failure ends the loop,
        // so it is true only when every character passed; an empty string never enters the loop
        // and returns silently.
        if(!isNumber){
            return;
        }

        Float number = MoneyUtils.parseAmount(amount);
        Double montantDisponible= withdrawalData.getAmount();

        // A zero amount asks for an amount; one above the available balance shows that balance
        // formatted by amountFormat plus the euro string; anything else reaches submitAmount as a
        // formatted absolute value.
        if(MoneyUtils.areFloatsIdentical(number,0f)){
            DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
            setInputError(true);
        } else if(Double.parseDouble(number.toString())>montantDisponible){
            String dialogMessage = String.format(getResources().getString(R.string.saisissez_un_montant_inferieur_a_votre_disponible), amountFormat.format(Math.abs(withdrawalData.getAmount())));
            dialogMessage+=getResources().getString(R.string.euro);
            new AlertDialog.Builder(SavingsWithdrawalActivity.this)
                    .setMessage(dialogMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();

            setInputError(true);
        } else {
            submitAmount(amountFormat.format(Math.abs(number)));
        }
    }

    public abstract void submitAmount(String amount);

    /**
     * initLoader runs the first time; later calls use restartLoader so a new request is made
     * instead of redelivering the last result.
     */
    public final void loadData()
    {
        showLoading();
        Loader<SavingsWithdrawalDTO> loader = LoaderManager.getInstance( this ).getLoader( loaderId );
        if ( loader == null )
        {
            LoaderManager.getInstance( this ).initLoader( loaderId, null, this );
        }
        else
        {
            LoaderManager.getInstance( this ).restartLoader( loaderId, null, this );
        }
    }
    /**
     * Must run before refreshSessionData or parseAmount, since both use amountFormat and the views
     * bound here; the continue button's clicks go to this activity's onClick.
     */
    public final void bindViews() {
        availableAmountText = findViewById(R.id.retrait_epargne_disponible2);
        debitAccountText = findViewById(R.id.retrait_epargne_compte2);
        amountInput = findViewById(R.id.templateEtape1editTexte);
        continueButton  = findViewById(R.id.templateEtape1ContinuerButton);
        continueButton.setOnClickListener(this);

        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");
    }

    @Override
    public void onLoadFinished( Loader<SavingsWithdrawalDTO> loader, final SavingsWithdrawalDTO dto )
    {
        new Handler().post(new Runnable() {
            @Override
            public void run()
            {
                // A null DTO is ignored and leaves needsReload as it was.
                if(dto ==null)
                    return;
                // Cleared before the result is handled, so a failed or message result does not
                // trigger another load on the next resume.
                needsReload = false;
                if ( handleDtoResult(dto)) {
                    if(dto.getMessage() == null) {
                        SavingsWithdrawalActivity.this.withdrawalData = dto;
                        checkBalance();
                    }else{
                        DialogHelper.showPopinMessage( SavingsWithdrawalActivity.this, dto.getMessage() );
                    }

                }

            }
        });

    }

    /**
     * The input's selected state carries the error flag; clicking the input clears it.
     */
    public final void setInputError(boolean flag){
        amountInput.setSelected( flag );
    }

    /**
     * Every error shown through this dialog ends the flow, because its button both cancels the
     * dialog and finishes the activity.
     */
    public void showErrorDialog(Context context, String errorMessage){
        new AlertDialog.Builder(context)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        finish();
                    }
                })
                .show();
    }

    public final void showLoading() {
        if ( loadingView != null ) {
            loadingView.setVisibility( View.VISIBLE );
            loadingView.setClickable( true );
        }
    }

    @Override
    public void onLoaderReset( Loader<SavingsWithdrawalDTO> loader )
    {
        hideLoading();
    }

    public final void hideLoading() {
        if ( loadingView != null ) {
            loadingView.setVisibility( View.GONE );
            loadingView.setClickable( false );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here and it returns without calling super: a cancel
        // finishes this step, any other result marks the data for reload on the next resume.
        switch ( requestCode ) {
            case 1:
                if ( resultCode == Activity.RESULT_CANCELED )
                {
                    finish();
                }
                else
                {
                    needsReload = true;
                }
                return;
        }
        super.onActivityResult( requestCode, resultCode, data );
    }


    @Override
    public void onClick( View v )
    {

        if ( v.getId() == R.id.templateEtape1ContinuerButton )
        {
            // matches("") is true only for an empty string, so any non-empty text is validated by
            // parseAmount.
            if(!amountInput.getText().toString().matches("")){
                parseAmount(amountInput.getText().toString());
            } else{
                DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
                setInputError(true);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // A missing HAS_RIB reads as false, so the root view is hidden and a closing dialog is
        // shown; ACCOUNT_NUMBER is null when absent.
        if ( getIntent().getExtras() != null ) {
            final boolean hasRib = bundle.getBoolean("HAS_RIB");
            if ( ! hasRib ) {
                findViewById( R.id.rootView).setVisibility( View.GONE );
                DialogHelper.showCloseWithResultDialog( this , getResources().getString( R.string.error_no_rib ) );
            }

            accountNumber = bundle.getString("ACCOUNT_NUMBER");
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView h1 = getHeader();

        if ( h1 != null ) {
            h1.setTitleText( getResources().getString( R.string.retrait_epargne_title ) );
            h1.setTitleVisible( true );
        }

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        // loadingView is bound before any load so showLoading and hideLoading can reach the
        // overlay.
        loadingView = findViewById( R.id.loading_layout );
        bindViews();

        if ( openConnectScreen() )
        {
            needsReload = true;
        }
        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the withdrawal attribute and its date in analytics on every resume, before any
        // reload.
        Bundle b = new Bundle();
        b.putString("retrait_epargne", "Y");
        b.putString("date_retrait_epargne", currentDemoDate());
        AirshipAnalytics.Companion.setAttributes( b );

        if ( needsReload ) {
            loadData();
        }
    }

    public abstract String getBalanceText();

    @Override
    public void refreshSessionData() {
        if(withdrawalData==null)
            return;
        // Shows the absolute balance, e.g. -250.5 becomes "250,50" followed by a space and the
        // euro string.
        String balance = amountFormat.format(Math.abs(withdrawalData.getAmount()));
        balance +=  " " + getResources().getString(R.string.euro);

        availableAmountText.setText(getString(R.string.retrait_epargne_disponible, withdrawalData.getAvailableDate(), balance));

        String account;
        int stringResourceId = getAmountLabelResId();

        // The subclass's resource is a format string that receives the debit account from the DTO.
        account = String.format( getResources().getString(stringResourceId), withdrawalData.getDebitAccount() );

        // Tablets and other devices use different title resources around the same account text.
        int titleResourceId = isTablet() ? R.string.retrait_epargne_compte_a_debit : R.string.retrait_epargne_compte_a_debit_lb;
        debitAccountText.setText( getString(titleResourceId, account) );
        amountInput.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action hides the keyboard and then applies the same empty check and
                // validation as the continue button; returning true marks the action as consumed.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

                    if(!amountInput.getText().toString().matches("")){
                        parseAmount(amountInput.getText().toString());
                    } else{
                        DialogHelper.showResourceMessageWithButton(SavingsWithdrawalActivity.this, R.string.veuillez_saisir_un_montant, R.string.ok);
                        setInputError(true);
                    }
                    return true;
                }
                return false;
            }

        });

        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the input clears its text, disables continue and removes the error
                // mark, so the user starts a fresh entry.
                amountInput.setText("");
                continueButton.setEnabled( false);
                setInputError(false);
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Continue stays enabled only while the input holds text.
                continueButton.setEnabled( !amountInput.getText().toString().matches("") );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public abstract int getAmountLabelResId();
}
