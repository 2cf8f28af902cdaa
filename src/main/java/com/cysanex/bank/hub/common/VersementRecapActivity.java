package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;

/**
 * Summary step of a single deposit. Confirming runs the product's loader (onCreateLoader), which
 * sends the deposit; its operation reference opens the product's confirmation screen.
 */
public abstract class VersementRecapActivity extends CreditPassRecapActivity {

    /**
     * The credited savings or insurance account.
     */
    public String accountId;
    /**
     * The amount with a dot as decimal separator and no spaces, as the loaders send it.
     */
    public String depositAmount;
    public String availableAmount;
    /**
     * PerspectiveHelper.AmountMode ordinal: CURRENT when the linked current account is debited,
     * OTHER for a savings account.
     */
    public int amountMode = -1;
    public String debitAccount;
    public boolean hasCard;

    public abstract int getAccountNumberLabelResId();

    public abstract void openConfirmation(Bundle bundle, int requestCode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountId = extras.getString("SAVING_ACCOUNT_NUMBER");
            availableAmount = extras.getString("AVAILABLE_AMOUNT");
            amountMode = extras.getInt("AMOUNT_MODE", -1);
            debitAccount = extras.getString("comptedebiteur");
            hasCard = extras.getBoolean("HAS_CARD");
        }
        super.onCreate(savedInstanceState);
        // The amount as CreditPassRecapActivity reads it from MONTANT, in the form the loaders send.
        depositAmount = amount;
    }

    @Override
    public String getAmountLabel() {
        return getString(R.string.vcp_montant);
    }

    @Override
    public void setHeaderTitle() {
        header3.setTitleText(getString(R.string.versement_epargne_title));
    }

    @Override
    public void refreshSessionData() {
        super.refreshSessionData();
        accountText.setText(getString(R.string.compte_debiteur) + " " + debitAccount);
        findViewById(R.id.compte_bloc_retrait_d_epargne_beneficiaire).setVisibility(View.VISIBLE);
        CustomFontTextView beneficiaryTitle = findViewById(R.id.retrait_compte_beneficiaire);
        beneficiaryTitle.setText(getString(R.string.compte_beneficiaire));
        CustomFontTextView beneficiaryAccount = findViewById(R.id.retrait_compte_debiteur);
        beneficiaryAccount.setText(getString(getAccountNumberLabelResId(), accountId));
    }

    @Override
    public void submitRequest() {
        // The deposit is sent by the loader that loadData starts.
    }

    @Override
    public void onDataReady(String operationReference) {
        Bundle bundle = new Bundle();
        bundle.putString("MONTANT", rawAmount);
        bundle.putString("reference", operationReference);
        openConfirmation(bundle, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
