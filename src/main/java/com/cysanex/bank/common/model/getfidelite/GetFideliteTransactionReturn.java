/*
 * Carries three string values that Jackson binds from the keys "amount", "canal" and
 * "creationDate". They are kept as received text with no number or date parsing, and equals and
 * hashCode cover all three.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteTransactionReturn {

	@JsonProperty("amount")
	private String amount;
	@JsonProperty("canal")
	private String canal;
	@JsonProperty("creationDate")
	private String creationDate;
	
	

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetFideliteTransactionReturn that = (GetFideliteTransactionReturn) o;

		// Fields are compared null-safely in turn on their text, not their value, so "10.0" and
		// "10" for amount are unequal.
		if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
		if (canal != null ? !canal.equals(that.canal) : that.canal != null) return false;
		return creationDate != null ? creationDate.equals(that.creationDate) : that.creationDate == null;
	}

	@Override
	public int hashCode() {
		// With amount "1" (hash 49) and the other two fields null, the result is 49, then 31 × 49
		// = 1519, then 31 × 1519 = 47089.
		int result = amount != null ? amount.hashCode() : 0;
		result = 31 * result + (canal != null ? canal.hashCode() : 0);
		result = 31 * result + (creationDate != null ? creationDate.hashCode() : 0);
		return result;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCanal() {
		return canal;
	}

	public void setCanal(String canal) {
		this.canal = canal;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public String toString() {
		return "GetFideliteTransactionReturn{" +
				"amount='" + amount + '\'' +
				", canal='" + canal + '\'' +
				", creationDate='" + creationDate + '\'' +
				'}';
	}
}
