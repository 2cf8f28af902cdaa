/*
 * Models the document node of a user-lookup response, into which Jackson binds an attribute block,
 * a ProxyResult wrapper and a ProxyState under the keys shown on each field. equals and hashCode
 * delegate to those three nested objects, so two documents compare equal only when their nested
 * parts do by their own rules.
 */
package com.cysanex.bank.common.model.getuser;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserDocumentModel {

	@JsonProperty("attr")
	private GetUserDocumentAttrModel documentAttr;
	
	@JsonProperty("ProxyResult")
	private GetUserProxyResultModel proxyResult;
	
	@JsonProperty("ProxyState")
	private ProxyState proxyState;
	

	/**
	 * Checks each of the three fields in turn and handles nulls: a null part matches only another
	 * null part, and non-null parts are compared with their own equals.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetUserDocumentModel other = (GetUserDocumentModel) obj;
		if (documentAttr == null) {
			if (other.documentAttr != null)
				return false;
		} else if (!documentAttr.equals(other.documentAttr))
			return false;
		if (proxyResult == null) {
			if (other.proxyResult != null)
				return false;
		} else if (!proxyResult.equals(other.proxyResult))
			return false;
		if (proxyState == null) {
			if (other.proxyState != null)
				return false;
		} else if (!proxyState.equals(other.proxyState))
			return false;
		result = true;
		return result;
	}

	
	public GetUserDocumentAttrModel getDocumentAttr() {
		return documentAttr;
	}


	public GetUserProxyResultModel getProxyResult() {
		return proxyResult;
	}


	public ProxyState getProxyState() {
		return proxyState;
	}


	/**
	 * Combines the three nested hashes with the 31 multiplier in the same order as equals, using 0
	 * for null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((documentAttr == null) ? 0 : documentAttr.hashCode());
		result = prime * result + ((proxyResult == null) ? 0 : proxyResult.hashCode());
		result = prime * result + ((proxyState == null) ? 0 : proxyState.hashCode());
		return result;
	}

	public void setDocumentAttr(GetUserDocumentAttrModel documentAttr) {
		this.documentAttr = documentAttr;
	}
	
	public void setProxyResult(GetUserProxyResultModel proxyResult) {
		this.proxyResult = proxyResult;
	}


	public void setProxyState(ProxyState proxyState) {
		this.proxyState = proxyState;
	}

	
	@Override
	public String toString() {
		return "GetUserDocumentModel [proxyState=" + proxyState
				+ ", proxyResult=" + proxyResult + ", documentAttr=" + documentAttr
				+ "]";
	}
}
