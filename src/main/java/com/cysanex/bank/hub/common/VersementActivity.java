/*
 * Collects the debited account and the amount for a deposit, then hands both to the subclass's
 * next screen. onCreate reads the extras, binds the views and closes the screen when there is no
 * RIB. Otherwise it calls loadData unless openConnectScreen returns true. The loader result fills
 * sourceAccounts, and refreshSessionData mirrors that list into the spinner. Continue runs
 * submitAmount, which checks the entry and passes a Bundle to onSubmit with request code 2.
 * onActivityResult hands a non-cancelled result for that code back to this screen's caller and
 * closes it.
 */
package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.common.loader.DefaultSavingsProductLoader;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;

import java.util.ArrayList;

/**
 * First step of a single deposit into a savings or insurance product: the account to debit (the
 * linked current account or another savings account) and the amount. Subclasses give the product,
 * the title and the next screen.
 */
public abstract class VersementActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<SavingsAccountListDTO> {

    /**
     * Taken once per instance from the shared sequence and used in every LoaderManager call, so
     * that initLoader and restartLoader address the same loader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /**
     * Credited account from the SAVING_ACCOUNT_NUMBER extra. It goes to the loader and is
     * forwarded unchanged in the summary bundle, and it stays null when the intent has no extras.
     */
    public String accountNumber;
    /**
     * Read only when extras exist, and false when the HAS_RIB key is missing. The no-RIB check in
     * onCreate uses it only in that case, so an intent without extras is never closed for a
     * missing RIB.
     */
    public boolean hasRib;
    /**
     * "" when extras exist but lack the key, and null when there are no extras; submitAmount
     * forwards it as is.
     */
    public String accountAndDomiciliation;

    /**
     * Bound in onCreate after super.onCreate; loadData, the loader callbacks and
     * refreshSessionData use them without binding again.
     */
    public View loadingView;
    public CustomFontTextView accountText;
    public Spinner sourceSpinner;
    public CustomEditText amountInput;
    public CustomButton continueButton;

    /**
     * Accounts that can be debited, as loaded; the spinner shows them in this order.
     */
    public final ArrayList<SavingsAccountDTO> sourceAccounts = new ArrayList<>();

    /**
     * Set as the header title during onCreate.
     */
    public abstract String getScreenTitle();

    /**
     * Whether Continue is enabled before an amount is typed; not before, unless the product says
     * otherwise.
     */
    public boolean isSubmitEnabled() {
        return false;
    }

    /**
     * Its name() must match a ProductHelper.ProductType constant, because onCreateLoader converts
     * it with valueOf, which throws IllegalArgumentException for any other name.
     */
    public abstract PerspectiveHelper.AccountType getAccountType();

    /**
     * Receives the bundle from submitAmount and request code 2, which is the only code
     * onActivityResult forwards.
     */
    public abstract void onSubmit(Bundle bundle, int requestCode);

