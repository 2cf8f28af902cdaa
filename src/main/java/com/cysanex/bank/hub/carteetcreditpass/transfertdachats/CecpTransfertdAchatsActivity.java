/*
 * Asks for the amount of a purchase transfer and checks it before opening the recap screen.
 * onCreate reads the transfer type, display amount and limits from the intent extras and sets the
 * header; initViews wires the amount field and buttons, and refreshSessionData fills the
 * available-amount label. Both the keyboard's done action and the continue button lead to
 * validateAmount, which checks characters and decimal position, then the threshold, then the limit
 * for the mode. On success it hands the formatted amount to openRecap; each failure shows a dialog
 * and marks the field selected.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class CecpTransfertdAchatsActivity extends BaseActivity implements View.OnClickListener {

    public CustomEditText amountEditText;
    public CustomButton continueButton;
    /**
     * Used when the intent carries no param_ui_mode.
     */
    public TransferType transferType = TransferType.TRANSFER_ACHAT_CREDIT;

    public TextView disponibleContenu;
    public TextView disponibleLabel;
    public int subtitleId = 0;
    public String arrete;
    public String montant;
    public String rib;
    public String comptantPlafond;
    /**
     * These boxed floats stay null when the intent has no extras; when extras exist but a key is
     * absent, getFloat gives 0.
     */
    public Float dispoCreditPass;
    public boolean comptantCredit = false;
    public Float dispoComptant;
    public DecimalFormat decimalFormat;
    public Context context;

    @Override
    public int getLayoutResId() {
        return R.layout.cecp_transfert_d_achats_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            // param_ui_mode is an index into TransferType.values(): 0 selects
            // TRANSFER_ACHAT_CREDIT, 1 selects TRANSFER_ACHAT_DIFFERE, and the default -1 keeps
            // the field's initial type.
            int type = getIntent().getExtras().getInt("param_ui_mode", -1);
            if (type >=0 ) {
                transferType = TransferType.values()[type];
            }
            montant = getIntent().getExtras().getString("montant");
            arrete =  getIntent().getExtras().getString("arrete");
            rib = getIntent().getExtras().getString("rib");
            comptantPlafond = getIntent().getExtras().getString("montant_comptant_plafond");
            comptantCredit = getIntent().getExtras().getBoolean("COMPTANT_CREDIT");
            dispoCreditPass = getIntent().getExtras().getFloat("DISPO_AMOUNT_CREDIT_PASS");
            dispoComptant = getIntent().getExtras().getFloat("DISPO_AMOUNT_COMPTANT");
        }
        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getResources().getString(R.string.transfert_achat_title));
            header.setTitleVisible(true);
            // subtitleId is also forwarded to the recap screen, so it stays 0 only if the header
            // is missing or the type matches neither case.
            switch (transferType) {
                case TRANSFER_ACHAT_CREDIT:
                    subtitleId = R.string.tcd_e0_credit_comptant;
                    break;
                case TRANSFER_ACHAT_DIFFERE:
                    subtitleId = R.string.tcd_e0_comptant_au_credit;
                    break;
                default:
                    break;
            }
            header.setSubtitleText(subtitleId);
            header.setSubtitleVisible(true);
        }
        initViews();
        refreshSessionData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onBackgroundHook();
    }

    @Override
    public void refreshSessionData() {
         switch (transferType) {
            case TRANSFER_ACHAT_CREDIT:
                disponibleLabel.setText(R.string.tcd_e1_credit);
                break;
            case TRANSFER_ACHAT_DIFFERE:
                String message;
                // For deferred transfers the closing date is formatted into the label when
                // present; without it the other template gets a single space.
                if (arrete != null) {
                    message = String.format(getResources().getString(R.string.tcd_e1_differe_depuis), arrete);
                } else {
                    message = String.format(getResources().getString(R.string.tcd_e1_differe), " ");
                }
                disponibleLabel.setText(message);
                break;
            default:
                break;
        }
        // montant is shown as received; it is also the ceiling that validateAmount parses and
        // compares against.
        disponibleContenu.setText(montant);
    }

    public final void initViews() {
        // Fixed to US symbols so the amount sent to the recap always uses a comma for grouping and
        // a dot for decimals, e.g. 1234.5 becomes "1,234.50".
        decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("###,##0.00");

        continueButton = (CustomButton) findViewById(R.id.templateEtape1ContinuerButton);
        continueButton.setOnClickListener(this);

        disponibleContenu = (TextView) findViewById(R.id.cecp_ve1_disponible_contenu);
        disponibleLabel = (TextView) findViewById(R.id.cecp_ve1_disponible);
        View helpButton = findViewById(R.id.templateSaisirMontantAide);
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        amountEditText = (CustomEditText) findViewById(R.id.templateEtape1editTexte);

        amountEditText.setOnEditorActionListener((TextView.OnEditorActionListener) (this::onEditorAction));
        amountEditText.setOnClickListener(this::onAmountClick);


        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables continue whenever the field holds at least one character; an empty field
                // disables it.
                CecpTransfertdAchatsActivity.getContinueButton(CecpTransfertdAchatsActivity.this).setEnabled(CecpTransfertdAchatsActivity.getAmountField(CecpTransfertdAchatsActivity.this).getText() == null || !CecpTransfertdAchatsActivity.getAmountField(CecpTransfertdAchatsActivity.this).getText().toString().matches(""));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Returns true to consume the done action after hiding the keyboard and validating; any other
     * action returns false so default handling applies.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(amountEditText.getWindowToken(), 0);
            }

            if (amountEditText.getText() == null || amountEditText.getText().toString().matches("")) {
                DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
                setAmountSelected(true);
            } else {
                String amountString = amountEditText.getText().toString();
                validateAmount(amountString);
            }
            return true;
        }
        return false;
    }

    /**
     * Tapping the field clears any previous entry, so continue stays disabled until new text is
     * typed.
     */
    private void onAmountClick(View v) {
        amountEditText.setText("");
        continueButton.setEnabled(false);
        setAmountSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.templateSaisirMontantAide:
                switch (transferType) {
                    case TRANSFER_ACHAT_CREDIT:
                        DialogHelper.showMessage(this, getResources().getString(R.string.tcd_e1_credit_help));
                        break;
                    case TRANSFER_ACHAT_DIFFERE:
                        showDialog(DialogType.TEXT_ONLY, getResources().getString(R.string.tcd_e1_differe_without_date_help));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.templateEtape1ContinuerButton:
                if (amountEditText.getText() == null || amountEditText.getText().toString().matches("")) {
                    DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
                    setAmountSelected(true);
                } else {
                    validateAmount(amountEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    public final void validateAmount(String amountString) {
        boolean isValidCharacter = true;
        boolean isFormatValid = true;

        // Checks one character at a time and stops at the first bad one, showing a single format
        // dialog.
        for (int i = 0; i < amountString.length(); ++i) {
            String pos = String.valueOf(amountString.charAt(i));

            Pattern regex = Pattern.compile("[1234567890.,]");
            Matcher regexWQuery = regex.matcher(pos);

            if (!regexWQuery.matches()) {
                isValidCharacter = false;
            } else if (pos.contains(",") || pos.contains(".")) {
                if (i != amountString.length() - 3) {
                    isFormatValid = false;
                }
            }
            if (!isValidCharacter || !isFormatValid) {
                //Saisissez un montant en euro au format YY,XX
                DialogHelper.showResourceMessageWithButton(this, R.string.saisissez_un_montant_en_euro_au_format, R.string.ok);
                setAmountSelected(true);
                break;
            }
        }

        // The empty check keeps a blank string from reaching parseAmount, although both callers
        // already stop blank input first.
        if (isValidCharacter && isFormatValid && !amountString.isEmpty()) {
            Float montantFloat = MoneyUtils.parseAmount(amountString);
            Float montantSeuilFloat = MoneyUtils.parseAmount(montant);

            // A zero amount gets the same message as a missing one.
            if (MoneyUtils.areFloatsIdentical(montantFloat, 0.0f)) {
                DialogHelper.showResourceMessageWithButton(this, R.string.veuillez_saisir_un_montant, R.string.ok);
                setAmountSelected(true);
            } else if (montantFloat > montantSeuilFloat) {
                int substringStringId = R.string.tcd_e1_differe_montant_to_high;
                switch (transferType) {
                    case TRANSFER_ACHAT_CREDIT:
                        substringStringId = R.string.tcd_e1_credit_montant_to_high;
                        break;
                    default:
                        break;
                }

                String error_text = getResources().getString(substringStringId);


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setMessage(error_text)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel())
                        .show();

                setAmountSelected(true);
            } else {
                boolean montantIsCorrect = false;
                String errorMessage = null;
                // When COMPTANT_CREDIT is set, the credit-pass availability is the only remaining
                // limit whatever the mode. Otherwise deferred transfers are capped by the cash
                // availability and credit transfers by the cash ceiling from the extras.
                if (comptantCredit) {
                    if (montantFloat > dispoCreditPass) {
                        errorMessage = getString(R.string.error_montant_sup_credit_dispo, MoneyUtils.formatAmount(dispoCreditPass.toString()));
                    } else {
                        montantIsCorrect = true;
                    }
                } else {
                    if (transferType.equals(TransferType.TRANSFER_ACHAT_DIFFERE)) {
                        if (montantFloat > dispoComptant) {
                            errorMessage = getString(R.string.error_montant_sup_comptant_dispo, "" + dispoComptant);
                        } else {
                            montantIsCorrect = true;
                        }
                    } else if (transferType.equals(TransferType.TRANSFER_ACHAT_CREDIT)) {
                        Float comptantPlafondFloat = MoneyUtils.parseAmount(comptantPlafond);
                        if (montantFloat > comptantPlafondFloat) {
                            errorMessage = getString(R.string.error_montant_sup_plafond_comptant_dispo, MoneyUtils.formatAmount(comptantPlafondFloat.toString()));
                        } else {
                            montantIsCorrect = true;
                        }
                    }
                }
                // On success the amount goes on as its absolute value in the US pattern, e.g. 50
                // becomes "50.00"; otherwise the chosen error message is shown and the field is
                // marked.
                if (montantIsCorrect) {
                    // Go to next page of TDA
                    openRecap(decimalFormat.format(Math.abs(montantFloat)));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel())
                            .show();
                    setAmountSelected(true);
                }
            }
        }
    }

    /**
     * Passes the amount, account, subtitle and COMPTANT_CREDIT flag to the recap screen, adding
     * paramtacash only for TRANSFER_ACHAT_CREDIT, then records the analytics step.
     */
    public final void openRecap(String decimalFormatMontant) {
        Bundle bundle = new Bundle();
        bundle.putString("MONTANT", decimalFormatMontant);
        bundle.putString("rib", rib);
        bundle.putInt("intent_subtitle_id", subtitleId);
        if (transferType == TransferType.TRANSFER_ACHAT_CREDIT) {
            bundle.putBoolean("paramtacash", true);
        }
        bundle.putBoolean("COMPTANT_CREDIT", comptantCredit);
        startActivityIfAllowed(CecpTransfertdAchatsRecapitulatifActivity.class, bundle, 2);
        AirshipAnalytics.Companion companion = AirshipAnalytics.Companion;
        AirshipStepEvent event = AirshipStepEvent.TRANSFERTACHAT_CLIK_1;
        companion.trackCode(event.getEventName(), event.getEventValue());
    }

    /**
     * Every validation error sets this to true, and tapping the field resets it to false.
     */
    public final void setAmountSelected(boolean selected) {
        amountEditText.setSelected(selected);
    }

    /**
     * Accessors used by the text watcher of the amount field.
     */
    public static CustomButton getContinueButton(CecpTransfertdAchatsActivity that) {
        return that.continueButton;
    }

    public static CustomEditText getAmountField(CecpTransfertdAchatsActivity that) {
        return that.amountEditText;
    }


    /**
     * The constant order is what param_ui_mode indexes, so reordering or inserting constants
     * changes which mode a caller gets.
     */
    public enum TransferType {
        TRANSFER_ACHAT_CREDIT,
        TRANSFER_ACHAT_DIFFERE
    }
}
