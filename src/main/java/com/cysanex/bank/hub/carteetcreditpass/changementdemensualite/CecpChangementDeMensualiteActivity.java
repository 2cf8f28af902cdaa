package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data.MonthlyPaymentChangeDTO;
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data.MonthlyPaymentChangeLoader;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity for the change of mensuality
 */

public class CecpChangementDeMensualiteActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<MonthlyPaymentChangeDTO> {

    // I'm using this member var to store the float values for the CreditPass and Card
    public Float currentMonthlyAmount = 0.0f;  // The extracted amount from the Dto
    public Float availableAmount = 0.0f;       // The extracted amount from the Dto
    public Float primaryMinimum = 0.0f;        // The extracted amount from the Dto
    public Float secondaryMinimum = 0.0f;      // The extracted amount from the Dto
    public Float ceilingAmount = 0.0f;         // The extracted amount from the Dto
    public Float minimumAmount = 0.0f;         // The extracted amount from the Dto

    public DecimalFormat amountFormat;         // The amount format
    public DecimalFormat wholeAmountFormat;    // The amount format

    public ImageButton helpButton;             // Button to help the user to type the amount
    public CustomButton continueButton;        // Button to continue to next activity (recap)

    public CustomEditText amountInput;         // To type the desired amount

    public View loadingLayout; //overlay preventing any clic

    /**
     * TextViews
     */
    public CustomFontTextView monthlyAmountText;
    public CustomFontTextView ceilingText;
    public CustomFontTextView availableText;
    public CustomFontTextView minimumText;

    /**
     * Each instance takes its own id from the shared sequence, so its loader never collides with
     * another screen's loader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    @Override
    public int getLayoutResId() {
        return R.layout.cecp_changement_de_mensualite_activity;
    }

    @Override
    public void onPauseHook() {
        // The screen is finished as soon as it is paused, so it is not kept in the back stack to
        // be resumed later.
        this.finish();
    }

    @Override
    public void onStopHook() {
        initLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        final HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getResources().getString(R.string.chgmt_mens_mensualite_title));
            header.setTitleVisible(true);
        }

        // The keyboard stays hidden when the screen opens; it appears only once the user taps the
        // amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initViews();

        // Data is requested here only when openConnectScreen() returns true.
        if (openConnectScreen()) {
            initLoader();
        }

        onBackgroundHook();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Initializes the loader
     */
    public final void initLoader() {

        // The overlay is shown first so that no tap gets through while the data is loading.
        showLoading();

        // If a loader with this id already exists, initLoader would reuse it and hand back its
        // last result. restartLoader forces a fresh load instead.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    /**
     * Navigate to the confirmation recap
     */
    public final void goToRecapitulatif(String monthlyAmount) {
        // Creates a bundle with the selected monthly mount
        Bundle bundle = new Bundle();
        // The amount is passed as a whole-number string, e.g. "150".
        bundle.putString("MONTANT", monthlyAmount);
        bundle.putString("rib", "Fake account number");

        // Request code 2 is also the one the recap screen uses to open the confirmation.
        startActivityIfAllowed(CecpChangementDeMensualiteRecapitulatifActivity.class, bundle, 2);

        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.CHGMENS_CLIK_1.getEventName(), AirshipStepEvent.CHGMENS_CLIK_1.getEventValue());
    }

