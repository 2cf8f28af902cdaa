package com.cysanex.bank.hub.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.common.core.ViewUtilsKt;

/***
 * Adds extra information rows to a container. Each addXXXInfo method returns the builder so calls can be chained.
 */
public class ExtraInformationBuilder {

	public final Context context;
	public final LayoutInflater inflater;
	public LinearLayout container;

	@SuppressWarnings("WeakerAccess")
	public ExtraInformationBuilder(Context newContext, LinearLayout informationContainer) {
		context = newContext;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (informationContainer != null) {
			container = informationContainer;
		}
	}

	/**
	 * Builds and adds to the container the views for number 1 fields.
	 *
	 * @param subTypeLabel The first field
	 * @param number       The second field
	 * @return A ExtraInformationBuilder for method chaining.
	 */
	public ExtraInformationBuilder addTwoFieldInfo(String subTypeLabel, String number) {
		// A null or empty value in either field skips the row. For example, "Card" and "1234" give
		// the text "Card 1234".
		if (container != null && subTypeLabel != null && number != null && !TextUtils.isEmpty(subTypeLabel) && !TextUtils.isEmpty(number)) {
			// With a null parent, the layout_* attributes of the row's root are not applied.
			// addView gives it the container's defaults.
			View extraInformation2fields = inflater.inflate(R.layout.extra_information_2fields, null, false);
			TextView numberTextView = (TextView) extraInformation2fields.findViewById(R.id.value);
			numberTextView.setText(subTypeLabel + " " + number);
			container.addView(extraInformation2fields);
		}
		return this;
	}

	/**
	 * Builds and adds to the container the views for dates.
	 *
	 * @param dateText The date to display
	 * @return A ExtraInformationBuilder for method chaining.
	 */
	public ExtraInformationBuilder addDateInfo(String dateText) {
		if (container != null && dateText != null && !TextUtils.isEmpty(dateText)) {
			View extraInformationDate = inflater.inflate(R.layout.extra_information_date, null, false);
			TextView dateTextView = (TextView) extraInformationDate.findViewById(R.id.value);
			dateTextView.setText(dateText);
			container.addView(extraInformationDate);
		}
		return this;
	}

	/**
	 * @param installmentAmount content of monthly amount.
	 * @return A ExtraInformationBuilder for method chaining.
	 */
	public ExtraInformationBuilder addInstallmentAmountInfo(String installmentAmount) {
		if (container != null && installmentAmount != null && !TextUtils.isEmpty(installmentAmount)) {
			View extraInformationAmount = inflater.inflate(R.layout.extra_information_montant, null, false);
			TextView amountTextView = (TextView) extraInformationAmount.findViewById(R.id.cecp_montant_confirmation);
			// Every dot becomes a comma, so "12.50" is shown as "<label> 12,50 <euro>".
			installmentAmount = installmentAmount.replace(".", ",");
			amountTextView.setText(ViewUtilsKt.getStringWithArgs(R.string.nouvelle_mensualite) + " " + installmentAmount + " " + context.getResources().getString(R.string.euro));
			container.addView(extraInformationAmount);
		}
		return this;
	}

	/**
	 * @param installmentNumber content of vcp amount.
	 * @return A ExtraInformationBuilder for method chaining.
	 */
	public ExtraInformationBuilder addAmountInfo(String installmentNumber) {
		if (container != null && installmentNumber != null && !TextUtils.isEmpty(installmentNumber)) {
			// Same layout and dot-to-comma rule as addInstallmentAmountInfo. Only the label string
			// differs.
			View extraInformationAmount = inflater.inflate(R.layout.extra_information_montant, null, false);
			TextView amountTextView = (TextView) extraInformationAmount.findViewById(R.id.cecp_montant_confirmation);
			installmentNumber = installmentNumber.replace(".", ",");
			amountTextView.setText(ViewUtilsKt.getStringWithArgs(R.string.vcp_montant) + " " + installmentNumber + " " + context.getResources().getString(R.string.euro));
			container.addView(extraInformationAmount);
		}
		return this;
	}

	/**
	 * @param amountText Extra amount
	 * @return A ExtraInformationBuilder for method chaining.
	 */
	public ExtraInformationBuilder addExtraAmountInfo(String amountText) {
		if (container != null && amountText != null && !TextUtils.isEmpty(amountText)) {
			View extraInformation2fields = inflater.inflate(R.layout.extra_information_montantextra, null, false);
			TextView amountTextView = (TextView) extraInformation2fields.findViewById(R.id.value);
			// Shown exactly as given, with no dot-to-comma conversion.
			amountTextView.setText(amountText);
			container.addView(extraInformation2fields);
		}
		return this;
	}
}