    /**
     * Text of the credited account line; the account number unless the product names it.
     */
    public String getAccountLabel() {
        return accountNumber;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_versement_epargne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null extras leave accountNumber and accountAndDomiciliation null and hasRib false, and
        // they skip the no-RIB check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountNumber = extras.getString("SAVING_ACCOUNT_NUMBER");
            hasRib = extras.getBoolean("HAS_RIB");
            accountAndDomiciliation = extras.getString("ACCOUNT_AND_DOMICILIATION", "");
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getScreenTitle());
            header.setTitleVisible(true);
        }

        loadingView = findViewById(R.id.loading_layout);
        accountText = findViewById(R.id.versement_compte_beneficiaire);
        sourceSpinner = findViewById(R.id.versement_compte_debiteur_spinner);
        amountInput = findViewById(R.id.templateEtape1editTexte);
        continueButton = findViewById(R.id.templateEtape1ContinuerButton);
        continueButton.setOnClickListener(this);
        // Starts from the subclass rule alone; the watcher below widens it once text is typed.
        continueButton.setEnabled(isSubmitEnabled());
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed character enables Continue, and clearing the field falls back to
                // isSubmitEnabled. Clearing the selected state removes the highlight that
                // submitAmount sets on a refused amount.
                continueButton.setEnabled(isSubmitEnabled() || s.length() > 0);
                amountInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Without a RIB there is no account to debit: the screen closes after the message.
        if (extras != null && !hasRib) {
            DialogHelper.showCloseWithResultDialog(this, getString(R.string.error_no_rib));
            // Returning here skips loadData, so no request is made for an account that cannot be
            // debited.
            return;
        }
        if (!openConnectScreen()) {
            loadData();
        }
    }

    /**
     * Shows the loading view, then creates the loader the first time. A later call restarts it, so
     * the accounts are fetched again rather than a cached result being delivered.
     */
    public final void loadData() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public Loader<SavingsAccountListDTO> onCreateLoader(int id, Bundle args) {
        // For example, an account type named CSL becomes ProductType.CSL; the loader also gets the
        // credited account number.
        return new DefaultSavingsProductLoader(this, ProductHelper.ProductType.valueOf(getAccountType().name()), accountNumber);
    }

    @Override
    public void onLoadFinished(Loader<SavingsAccountListDTO> loader, SavingsAccountListDTO data) {
        // Defers the view updates to a later pass of the current thread's looper instead of
        // running them inside the loader callback.
        new Handler().post(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // A null result or one rejected by handleDtoResult only hides the loading view and
            // leaves the list and spinner as they were.
            if (data != null && handleDtoResult(data)) {
                // Clearing first makes a restarted load replace the list instead of appending.
                // Null accounts leave it empty, which gives an empty spinner.
                sourceAccounts.clear();
                if (data.getAccounts() != null) {
                    sourceAccounts.addAll(data.getAccounts());
                }
                refreshSessionData();
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<SavingsAccountListDTO> loader) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSessionData() {
        // Labels are added in list order, so spinner position n is index n of sourceAccounts,
        // which submitAmount relies on.
        accountText.setText(getAccountLabel());
        ArrayList<String> labels = new ArrayList<>();
        for (SavingsAccountDTO account : sourceAccounts) {
            labels.add(account.getAccountNumber());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinner.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.templateEtape1ContinuerButton) {
            // The trimmed text is both validated and forwarded, so the next screen gets the amount
            // without surrounding spaces.
            submitAmount(amountInput.getText().toString().trim());
        }
    }

    /**
     * The amount must be readable, above zero and, when a savings account is debited, at most its
     * balance. The summary gets the amount, the credited account and the debited one.
     */
    public final void submitAmount(String text) {
        // A null result ends the submit here with no further message from this method.
        Float amount = AmountEntryActivity.readAmount(this, amountInput, text);
        if (amount == null) {
            return;
        }
        // Uses the float comparison helper rather than ==, so an entry that reads as zero is
        // refused.
        if (MoneyUtils.areFloatsIdentical(amount, 0f)) {
            DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
            amountInput.setSelected(true);
            return;
        }
        // An empty spinner reports -1, and the bounds check also catches a position beyond a list
        // that was reloaded shorter.
        int position = sourceSpinner.getSelectedItemPosition();
        if (position < 0 || position >= sourceAccounts.size()) {
            DialogHelper.showPopinMessage(this, getString(R.string.ws_error_other));
            return;
        }
        SavingsAccountDTO source = sourceAccounts.get(position);
        // Compares the account's type string with the CURRENT constant; any other type counts as a
        // savings account.
        boolean fromCurrent = ProductHelper.ProductType2.CURRENT.toString().equals(source.getAccountType());
        // Only savings sources are capped. With a balance of 150 an amount of 200 is refused,
        // while the same amount from the current account passes.
        if (!fromCurrent && amount > source.getBalanceAmount()) {
            DialogHelper.showPopinMessage(this, getString(R.string.saisissez_un_montant_inferieur_a_votre_disponible, String.valueOf(source.getBalanceAmount())));
            amountInput.setSelected(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("SAVING_ACCOUNT_NUMBER", accountNumber);
        // The text as typed, not the parsed float, so the next screen can parse it itself.
        bundle.putString("MONTANT", text);
        bundle.putString("comptedebiteur", source.getAccountNumber());
        bundle.putString("ACCOUNT_AND_DOMICILIATION", accountAndDomiciliation);
        // Sent as an ordinal, so the summary reads it with getInt and a default of -1 when it is
        // missing.
        bundle.putInt("AMOUNT_MODE", (fromCurrent ? PerspectiveHelper.AmountMode.CURRENT : PerspectiveHelper.AmountMode.OTHER).ordinal());
        // Sent for both kinds of source, including the current account.
        bundle.putString("AVAILABLE_AMOUNT", String.valueOf(source.getBalanceAmount()));
        bundle.putBoolean("HAS_CARD", source.isHasRib());
        onSubmit(bundle, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but cancel is passed to this screen's caller and closes it, so the whole
        // deposit flow ends together. A cancel returns the user to this screen.
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