    /**
     * Instantiate and fill the component variables with proper elements from the activity view
     */
    public final void initViews() {

        loadingLayout = findViewById(R.id.loading_layout);

        // Init the format to display formatted amounts
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        // With the French locale, 1234.5 is shown as "1 234,50": a space groups thousands, a comma
        // marks decimals, and there are always two decimals.
        amountFormat.applyPattern("###,##0.00");

        // Init the format to display previous amount with no digit after the coma
        wholeAmountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        // The same locale without decimals, so 1234.6 is shown as "1 235".
        wholeAmountFormat.applyPattern("###,##0");

        // Text view displaying the current monthly amount
        monthlyAmountText = findViewById(R.id.chmt_mens_mensualite_contenu);

        // Text view displaying the card ceiling
        ceilingText = findViewById(R.id.chgmt_mens_plafond);

        // Text view displaying the available amount
        availableText = findViewById(R.id.chgmt_mens_disponible);

        // Text view displaying the minimum amount
        minimumText = findViewById(R.id.chgmt_mens_min);

        helpButton = findViewById(R.id.templateSaisirMontantAide);

        amountInput = findViewById(R.id.chgmt_mens_editTexte);

        continueButton = findViewById(R.id.chgmt_mens_continuer);
        // Only the continue button gets its listener here. The help button and the amount field
        // are wired up in refreshSessionData.
        continueButton.setOnClickListener(this);
    }

    @Override
    public void refreshSessionData() {

        helpButton.setOnClickListener(this);

        // Create the on action listener for the touch of the dial pad
        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key is consumed. Any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    // matches("") is true only for an empty text, so any non-empty input goes on
                    // to validation.
                    if (!amountInput.getText().toString().matches("")) {
                        validateAmount(amountInput.getText().toString());
                    } else {
                        DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this, R.string.veuillez_saisir_votre_mensualite_souhaitee, R.string.ok);
                        // The selected state flags the field after an error. It is cleared when
                        // the user taps the field to type again.
                        setAmountSelected(true);
                    }

