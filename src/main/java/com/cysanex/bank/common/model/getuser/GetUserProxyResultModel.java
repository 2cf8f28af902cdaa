/*
 * Wraps the AuthenticationResponse object that Jackson reads from inside a document's ProxyResult
 * node, with equality and hashing that delegate to that single nested response.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserProxyResultModel {
	
	@JsonProperty("AuthenticationResponse")
	private GetUserAuthenticationResponseModel response;
	
	/**
	 * A null response matches only another null response; otherwise the response's own equals
	 * decides, and the exact class check means subclasses never match.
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
		GetUserProxyResultModel other = (GetUserProxyResultModel) obj;
		if (response == null) {
			if (other.response != null)
				return false;
		} else if (!response.equals(other.response))
			return false;
		result = true;
		return result;
	}

	public GetUserAuthenticationResponseModel getResponse() {
		return response;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((response == null) ? 0 : response.hashCode());
		return result;
	}

	public void setResponse(GetUserAuthenticationResponseModel response) {
		this.response = response;
	}
	
	@Override
	public String toString() {
		return "ProxyResultModel [response=" + response + "]";
	}
}
