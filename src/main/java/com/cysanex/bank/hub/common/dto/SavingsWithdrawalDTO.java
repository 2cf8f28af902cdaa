/*
 * Holds a savings withdrawal: the available date as text, the amount, and the debit and
 * beneficiary accounts. equals and hashCode use all four fields, and toString prints them under
 * other labels.
 */
package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.common.dto.AbstractDTO;

public class SavingsWithdrawalDTO extends AbstractDTO {

	public String availableDate;
	public Double amount;
	public String debitAccount;
	public String beneficiaryAccount;

	/**
	 * @param availableDate
	 *            the availableDate to set
	 */
	public void setAvailableDate(String availableDate) {
		this.availableDate = availableDate;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof lets a subclass instance compare equal to this class when the four fields
		// match.
		if (!(o instanceof SavingsWithdrawalDTO)) return false;

		SavingsWithdrawalDTO that = (SavingsWithdrawalDTO) o;

		if (beneficiaryAccount != null ? !beneficiaryAccount.equals(that.beneficiaryAccount) : that.beneficiaryAccount != null)
			return false;
		if (debitAccount != null ? !debitAccount.equals(that.debitAccount) : that.debitAccount != null)
			return false;
		if (availableDate != null ? !availableDate.equals(that.availableDate) : that.availableDate != null)
			return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 are different amounts.
		return amount != null ? amount.equals(that.amount) : that.amount == null;
	}

	/**
	 * @return the destinationAccount
	 */
	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, in a different order, so equal withdrawals hash the
		// same.
		int result = availableDate != null ? availableDate.hashCode() : 0;
		result = 31 * result + (amount != null ? amount.hashCode() : 0);
		result = 31 * result + (debitAccount != null ? debitAccount.hashCode() : 0);
		result = 31 * result + (beneficiaryAccount != null ? beneficiaryAccount.hashCode() : 0);
		return result;
	}

	/**
	 * @return the sourceAccount
	 */
	public String getDebitAccount() {
		return debitAccount;
	}

	/**
	 * @return the disponibleDate
	 */
	public String getAvailableDate() {
		return availableDate;
	}

	/**
	 * @return the montant
	 */
	public Double getAmount() {
		return amount;
	}

	/**
	 * @param destinationAccount
	 *            the destinationAccount to set
	 */
	public void setBeneficiaryAccount(String destinationAccount) {
		this.beneficiaryAccount = destinationAccount;
	}

	@Override
	public String toString() {
		// The labels printed here differ from the field names, so searching logs by field name
		// will miss them.
		return "RetraitdEpargneDTO{" +
				"disponibleDate='" + availableDate + '\'' +
				", montant=" + amount +
				", compteDebiteur='" + debitAccount + '\'' +
				", compteBeneficiaire='" + beneficiaryAccount + '\'' +
				'}';
	}

	/**
	 * @param sourceAccount
	 *            the sourceAccount to set
	 */
	public void setDebitAccount(String sourceAccount) {
		this.debitAccount = sourceAccount;
	}
}
