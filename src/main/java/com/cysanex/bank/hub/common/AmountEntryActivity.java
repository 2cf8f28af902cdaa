package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * First step of a per-product payment plan: the amount and the first payment date. Subclasses give
 * the product's amount rule (getAmountError), its hint, the date bounds and the next screen.
 */
public abstract class AmountEntryActivity extends BaseActivity implements View.OnClickListener {

    public String accountNumber;
    public String accountAndDomiciliation;
    public boolean existingInstallment;

    /**
     * Optional block of the layout; each product decides in updateProgressVisibility whether it
     * shows.
     */
    public View progressView;
    public CustomEditText amountInput;
    public CustomFontTextView amountHintText;
    public CustomFontTextView dateText;
    public CustomButton continueButton;

    /**
     * First payment date; starts at getMinDate.
     */
    public Calendar selectedDate;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_plan_versement_montant;
    }

    public abstract void openRecapitulatif(Bundle bundle, int requestCode);

    /**
     * @return the message to show for this amount, or null when the amount is accepted
     */
    public abstract String getAmountError(double amount);

    public abstract String getAmountHint();

    public abstract PerspectiveHelper.AccountType getAccountType();

    public void updateProgressVisibility() {
    }

    /**
     * Earliest selectable date: today unless the product says otherwise.
     */
    public Calendar getMinDate() {
        return Calendar.getInstance();
    }

    /**
     * Latest selectable date; null leaves the date open.
     */
    public Calendar getMaxDate() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountNumber = extras.getString("ACCOUNT_NUMBER");
            accountAndDomiciliation = extras.getString("ACCOUNT_AND_DOMICILIATION", "");
            existingInstallment = extras.getBoolean("EXISTING_INSTALLMENT");
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getString(existingInstallment ? R.string.pdv_step_1_title_modification : R.string.pdv_step_1_title_creation));
            header.setTitleVisible(true);
        }

        progressView = findViewById(R.id.plan_versement_info_layout);
        amountInput = findViewById(R.id.templateEtape1editTexte);
        amountHintText = findViewById(R.id.plan_versement_montant_hint);
        dateText = findViewById(R.id.plan_versement_date);
        continueButton = findViewById(R.id.templateEtape1ContinuerButton);

        selectedDate = getMinDate();
        continueButton.setOnClickListener(this);
        continueButton.setEnabled(false);
        dateText.setOnClickListener(this);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Continue stays disabled while the field is empty.
                continueButton.setEnabled(s.length() > 0);
                amountInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateProgressVisibility();

        // When the connect screen opens, the screen is filled once the user is back.
        if (!openConnectScreen()) {
            refreshSessionData();
        }
    }

    @Override
    public void refreshSessionData() {
        amountHintText.setText(getAmountHint());
        showDate();
    }

    public final void showDate() {
        dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(selectedDate.getTime()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.templateEtape1ContinuerButton) {
            submitAmount(amountInput.getText().toString().trim());
        } else if (v.getId() == R.id.plan_versement_date) {
            openDatePicker();
        }
    }

    public final void openDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            selectedDate.set(year, month, dayOfMonth);
            showDate();
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(getMinDate().getTimeInMillis());
        Calendar maxDate = getMaxDate();
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * An empty or unreadable amount, or one the product refuses, shows a message and marks the
     * field; an accepted one opens the summary with the amount, the date and the account.
     */
    public final void submitAmount(String text) {
        Float amount = readAmount(this, amountInput, text);
        if (amount == null) {
            return;
        }
        String error = getAmountError(amount);
        if (error != null) {
            DialogHelper.showPopinMessage(this, error);
            amountInput.setSelected(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_NUMBER", accountNumber);
        bundle.putString("ACCOUNT_AND_DOMICILIATION", accountAndDomiciliation);
        bundle.putBoolean("EXISTING_INSTALLMENT", existingInstallment);
        bundle.putSerializable("ACCOUNT_TYPE", getAccountType());
        bundle.putString("MONTANT", text);
        bundle.putInt("DAY", selectedDate.get(Calendar.DAY_OF_MONTH));
        bundle.putInt("MONTH", selectedDate.get(Calendar.MONTH));
        bundle.putInt("YEAR", selectedDate.get(Calendar.YEAR));
        openRecapitulatif(bundle, 2);
    }

    /**
     * The typed amount, spaces ignored; an empty or unreadable text shows its message, marks the
     * field and gives null. The deposit screen reads its amount the same way.
     */
    public static Float readAmount(BaseActivity activity, CustomEditText input, String text) {
        if (text.isEmpty()) {
            DialogHelper.showResourceMessageWithButton(activity, R.string.veuillez_saisir_un_montant, R.string.ok);
            input.setSelected(true);
            return null;
        }
        try {
            return MoneyUtils.parseAmount(text.replaceAll("\\s+", ""));
        } catch (NumberFormatException e) {
            DialogHelper.showResourceMessageWithButton(activity, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
            input.setSelected(true);
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished flow (any result but cancel) closes this step too, passing the result back.
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
