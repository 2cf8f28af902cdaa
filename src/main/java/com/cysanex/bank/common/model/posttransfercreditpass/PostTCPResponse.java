/*
 * Top-level holder for the "document" JSON key, giving Jackson an outer level to bind before the
 * document content; equals, hashCode and toString depend only on that one field.
 */
package com.cysanex.bank.common.model.posttransfercreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostTCPResponse {

    @JsonProperty("document")
    private PostTCPDocument document;

    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PostTCPResponse other = (PostTCPResponse) obj;
		if (document == null) {
			if (other.document != null)
				return false;
		} else if (!document.equals(other.document))
			return false;
		return true;
	}

	public PostTCPDocument getDocument() {
        return document;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With no document the hash is 31, so all empty responses share one hash and also compare
		// equal.
		result = prime * result + ((document == null) ? 0 : document.hashCode());
		return result;
	}

	public void setDocument(PostTCPDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "PostTransferCreditPassResponseModel [" +
                "document=" + document +
                ']';
    }
}
