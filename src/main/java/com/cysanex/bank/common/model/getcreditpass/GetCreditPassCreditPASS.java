/*
 * Same two text amounts as GetCreditPassComptant, bound to the same JSON keys, but as a separate
 * type used for the creditPASS group. Values are kept as raw strings. equals and hashCode compare
 * them textually with null as a value.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCreditPassCreditPASS {

	@JsonProperty("disponibleAmount")
	private String disponibleAmount;

	@JsonProperty("plafondAmount")
	private String plafondAmount;

	public GetCreditPassCreditPASS() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because of the getClass check, an instance never equals a GetCreditPassComptant, even
		// one with identical amounts.
		if (getClass() != obj.getClass())
			return false;
		GetCreditPassCreditPASS other = (GetCreditPassCreditPASS) obj;
		if (disponibleAmount == null) {
			if (other.disponibleAmount != null)
				return false;
		} else if (!disponibleAmount.equals(other.disponibleAmount))
			return false;
		if (plafondAmount == null) {
			if (other.plafondAmount != null)
				return false;
		} else if (!plafondAmount.equals(other.plafondAmount))
			return false;
		return true;
	}

	/**
	 * @return the disponibleAmount
	 */
	public String getDisponibleAmount() {
		return disponibleAmount;
	}

	/**
	 * @return the plafondAmount
	 */
	public String getPlafondAmount() {
		return plafondAmount;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: a null disponibleAmount and plafondAmount "5" (hash 53) give 31*1+0=31, then
		// 31*31+53=1014.
		result = prime * result + ((disponibleAmount == null) ? 0 : disponibleAmount.hashCode());
		result = prime * result + ((plafondAmount == null) ? 0 : plafondAmount.hashCode());
		return result;
	}

	/**
	 * @param disponibleAmount the disponibleAmount to set
	 */
	public void setDisponibleAmount(String disponibleAmount) {
		this.disponibleAmount = disponibleAmount;
	}

	/**
	 * @param plafondAmount the plafondAmount to set
	 */
	public void setPlafondAmount(String plafondAmount) {
		this.plafondAmount = plafondAmount;
	}

	@Override
	public String toString() {
		// Amounts print as received, including the text null for a missing one.
		return "GetCreditPassCreditPASS [disponibleAmount=" + disponibleAmount + ", plafondAmount=" + plafondAmount
				+ "]";
	}

}
