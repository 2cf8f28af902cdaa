/*
 * Pairs two amount groups read from JSON, one under creditPASS and one under comptant. Each group
 * is its own type carrying an available amount and a ceiling amount. equals and hashCode cover
 * both groups with null treated as a value, and the object does no arithmetic across them.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCreditPassBalance {

	/**
	 * The JSON key keeps the mixed-case spelling creditPASS and must match the incoming key
	 * exactly.
	 */
	@JsonProperty("creditPASS")
	private GetCreditPassCreditPASS creditPASS;

	@JsonProperty("comptant")
	private GetCreditPassComptant comptant;

	public GetCreditPassBalance() {
	}

	/**
	 * Overrider equals methode
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetCreditPassBalance other = (GetCreditPassBalance) obj;
		// comptant is checked before creditPASS, the reverse of declaration order. This changes
		// nothing but which mismatch ends the comparison.
		if (comptant == null) {
			if (other.comptant != null)
				return false;
		} else if (!comptant.equals(other.comptant))
			return false;
		if (creditPASS == null) {
			if (other.creditPASS != null)
				return false;
		} else if (!creditPASS.equals(other.creditPASS))
			return false;
		return true;
	}

	/**
	 * @return the comptant
	 */
	public GetCreditPassComptant getComptant() {
		return comptant;
	}

	/**
	 * @return the creditPASS
	 */
	public GetCreditPassCreditPASS getCreditPASS() {
		return creditPASS;
	}

	/**
	 * Overrider hashCode methode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash folds comptant first and creditPASS second. With both null the result is 31*31,
		// that is 961.
		result = prime * result + ((comptant == null) ? 0 : comptant.hashCode());
		result = prime * result + ((creditPASS == null) ? 0 : creditPASS.hashCode());
		return result;
	}

	/**
	 * @param comptant the comptant to set
	 */
	public void setComptant(GetCreditPassComptant comptant) {
		this.comptant = comptant;
	}

	/**
	 * @param creditPASS the creditPASS to set
	 */
	public void setCreditPASS(GetCreditPassCreditPASS creditPASS) {
		this.creditPASS = creditPASS;
	}

	/**
	 * Overrider toString methode
	 */
	@Override
	public String toString() {
		return "GetCreditPassBalance [creditPASS=" + creditPASS + ", comptant=" + comptant + "]";
	}



}
