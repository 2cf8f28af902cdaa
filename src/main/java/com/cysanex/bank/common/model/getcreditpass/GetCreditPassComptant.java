/*
 * Holds one available amount and one ceiling amount as raw text exactly as received, with no
 * parsing into numbers. Equality and hashing are therefore textual.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCreditPassComptant {

	/**
	 * Kept as a String, so 10.0 and 10.00 are different values to equals even though they are
	 * numerically the same.
	 */
	@JsonProperty("disponibleAmount")
	private String disponibleAmount;

	@JsonProperty("plafondAmount")
	private String plafondAmount;

	public GetCreditPassComptant() {
	}

	/**
	 * Overrider Equals Methode
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetCreditPassComptant other = (GetCreditPassComptant) obj;
		// Null and the empty string are distinct here. Only two nulls are equal.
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

	/**
	 * Overrider hashCode Methode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: disponibleAmount "1" (hash 49) and a null plafondAmount give 31*1+49=80, then
		// 31*80+0=2480.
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

	/**
	 * Overrider ToString methode
	 */
	@Override
	public String toString() {
		return "GetCreditPassComptant [disponibleAmount=" + disponibleAmount + ", plafondAmount=" + plafondAmount + "]";
	}


}
