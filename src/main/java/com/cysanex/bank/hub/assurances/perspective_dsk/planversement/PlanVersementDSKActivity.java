package com.cysanex.bank.hub.assurances.perspective_dsk.planversement;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.AmountEntryActivity;

import java.util.Calendar;
import java.util.Date;

	/**
	*	Activite permettant de saisir le montant du plan de versement programme (Perspectives)
	*/	
	public class PlanVersementDSKActivity extends AmountEntryActivity {
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#openRecapitulatif(android.os.Bundle, int)
		 */
		@Override
		public void openRecapitulatif(Bundle data, int requestCode) {
			// A validated amount leads to the recap screen, with the bundle and request code forwarded
			// unchanged.
			startActivityIfAllowed(PlanVersementDSKRecapitulatifActivity.class, data, requestCode);
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#updateProgressVisibility()
		 */
		@Override
		public void updateProgressVisibility() {
			// The layout may have no loading view, so a missing one is skipped instead of
			// throwing.
			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
			}
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#getMaxDate()
		 */
		@Override
		public Calendar getMaxDate() {
			// The latest selectable date is 15 calendar days after the current moment, keeping the
			// time of day. For example, the 1st of a month gives the 16th.
			Calendar maxDate = Calendar.getInstance();
			maxDate.setTime(new Date());
			maxDate.add(Calendar.DATE, 15);
			return maxDate;
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#getAmountError(double)
		 */
		@Override
		public String getAmountError(double amount) {
			String res = null;
			// Amounts below 30 are rejected and exactly 30 passes. A null result means the amount
			// is valid.
			if (amount < 30)
				res = getString(R.string.pdv_step_1_montantsaisi_assurance_1);
			return res;
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#getAmountHint()
		 */
		@Override
		public String getAmountHint() {
			// The hint uses the same text as the below-30 error message.
			return getString(R.string.pdv_step_1_montantsaisi_assurance_1);
		}
	
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.cysanex.bank.hub.common.AmountEntryActivity#getAccountType()
		 */
		@Override
		public AccountType getAccountType() {
			return AccountType.DSK;
		}

}
