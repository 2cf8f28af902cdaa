/*
 * Top-level result of a user lookup: Jackson reads the document key into a GetUserDocumentModel,
 * through which callers reach the attribute block, proxy result and proxy state.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserResponseModel {
	
	@JsonProperty("document")
	private GetUserDocumentModel documentModel;

	/**
	 * Equality and the hash below depend only on the wrapped document and handle null, so two
	 * responses match exactly when their documents do.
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
		GetUserResponseModel other = (GetUserResponseModel) obj;
		if (documentModel == null) {
			if (other.documentModel != null)
				return false;
		} else if (!documentModel.equals(other.documentModel))
			return false;
		result = true;
		return result;
	}

	public GetUserDocumentModel getDocumentModel() {
		return documentModel;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((documentModel == null) ? 0 : documentModel.hashCode());
		return result;
	}
	
	public void setDocumentModel(GetUserDocumentModel documentModel) {
		this.documentModel = documentModel;
	}

	@Override
	public String toString() {
		return "GetUserResponseModel [documentModel=" + documentModel + "]";
	}
}