                    return true;
                }
                return false;
            }
        });

        // Means that the user erased the amount he typed to select a new one
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the TextWatcher below, which disables continue as
                // well.
                amountInput.setText("");
                continueButton.setEnabled(false);
                setAmountSelected(false);
            }
        });

        // Enables a continue button depending on what the user is typing
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The continue button is active only if the user typed something
                continueButton.setEnabled(!amountInput.getText().toString().matches(""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Validate the amounts entered by the user
     */
    public final void validateAmount(String amount) {

        boolean entered = false;
        int i = 0;

        // Check if each char of the amount entered by the user is valid
        while (i < amount.length()) {
            String charAmount = String.valueOf(amount.charAt(i));

            // The pattern matches a single character, so each character is checked on its own.
            Pattern cgPrice = Pattern.compile("[1234567890.,]");
            Matcher mPrice = cgPrice.matcher(charAmount);
            if (!mPrice.matches()) {
                DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this, R.string.saisissez_une_mensualite_en_euro, R.string.ok);
                setAmountSelected(true);
                entered = false;
                break;
            } else if (charAmount.contains(",") || charAmount.contains(".")) {
                DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this, R.string.saisissez_une_mensualite_sans_decimal, R.string.ok);
                setAmountSelected(true);
                entered = false;
                break;
            }
            entered = true;
            i++;
        }

        // Means the amount entered is fully correct and can be compared with available and max amounts
        if (entered) {
            // The text holds only digits at this point, so parsing cannot fail. A digit string too
            // long for a float parses to Infinity and is then rejected by the ceiling check.
            Float selectedAmount = Float.valueOf(amount);

            // Means that the user didn't change the monthly amount
            if (selectedAmount.equals(currentMonthlyAmount)) {
                DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this,
                        R.string.mensualite_identique,
                        R.string.ok);
                setAmountSelected(true);
                // The continue button must be deactivated
                continueButton.setEnabled(false);
                // ... if the amount entered is > to the ceiling
            } else if (selectedAmount > ceilingAmount) {
                DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this,
                        R.string.mensualite_superieure_au_disponible,
                        R.string.ok);
                setAmountSelected(true);
                // The continue button must be deactivated
                continueButton.setEnabled(false);
                // ... if the amount entered is < to the minimum
            } else if (selectedAmount < minimumAmount) {
                DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this,
                        R.string.mensualite_inferieur_a_la_mens_mini_legale,
                        R.string.ok);
                setAmountSelected(true);
                // The continue button must be deactivated
                continueButton.setEnabled(false);
            } else {
                // Ok so navigate to the confirmation recap screen
                goToRecapitulatif(String.valueOf(selectedAmount.intValue()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chgmt_mens_continuer:

                if (!amountInput.getText().toString().matches("")) {
                    validateAmount(amountInput.getText().toString());
                } else {
                    DialogHelper.showResourceMessageWithButton(CecpChangementDeMensualiteActivity.this, R.string.veuillez_saisir_votre_mensualite_souhaitee, R.string.ok);
                    setAmountSelected(true);
                }
                break;

            case R.id.templateSaisirMontantAide:
                showDialog(DialogType.TEXT_ONLY, getResources().getString(R.string.mensualite_help_text));
                break;

            default:
                break;
        }
    }


    @Override
    public Loader<MonthlyPaymentChangeDTO> onCreateLoader(int id, Bundle args) {
        return new MonthlyPaymentChangeLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<MonthlyPaymentChangeDTO> loader, final MonthlyPaymentChangeDTO dto) {
        // The handling is posted to run after the loader callback returns, not inside it.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                hideLoading();
                if (dto != null && handleDtoResult(dto)) {
                    // When the response carries a message, only the popin is shown, and none of
                    // the amount fields are updated.
                    if (dto.getMessage() != null) {
                        DialogHelper.showPopinMessage(CecpChangementDeMensualiteActivity.this, dto.getMessage());
                    } else {
                        // Retrieve and store the amount for all the needed fields
                        // Note : Each amount is stored in a float value to be re-formatted when used
                        currentMonthlyAmount = dto.getCurrentMonthlyPayment();
                        availableAmount = dto.getAvailable();
                        primaryMinimum = dto.getMinContract();
                        ceilingAmount = dto.getCeiling();

                        // Compares the minimum contract amount with the minimum legal amount
                        // Note : The condition depends on the values stored in the dto
                        if (dto.getMinLegal() == null && dto.getMinContract() != null) {
                            minimumAmount = dto.getMinContract();
                        } else if (dto.getMinContract() == null && dto.getMinLegal() != null) {
                            minimumAmount = dto.getMinLegal();
                        } else if (dto.getMinContract() != null && dto.getMinLegal() != null) {
                            secondaryMinimum = dto.getMinLegal();
                            primaryMinimum = dto.getMinContract();

                            if (secondaryMinimum <= primaryMinimum) {
                                minimumAmount = primaryMinimum;
                            } else if (secondaryMinimum > primaryMinimum) {
                                minimumAmount = secondaryMinimum;
                            }
                        }

                        // Sets fields with formatted values (+ decimals + Euro sign + spaces)
                        // Absolute value to remove negative values
                        minimumText.setText(
                                amountFormat.format(Math.abs(minimumAmount)) + " " + getResources().getString(R.string.euro));
                        monthlyAmountText.setText(
                                wholeAmountFormat.format(Math.abs(currentMonthlyAmount)) + " " + getResources().getString(R.string.euro));
                        ceilingText.setText(
                                amountFormat.format(Math.abs(ceilingAmount)) + " " + getResources().getString(R.string.euro));
                        availableText.setText(
                                amountFormat.format(Math.abs(availableAmount)) + " " + getResources().getString(R.string.euro));

                        hideLoading();

                    }

                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<MonthlyPaymentChangeDTO> loader) {
        // Hides the overlay when the loader is reset, so it is not left blocking the screen.
        hideLoading();
    }

    /**
     * Change the selection status of the EditText
     * @param state : The selection status
     */
    public final void setAmountSelected(boolean state) {
        amountInput.setSelected(state);
    }

    /**
     * Displays the loading layout
     */
    public final void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            // Making the overlay clickable lets it absorb taps so they don't reach the views
            // underneath.
            loadingLayout.setClickable(true);
        }
    }

    /**
     * Hides the loading layout
     */
    public final void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

}
