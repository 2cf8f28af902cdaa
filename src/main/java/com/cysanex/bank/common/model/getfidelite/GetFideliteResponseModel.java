/*
 * Wraps the value of the JSON key "document" in one GetFideliteDocumentModel field bound by
 * Jackson.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteResponseModel {

	@JsonProperty("document")
	private GetFideliteDocumentModel documentModel;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetFideliteResponseModel that = (GetFideliteResponseModel) o;

		// Equality and the hash both defer to the wrapped model, so they go only as deep as
		// GetFideliteDocumentModel's own equals and hashCode. A wrapper with no document equals
		// only another empty wrapper and hashes to 0.
		return documentModel != null ? documentModel.equals(that.documentModel) : that.documentModel == null;
	}

	@Override
	public int hashCode() {
		return documentModel != null ? documentModel.hashCode() : 0;
	}

	public GetFideliteDocumentModel getDocumentModel() {
		return documentModel;
	}

	public void setDocumentModel(GetFideliteDocumentModel documentModel) {
		this.documentModel = documentModel;
	}

	@Override
	public String toString() {
		return "GetFideliteResponseModel{" +
				"documentModel=" + documentModel +
				'}';
	}
}
