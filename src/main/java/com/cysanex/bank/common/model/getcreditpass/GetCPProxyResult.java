/*
 * Outermost wrapper for the credit-pass proxy JSON: one object whose single key, InfosCreditPass,
 * holds the GetCPData sections. equals, hashCode and toString all pass straight through to that
 * one child, with null handled as a value.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPProxyResult {

	/**
	 * The blank line between the annotation and the field does not detach the annotation; it still
	 * sets the JSON key.
	 */
	@JsonProperty("InfosCreditPass")

	private GetCPData infosCreditPass;

	public GetCPProxyResult() {

	}

	/**
	 * Overrider equal methode
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetCPProxyResult other = (GetCPProxyResult) obj;
		if (infosCreditPass == null) {
			if (other.infosCreditPass != null)
				return false;
		} else if (!infosCreditPass.equals(other.infosCreditPass))
			return false;
		return true;
	}

	/**
	 * @return the infosCreditPass
	 */
	public GetCPData getInfosCreditPass() {
		return infosCreditPass;
	}

	/**
	 * Overrider hashCode methode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a null child the result is 31*1+0, that is 31. Otherwise it is 31 plus the child's
		// hash.
		result = prime * result + ((infosCreditPass == null) ? 0 : infosCreditPass.hashCode());
		return result;
	}

	/**
	 * @param infosCreditPass
	 *                 the infosCreditPass to set
	 */
	public void setInfosCreditPass(GetCPData infosCreditPass) {
		this.infosCreditPass = infosCreditPass;
	}

	/**
	 * overrider toString methode
	 */
	@Override
	public String toString() {
		// The printed label is GetCreditPassProxyResult, not the class name.
		return "GetCreditPassProxyResult [infosCreditPass=" + infosCreditPass + "]";
	}



}
