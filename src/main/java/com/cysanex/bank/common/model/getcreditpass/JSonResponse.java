/*
 * Wrapper that Jackson fills from a JSON object whose single key, document, holds a
 * DocumentResponse. equals and hashCode delegate to that one field and treat null as a value.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JSonResponse {


	/**
	 * The field is named documentModel but binds to the key document. The annotation decides the
	 * JSON name, and the getter and setter keep the field's name for Java callers.
	 */
	@JsonProperty("document")
	private DocumentResponse documentModel;

	public JSonResponse() {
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
		JSonResponse other = (JSonResponse) obj;
		if (documentModel == null) {
			if (other.documentModel != null)
				return false;
		} else if (!documentModel.equals(other.documentModel))
			return false;
		return true;
	}

	/**
	 * @return the documentModel
	 */
	public DocumentResponse getDocumentModel() {
		return documentModel;
	}

	/**
	 * Overrider hashCode methode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((documentModel == null) ? 0 : documentModel.hashCode());
		return result;
	}

	/**
	 * @param documentModel the documentModel to set
	 */
	public void setDocumentModel(DocumentResponse documentModel) {
		this.documentModel = documentModel;
	}

	/**
	 * Overrider toString methode
	 */
	@Override
	public String toString() {
		// The printed label is Document, not the class name, so log lines show that label.
		return "Document [documentModel=" + documentModel + "]";
	}

}
