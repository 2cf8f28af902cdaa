/*
 * Runs the summary step of a per-product payment plan on top of CreditPassRecapActivity, reading
 * the account, the existing-plan flag and the chosen day, month and year from the extras the
 * amount step built. refreshSessionData fills the account label, the creation or modification
 * texts and the effective date. The loader made in onCreateLoader carries the plan input; its
 * result arrives in onResult, which sends the amount, the formatted date and the operation
 * reference to the product's confirmation screen under request code 2. A non-cancel result from
 * that screen closes this one with the same result.
 */
package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto;
import com.cysanex.bank.common.interfaces.ResultConsumer;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.PlanVersementSubmitLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Summary step of a per-product payment plan. Confirming submits the plan (a monthly plan starting
 * on the chosen date); the PLAN_VERSEMENT result comes back through onResult, which opens the
 * product's confirmation screen.
 */
public abstract class RecapActivity extends CreditPassRecapActivity implements ResultConsumer {

    public String accountNumber;
    public boolean existingInstallment;
    /**
     * Month is zero-based, as Calendar gives it to the amount step.
     */
    public int day;
    public int month;
    public int year;

    public abstract String getAccountNumberLabel();

    public abstract void openConfirmation(Bundle bundle, int requestCode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountNumber = extras.getString("ACCOUNT_NUMBER");
            existingInstallment = extras.getBoolean("EXISTING_INSTALLMENT");
            day = extras.getInt("DAY");
            month = extras.getInt("MONTH");
            year = extras.getInt("YEAR");
        }
        // The extras and the listener are set before super.onCreate runs, so they are already in
        // place during the parent's setup.
        listener = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getAmountLabel() {
        return getString(R.string.vcp_montant);
    }

    @Override
    public void setHeaderTitle() {
        header3.setTitleText(getString(existingInstallment ? R.string.pdv_step_1_title_modification : R.string.pdv_step_1_title_creation));
    }

    /**
     * The first payment date as dd/MM/yyyy.
     */
    public final String getDateText() {
        Calendar date = Calendar.getInstance();
        // Only the date fields are set; the time of day stays at now and does not reach the
        // dd/MM/yyyy text. Month 2 shows as 03.
        date.set(year, month, day);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date.getTime());
    }

    @Override
    public void refreshSessionData() {
        super.refreshSessionData();
        accountText.setText(getAccountNumberLabel());
        // An existing plan shows the modification texts, a new one the creation texts.
        if (existingInstallment) {
            confirmRequestText.setText(getString(R.string.confirm_plan_versement_modification));
            conditionsText.setText(getString(R.string.confirm_plan_versement_48h_modification));
        } else {
            confirmRequestText.setText(getString(R.string.confirm_plan_versement_creation));
            conditionsText.setText(getString(R.string.confirm_plan_versement_48h_creation));
        }
        // The effective-date block is filled only when the layout has it.
        if (zoneDateEffet != null) {
            zoneDateEffet.setVisibility(View.VISIBLE);
            tvEffetDate.setText(getDateText());
        }
    }

    @Override
    public void submitRequest() {
        // The plan is sent by the loader that loadData starts.
    }

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        // Periodicity "01" is a monthly plan; the month is sent one-based.
        int planAmount = MoneyUtils.parseAmount(amount).intValue();
        // Month is sent one-based: the stored 2 is sent as 3.
        return new PlanVersementSubmitLoader(this, new PlanVersementInputDto(accountNumber, planAmount, existingInstallment,
                "01", day, month + 1, year, "0", 0));
    }

    @Override
    public void onResult(CreditPassOperationDTO dto) {
        Bundle bundle = new Bundle();
        bundle.putString("MONTANT", rawAmount);
        bundle.putString("DATE", getDateText());
        // The reference goes under "reference" for the confirmation step.
        bundle.putString("reference", dto.getOperationReference());
        openConfirmation(bundle, 2);
    }

    @Override
    public void onDataReady(String operationReference) {
        // Plan results come back through onResult.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the confirmation screen; any ending but cancel closes this step too,
        // passing the result back.
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
