/*
 * Amount-entry step of a CHO payment plan on AmountEntryActivity. The overrides set a minimum
 * amount of 30, provide the hint text and the earliest date, and make the progress view visible.
 * openRecapitulatif hands the arguments and request code to PlanVersementCHORecapitulatifActivity.
 */
package com.cysanex.bank.hub.assurances.horizon.planversement;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.AmountEntryActivity;

import java.util.Calendar;
import java.util.Date;

public class PlanVersementCHOActivity extends AmountEntryActivity
{
    @Override
    public void openRecapitulatif (Bundle arguments, int requestCode) {
        startActivityIfAllowed( PlanVersementCHORecapitulatifActivity.class, arguments, requestCode);
    }

    @Override
    public void updateProgressVisibility () {
        // infoView may be null, and then this does nothing.
        View infoView = this.progressView;
        if (null != infoView) {
            infoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Calendar getMinDate (){
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        // The earliest date is the current moment plus 15 calendar days, and Calendar.add rolls
        // the month over as needed. For example, the 20th of a 30-day month becomes the 5th of the
        // next month.
        minDate.add(Calendar.DATE, 15);
        return minDate;
    }

    @Override
    public String getAmountError (double value){
        // The check is strictly below 30. So 29.99 returns the error text, while 30 and anything
        // above return null.
        if (value < 30) {
            return getString(R.string.pdv_step_1_montantsaisi_assurance_1);
        }
        return null;
    }

    @Override
    public String getAmountHint (){
        return getString(R.string.pdv_step_1_montantsaisi_assurance_1);
    }

    @Override
    public AccountType getAccountType() {
        return AccountType.CHO;
    }

}
