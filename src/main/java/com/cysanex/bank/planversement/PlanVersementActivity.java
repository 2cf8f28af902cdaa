/*
 * Collects the amount, periodicity and first-debit date for creating or changing a savings-account
 * payment plan, then hands them to PlanVersementRecapitulatifActivity. onCreate reads the intent
 * extras, builds the views through initViews and, when HAS_RIB is set, starts the recap loader to
 * fetch the current plan. Both loaders report to onLoadFinished, which fills the header and the
 * current-plan zone. Pressing continue runs the amount through validateAmountInput, then
 * checkAmountLimits, then openRecapActivity. The date is held in selectedYear/Month/Day, which
 * initDatePicker seeds and onDateChosen overwrites.
 */
package com.cysanex.bank.planversement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.StringSpinnerAdapter;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.fragment.DatePickerFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.common.view.CustomSpinner;
import com.cysanex.bank.hub.common.dto.ListPageDTO;
import com.cysanex.bank.hub.common.loader.DefaultSavingsProductLoader;
import com.cysanex.bank.hub.common.loader.SavingsPlanLoader;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlanVersementActivity extends BaseActivity implements View.OnClickListener, DatePickerFragment.DatePickerCallback, LoaderManager.LoaderCallbacks<Object> {

    public CustomEditText amountEditText;
    public DecimalFormat amountFormat;
    public CustomButton continueButton;
    public View loadingLayout;
    public View zonePeriodicite;
    public View zoneMontantVerse;

    public CustomFontTextView currentPlanText;
    public DatePickerFragment datePicker;
    public StringSpinnerAdapter dateAdapter;
    /**
     * Null until known: set from the EXISTING_INSTALLMENT extra or from the loaded plan's enabled
     * flag; true means an existing plan is being modified.
     */
    public Boolean existingInstallment;
    public ProductHelper.ProductType productType;

    public View zonePlan;
    /**
     * Each instance draws its own two ids, so onCreateLoader can tell which loader to build.
     */
    public final int planLoaderId = SequenceGenerator.getInstance().nextId();
    public final int recapLoaderId = SequenceGenerator.getInstance().nextId();
    public String accountNumber;
    public String lastTransaction;
    public String transactionDate;
    public String accountAndDomiciliation = "";
    public boolean hasMenu = false;
    public boolean dateDialogOpen = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_plan_versement;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object object) {
        // Runs the result handling in a posted Runnable on the main thread, after this loader
        // callback has returned, so the dialogs are shown outside it.
        final Object data = object;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    DialogHelper.showPopinMessage(PlanVersementActivity.this, getResources().getString(R.string.ws_error_other));
                } else {
                    ListPageDTO dto = (ListPageDTO) data;
                    // Only a result that the inherited handleDtoResult accepts is shown; the
                    // loading overlay is hidden in every case.
                    if (handleDtoResult(dto)) {
                        if (dto.getMessage() == null) {
                            showPlanDetails(dto);
                        } else {
                            DialogHelper.showPopinMessage(PlanVersementActivity.this, dto.getMessage());
                        }
                    }
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onPauseHook() {
        finish();
    }

    @Override
    public void onStopHook() {
        loadPlanData();
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // A plain Loader is returned for any id other than the two known ones.
        Loader loader = new Loader(this.getBaseContext());

        if (id == planLoaderId) {
            loader = new DefaultSavingsProductLoader(this, productType , savingAccountNumber);
        } else if (id == recapLoaderId) {
            loader = new SavingsPlanLoader(this, args);
        }
        return loader;
    }


    private boolean onAmountEditorAction(TextView a, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountEditText.getWindowToken(), 0);
            // A blank or whitespace-only entry keeps the field marked as selected and shows the
            // "enter an amount" message; the action is consumed either way.
            if (amountEditText.getText().toString().trim().matches("")) {
                DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
                setAmountSelected(true);
            }
            return true;
        }
        return false;
    }


    /**
     * Accepts only digits and at most one '.', which must be third from the end, i.e. exactly two
     * decimals: for "12.50" (length 5) the '.' sits at index 2 = 5-3 and passes, while for "12.5"
     * it needs index 1 and is rejected. An empty string leaves valid false and does nothing.
     */
    public final void validateAmountInput(String amount) {
        int index = 0;
        boolean valid = false;
        while (index < amount.length()) {
            String character = String.valueOf(amount.charAt(index));
            Pattern p = Pattern.compile("[1234567890.]");
            Matcher m = p.matcher(character);
            if (!m.matches()) {
                DialogHelper.showResourceMessageWithButton(this, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
                setAmountSelected(true);
                valid = false;
                break;
            } else if ((character.contains(",") || character.contains(".")) && index != (amount.length() - 3)) {
                DialogHelper.showResourceMessageWithButton(this, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
                setAmountSelected(true);
                valid = false;
                break;
            }
            valid = true;
            index++;
        }
        if (valid) {
            // A positive amount is reformatted in the French pattern set in initViews before the
            // limit check: 1234.50 becomes "1 234,50".
            Float amountValue = MoneyUtils.parseAmount(amount);
            if (amountValue <= 0) {
                DialogHelper.showMessage(this, getString(R.string.veuillez_saisir_un_montant));
                setAmountSelected(true);
                continueButton.setEnabled(false);
            } else {
                checkAmountLimits(amountFormat.format(Math.abs(amountValue)));
            }
        }
    }

    public final void checkAmountLimits(String amountStr) {
        // The French grouping space (U+202F), which Android's \s matches (Unicode classes always) and the JVM's doesn't.
        amountStr = amountStr.replace('\u202F', ' ');
        // Turns the formatted text back into a number: "1 234,50" becomes "1234.50", i.e. 1234.5.
        // The space-separated, comma-decimal text is what is passed on to the recap screen.
        double amount = Double.parseDouble(amountStr.replace(",", ".").replaceAll("\\s+", ""));
        String errorMessage = getAmountErrorMessage(amount);
        if (errorMessage != null) {
            DialogHelper.showMessage(this, errorMessage);
            setAmountSelected(true);
        } else {
            openRecapActivity(amountStr);
        }
    }

    /**
     * Days added to today when initDatePicker picks the default first-debit date: 15 for CAT, CHO,
     * DSK and CSL, 30 for CER and ELC, 0 for the rest.
     */
    public final int getMinimumDelayDays() {
        switch (productType) {
            case CAT:
            case CHO:
            case DSK:
            case CSL:
                return 15;
            case CER:
            case ELC:
                return 30;
            default:
                return 0;
        }
    }

    /**
     * Returns the message to show, or null when the amount is allowed. CER/ELC need at least 25
     * and CAT/CHO/DSK at least 30. For CSL the multiple-of-5 rule is checked first, so 7 gets the
     * multiple message and 5 the under-10 message, while 10 passes. Other product types are not
     * limited.
     */
    public String getAmountErrorMessage(double amount) {
        switch (productType) {
            case CER:
            case ELC:
                if (amount < 25) {
                    return getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
                }
                break;
            case CAT:
            case CHO:
            case DSK:
                if (amount < 30) {
                    return getString(R.string.pdv_step_1_montantsaisi_assurance_1);
                }
                break;
            case CSL:
                if (!MoneyUtils.areDoublesIdentical(amount % 5, 0)) {
                    return getString(R.string.pdv_step_1_montantsaisi_csl_multiple_5);
                } else if (amount < 10) {
                    return getString(R.string.pdv_step_1_montantsaisi_csl_inf_10);
                }
                break;
        }
        return null;
    }

    public String getAmountInfoText() {
        String infoText = null;
        // A null productType makes the switch throw, and that yields null here; types not listed
        // also give null.
        try {
            switch (productType) {
                case CER:
                case ELC:
                    infoText = getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
                    break;
                case CAT:
                case CHO:
                case DSK:
                    infoText = getString(R.string.pdv_step_1_montantsaisi_assurance_1);
                    break;
                case CSL:
                    infoText = getString(R.string.pdv_step_1_montantsaisi_csl_1);
                    break;
            }
        } catch (Exception e) {
            infoText = null;
        }
        return infoText;
    }

    public final void loadExistingPlan() {
        Bundle b = new Bundle();
        b.putString("ACCOUNT_NUMBER", accountNumber);
        // The loader is created on first use and restarted afterwards, so that a later call
        // fetches fresh data for the current account number.
        if (LoaderManager.getInstance(this).getLoader(recapLoaderId) == null) {
            LoaderManager.getInstance(this).initLoader(recapLoaderId, b, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(recapLoaderId, b, this);
        }
        showLoading();
    }

    public void loadPlanData() {
        showLoading();
        if (LoaderManager.getInstance(this).getLoader(planLoaderId) == null) {
            LoaderManager.getInstance(this).initLoader(planLoaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(planLoaderId, null, this);
        }
    }

    /**
     * -1 means no date yet; initDatePicker replaces the -1 values with the default date. Month is
     * stored as received from Calendar or the picker.
     */
    public int selectedMonth = -1;
    public int selectedYear = -1;
    public int selectedDay = -1;
    /**
     * Position in the pdv_step_1_periodicity spinner, kept up to date by the spinner's listener.
     */
    public int periodicity = 0;

    private boolean onDateFieldTouch(View view, android.view.MotionEvent event) {
        // Opens the picker only on finger release, and only when it is not already open, so
        // repeated touches cannot stack dialogs; onDismissed and onDateChosen clear the flag.
        if (event.getAction() == MotionEvent.ACTION_UP && !dateDialogOpen) {
            dateDialogOpen = true;
            datePicker.show(getSupportFragmentManager(), "datePicker");
        }
        // Consumes every touch, so the date spinner never opens its own dropdown.
        return true;
    }

    public final void openRecapActivity(String amount) {
        Bundle b = new Bundle();
        b.putString("ACCOUNT_BENEF", accountNumber);
        b.putString("MONTANT", amount);
        b.putSerializable("ACCOUNT_PRODUCT_TYPE", productType);
        b.putInt("YEAR", selectedYear);
        b.putInt("MONTH", selectedMonth);
        b.putInt("DAY", selectedDay);
        b.putInt("PERIODICITY", periodicity);
        b.putString("LAST_TRANSACTION", lastTransaction);
        b.putString("ACCOUNT_AND_DOMICILIATION", accountAndDomiciliation);
        // The flag is passed on only when known; a null Boolean cannot be stored in a Bundle as a
        // primitive.
        if (existingInstallment != null)
            b.putBoolean("EXISTING_INSTALLMENT", existingInstallment);
        b.putString("TRANSACTION_DATE", transactionDate);
        AirshipStepEvent airshipEvent = productType.getAirshipEvent();
        if (airshipEvent != null)
            AirshipAnalytics.Companion.trackCode(airshipEvent.getEventName(), airshipEvent.getEventValue());
        // The recap screen is started with request code 2 and receives every value gathered on
        // this screen.
        startActivityIfAllowed(PlanVersementRecapitulatifActivity.class, b, 2);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        // The French number format gives a comma decimal and two fixed decimals, e.g. 30 becomes
        // "30,00".
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");

        amountEditText = (CustomEditText) findViewById(R.id.templateEtape1editTexte);
        continueButton = (CustomButton) findViewById(R.id.templateEtape1ContinuerButton);
        continueButton.setOnClickListener(this);

        zoneMontantVerse = findViewById(R.id.zoneMontantVerse);
        zoneMontantVerse.setOnClickListener(this);
        zonePeriodicite = findViewById(R.id.zonePeriodicite);

        CustomSpinner spinPerio = (CustomSpinner) findViewById(R.id.spPeriodicite);
        String[] perioList = getResources().getStringArray(R.array.pdv_step_1_periodicity);
        final StringSpinnerAdapter perioAdapter = new StringSpinnerAdapter(this, perioList, R.layout.item_spinner_simple_text);
        spinPerio.setAdapter(perioAdapter);
        spinPerio.setSelection(0);
        spinPerio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                periodicity = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        CustomSpinner spinDate = (CustomSpinner) findViewById(R.id.spDateSouhaitee);
        // The single date entry starts with a date that AppInfoHelper derives from productType, so
        // productType has to be set before this runs; onCreate sets it first.
        String[] dateList = {getString(R.string.le) + " " + AppInfoHelper.formatExpiryDate(productType)};
        dateAdapter = new StringSpinnerAdapter(this, dateList, R.layout.item_spinner_simple_text);
        spinDate.setAdapter(dateAdapter);
        spinDate.setSelection(0);
        spinDate.setClickable(false);
        spinDate.setOnTouchListener((view, event) -> onDateFieldTouch(view, event));


        zonePlan = findViewById(R.id.zonePlan);
        // The current-plan zone is hidden straight away when the caller says there is no plan;
        // otherwise showPlanDetails decides once data arrives.
        if (existingInstallment != null && !existingInstallment)
            zonePlan.setVisibility(View.GONE);

        currentPlanText = (CustomFontTextView) findViewById(R.id.tvPlanActuel);

        updatePeriodicityVisibility();

        initDatePicker();
    }

    public final void updatePeriodicityVisibility() {
        if (productType != null && zonePeriodicite != null) {
            // CER and ELC hide the periodicity choice and CAT/CHO/DSK/CSL show it; other types, or
            // a missing view or type, leave it as it is.
            switch (productType) {
                case CER:
                case ELC:
                    break;
                case CAT:
                case CHO:
                case DSK:
                case CSL:
                    zonePeriodicite.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
            zonePeriodicite.setVisibility(View.GONE);
        }
    }

    public final void trackPlanEvent() {
        Bundle bundle = new Bundle();
        // Unboxes existingInstallment, which showPlanDetails assigns just before calling this.
        if (existingInstallment) {
            bundle.putString("modifier_plan_epargne", "Y");
            bundle.putString("date_modifier_plan_epargne", currentDemoDate());
        } else {
            bundle.putString("creation_plan_epargne", "Y");
            bundle.putString("date_creation_plan_epargne", currentDemoDate());
        }
        AirshipAnalytics.Companion.setAttributes(bundle);
    }

    public final void showPlanDetails(ListPageDTO dto) {
        // The plan fields come in through ListPageDTO: enabled marks an existing plan, label and
        // description carry the last transaction and its date, which are forwarded to the recap
        // screen.
        existingInstallment = dto.getEnabled();
        String title = existingInstallment ? getString(R.string.pdv_step_1_title_modification)
                : getString(R.string.pdv_step_1_title_creation);
        setHeaderTitle(title);

        lastTransaction = dto.getLabel();
        transactionDate = dto.getDescription();

        if (!existingInstallment) {
            zonePlan.setVisibility(View.GONE);
        } else {
            showCurrentPlan(dto);
        }
        trackPlanEvent();
    }

    public final void setHeaderTitle(String title) {
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(title);
            header.setTitleVisible(true);
        }
    }

    @Override
    public void onDismissed() {
        dateDialogOpen = false;
    }

    @Override
    public void onDateChosen(int year, int month, int day) {
        selectedMonth = month;
        selectedYear = year;
        selectedDay = day;
        dateDialogOpen = false;
        // The chosen date replaces the single spinner entry, e.g. year 2025, month 3, day 5 gives
        // "<le> 5 <month name> 2025", with the month name taken from
        // AppInfoHelper.getMonthName(3).
        String[] dateList = {getString(R.string.le) + " " + day + " " + AppInfoHelper.getMonthName(month) + " " + year};
        dateAdapter.setItems(dateList);
    }

    public final void showCurrentPlan(ListPageDTO dto) {
        zonePlan.setVisibility(View.VISIBLE);

        String amount = dto.getCode().replace(".", ",");
        // A page size of 1 or less selects the every-month text; otherwise the interval goes in
        // too. For example, code "50.00", size 3 and index 10 give the arguments "50,00", "3" and
        // "10".
        if (dto.getPageSize() <= 1) {
            String pageIndexStr = "" + dto.getPageIndex();
            String currentPlan = getString(R.string.pdv_step_1_planactuel_tous_mois, amount, pageIndexStr);
            currentPlanText.setText(currentPlan);
        } else {
            String pageSizeStr = "" + dto.getPageSize();
            String pageIndexStr = "" + dto.getPageIndex();
            String currentPlan = getString(R.string.pdv_step_1_planactuel_tous_x_mois, amount, pageSizeStr, pageIndexStr);
            currentPlanText.setText(currentPlan);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.templateEtape1ContinuerButton) {
            String amount = amountEditText.getText().toString();
            // A French user's decimal comma, read as the decimal point, as MoneyUtils.parseAmount reads it.
            amount = amount.replace(',', '.');
            // Only an empty field is caught here; whitespace reaches validateAmountInput and fails
            // its character check.
            if (!amount.matches("")) {
                validateAmountInput(amount);
            } else {
                DialogHelper.showResourceMessageWithButton(this, R.string.choisissez_ou_saisissez_un_montant, R.string.ok);
                setAmountSelected(true);
            }
        }

        // Tapping the amount zone shows the product's amount rule from getAmountInfoText.
        if (v == zoneMontantVerse) {
            String info_text = getAmountInfoText();
            showDialog(DialogType.TEXT_ONLY, info_text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            hasMenu = bun.getBoolean("param_menu");
            if (bun.containsKey("EXISTING_INSTALLMENT"))
                existingInstallment = bun.getBoolean("EXISTING_INSTALLMENT");

            // Without a menu entry and without HAS_RIB, the content is hidden and the screen
            // closes after an error message.
            if (!hasMenu && !bun.getBoolean("HAS_RIB")) {
                findViewById(R.id.rootView).setVisibility(View.GONE);
                DialogHelper.showErrorAndFinish(this, getResources().getString(R.string.error_no_rib));
            }
            accountAndDomiciliation = bun.getString("ACCOUNT_AND_DOMICILIATION");
            accountNumber = bun.getString("SAVING_ACCOUNT_NUMBER");
            hasMenu = bun.getBoolean("param_menu");
            // productType is read before initViews, which depends on it for the date text, the
            // periodicity zone and the date picker limits.
            productType = (ProductHelper.ProductType) getIntent().getExtras().getSerializable("ACCOUNT_PRODUCT_TYPE");
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

        // The early title is only a placeholder; showPlanDetails sets it again from the loaded
        // plan.
        if (existingInstallment != null) {
            setHeaderTitle(existingInstallment ? getString(R.string.pdv_step_1_title_modification)
                    : getString(R.string.pdv_step_1_title_creation));
        }

        if (hasMenu) {
            getHeader().setBackVisible(false);
            getHeader().setMenuVisible(true);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loadingLayout = findViewById(R.id.loading_layout);
        initViews();

        // The existing plan is fetched only when HAS_RIB is set.
        if (bun != null && bun.getBoolean("HAS_RIB")) {
            openConnectScreen();
            loadExistingPlan();
        }
        onBackgroundHook();
    }

    public final void initDatePicker() {
        Calendar calConstraint = Calendar.getInstance();
        calConstraint.setTime(new Date());

        int delayDays = getMinimumDelayDays();
        calConstraint.add(Calendar.DAY_OF_MONTH, delayDays);

        int mYear = -1, mMonth = -1, mDay = -1;
        // The default date, today plus getMinimumDelayDays() (for example 30 days ahead for CER),
        // is used only when no date is stored, so a later call keeps the user's choice. The picker
        // is always rebuilt on the stored date.
        if (selectedYear == -1 || selectedMonth == -1 || selectedDay == -1) {
            mYear = calConstraint.get(Calendar.YEAR);
            mMonth = calConstraint.get(Calendar.MONTH);
            mDay = calConstraint.get(Calendar.DAY_OF_MONTH);

            selectedYear = mYear;
            selectedMonth = mMonth;
            selectedDay = mDay;
        }

        datePicker = DatePickerFragment.newInstance(selectedYear, selectedMonth, selectedDay, true);
        datePicker.setListener(this);
    }

    public final void setAmountSelected(boolean selected) {
        amountEditText.setSelected(selected);
    }

    public final void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            // While it is visible, the overlay is clickable, so it takes taps meant for the form.
            loadingLayout.setClickable(true);
        }
    }

    public final void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    @Override
    public void refreshSessionData() {
        amountEditText.setOnEditorActionListener((v, actionId, event) -> onAmountEditorAction(v, actionId, event));

        amountEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field clears it and disables continue, so the amount has to be typed
                // again.
                amountEditText.setText("");
                continueButton.setEnabled(false);
                setAmountSelected(false);
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Continue stays enabled only while the field holds text; validation happens when
                // it is pressed.
                continueButton.setEnabled(!amountEditText.getText().toString().matches(""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
