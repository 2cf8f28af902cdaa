/*
 * Plain Jackson model for one savings product of a user, with each of its 13 fields bound to the
 * JSON key of the same name. Amounts, dates and unit counts stay as strings, so this class does no
 * parsing or rounding. The flags and numeric ids use Boolean and Integer wrappers, which stay null
 * when the key is absent. equals and hashCode cover the same 13 fields with the same null
 * handling, so equal objects always get equal hashes, and toString prints every field.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserSavingDataModel {

	@JsonProperty("accountNumber")
	private String accountNumber;
	@JsonProperty("acquiredInterestAmount")
	private String acquiredInterestAmount;
	/**
	 * Boolean wrapper, so a flag absent from the JSON stays null and is not read as false.
	 */
	@JsonProperty("anniversaryOffer")
	private Boolean anniversaryOffer;
	/**
	 * Kept as the received text; nothing in this class converts it to a number.
	 */
	@JsonProperty("balanceAmount")
	private String balanceAmount;
	@JsonProperty("balanceDate")
	private String balanceDate;
	/**
	 * Integer rather than int, so a missing key leaves null instead of 0.
	 */
	@JsonProperty("bankAccountIDNumber")
	private Integer bankAccountIDNumber;
	@JsonProperty("existingInstallment")
	private Boolean existingInstallment;
	@JsonProperty("liquidationValue")
	private String liquidationValue;
	@JsonProperty("numberOfUnits")
	private String numberOfUnits;
	@JsonProperty("openingDate")
	private String openingDate;
	@JsonProperty("paymentCondition")
	private String paymentCondition;
	@JsonProperty("productType")
	private String productType;
	@JsonProperty("statusCode")
	private Integer statusCode;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAcquiredInterestAmount() {
		return acquiredInterestAmount;
	}

	/**
	 * Returns the wrapper as stored; unboxing it into a boolean throws NullPointerException when
	 * the key was absent.
	 */
	public Boolean getAnniversaryOffer() {
		return anniversaryOffer;
	}

	public String getBalanceAmount() {
		return balanceAmount;
	}

	public String getBalanceDate() {
		return balanceDate;
	}

	public Integer getBankAccountIDNumber() {
		return bankAccountIDNumber;
	}

	public Boolean getExistingInstallment() {
		return existingInstallment;
	}

	public String getLiquidationValue() {
		return liquidationValue;
	}

	public String getNumberOfUnits() {
		return numberOfUnits;
	}

	public String getOpeningDate() {
		return openingDate;
	}

	public String getPaymentCondition() {
		return paymentCondition;
	}

	public String getProductType() {
		return productType;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAcquiredInterestAmount(String acquiredInterestAmount) {
		this.acquiredInterestAmount = acquiredInterestAmount;
	}

	public void setAnniversaryOffer(Boolean anniversaryOffer) {
		this.anniversaryOffer = anniversaryOffer;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public void setBalanceDate(String balanceDate) {
		this.balanceDate = balanceDate;
	}

	public void setBankAccountIDNumber(Integer bankAccountIDNumber) {
		this.bankAccountIDNumber = bankAccountIDNumber;
	}

	public void setExistingInstallment(Boolean existingInstallment) {
		this.existingInstallment = existingInstallment;
	}

	public void setLiquidationValue(String liquidationValue) {
		this.liquidationValue = liquidationValue;
	}

	public void setNumberOfUnits(String numberOfUnits) {
		this.numberOfUnits = numberOfUnits;
	}

	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}

	public void setPaymentCondition(String paymentCondition) {
		this.paymentCondition = paymentCondition;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public int hashCode() {
		// Uses the common multiplier-31 scheme: the running result is multiplied before each
		// field's hash is added, so field order matters. With every field null the result runs 1,
		// 31, 961 and so on, and int overflow wraps silently.
		final int prime = 31;
		int result = 1;
		// A null field adds 0, which matches equals treating two nulls as equal.
		result = prime * result + ((accountNumber == null) ? 0 : accountNumber.hashCode());
		result = prime * result + ((acquiredInterestAmount == null) ? 0 : acquiredInterestAmount.hashCode());
		result = prime * result + ((anniversaryOffer == null) ? 0 : anniversaryOffer.hashCode());
		result = prime * result + ((balanceAmount == null) ? 0 : balanceAmount.hashCode());
		result = prime * result + ((balanceDate == null) ? 0 : balanceDate.hashCode());
		result = prime * result + ((bankAccountIDNumber == null) ? 0 : bankAccountIDNumber.hashCode());
		result = prime * result + ((existingInstallment == null) ? 0 : existingInstallment.hashCode());
		result = prime * result + ((liquidationValue == null) ? 0 : liquidationValue.hashCode());
		result = prime * result + ((numberOfUnits == null) ? 0 : numberOfUnits.hashCode());
		result = prime * result + ((openingDate == null) ? 0 : openingDate.hashCode());
		result = prime * result + ((paymentCondition == null) ? 0 : paymentCondition.hashCode());
		result = prime * result + ((productType == null) ? 0 : productType.hashCode());
		result = prime * result + ((statusCode == null) ? 0 : statusCode.hashCode());
		return result;
	}

	/**
	 * Override for GetUserSavingDataModel object equality
	 * 
	 * @param o
	 *            Object to test
	 * @return {@code true} if this and {@code o} are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		// A null argument is never equal, and this check prevents o.getClass() from throwing
		// below.
		if (o == null) {
			return false;
		}

		// Requires the exact same class rather than instanceof, so a subclass instance never
		// equals a plain GetUserSavingDataModel, even with identical fields.
		if (getClass() != o.getClass()) {
			return false;
		}

		GetUserSavingDataModel other = (GetUserSavingDataModel) o;

		// Each block below applies the same rule: two nulls match, a single null does not, and
		// otherwise the field's own equals decides; the first mismatch returns false.
		if (accountNumber == null) {
			if (other.accountNumber != null)
				return false;
		} else if (!accountNumber.equals(other.accountNumber))
			return false;

		if (acquiredInterestAmount == null) {
			if (other.acquiredInterestAmount != null)
				return false;
		} else if (!acquiredInterestAmount.equals(other.acquiredInterestAmount))
			return false;

		// Boolean.equals compares values, so two true flags match whichever Boolean instances hold
		// them.
		if (anniversaryOffer == null) {
			if (other.anniversaryOffer != null)
				return false;
		} else if (!anniversaryOffer.equals(other.anniversaryOffer))
			return false;

		if (balanceAmount == null) {
			if (other.balanceAmount != null)
				return false;
		} else if (!balanceAmount.equals(other.balanceAmount))
			return false;

		if (balanceDate == null) {
			if (other.balanceDate != null)
				return false;
		} else if (!balanceDate.equals(other.balanceDate))
			return false;

		// Integer.equals compares values, so two separately boxed 1000s match here even though ==
		// on them would not.
		if (bankAccountIDNumber == null) {
			if (other.bankAccountIDNumber != null)
				return false;
		} else if (!bankAccountIDNumber.equals(other.bankAccountIDNumber))
			return false;

		if (existingInstallment == null) {
			if (other.existingInstallment != null)
				return false;
		} else if (!existingInstallment.equals(other.existingInstallment))
			return false;

		if (liquidationValue == null) {
			if (other.liquidationValue != null)
				return false;
		} else if (!liquidationValue.equals(other.liquidationValue))
			return false;

		if (numberOfUnits == null) {
			if (other.numberOfUnits != null)
				return false;
		} else if (!numberOfUnits.equals(other.numberOfUnits))
			return false;

		if (openingDate == null) {
			if (other.openingDate != null)
				return false;
		} else if (!openingDate.equals(other.openingDate))
			return false;

		if (paymentCondition == null) {
			if (other.paymentCondition != null)
				return false;
		} else if (!paymentCondition.equals(other.paymentCondition))
			return false;

		if (productType == null) {
			if (other.productType != null)
				return false;
		} else if (!productType.equals(other.productType))
			return false;

		if (statusCode == null) {
			if (other.statusCode != null)
				return false;
		} else if (!statusCode.equals(other.statusCode))
			return false;

		// Reached only when all 13 fields have matched.
		return true;
	}

	@Override
	public String toString() {
		// Prints every field, including null ones, with string values shown without quotes.
		return "GetUserSavingDataModel [" +

		"accountNumber=" + accountNumber + ", acquiredInterestAmount=" + acquiredInterestAmount + ", anniversaryOffer="
				+ anniversaryOffer + ", balanceAmount=" + balanceAmount + ", balanceDate=" + balanceDate
				+ ", bankAccountIDNumber=" + bankAccountIDNumber + ", existingInstallment=" + existingInstallment
				+ ", liquidationValue=" + liquidationValue + ", numberOfUnits=" + numberOfUnits + ", openingDate="
				+ openingDate + ", paymentCondition=" + paymentCondition + ", productType=" + productType
				+ ", statusCode=" + statusCode +

				"]";
	}

}
