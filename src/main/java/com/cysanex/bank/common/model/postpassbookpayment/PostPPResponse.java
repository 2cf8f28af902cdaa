/*
 * Top of the reply tree that Jackson fills: the document key holds a PostPPDocument, whose proxy
 * result leads down to the passbook payment. Equality, hashing and toString delegate to that
 * document, with null matching only null, so comparing two replies compares the whole tree.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPPResponse {
    @JsonProperty("document")
    private PostPPDocument document;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPResponse that = (PostPPResponse) o;

        return document != null ? document.equals(that.document) : that.document == null;
    }

    public PostPPDocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(PostPPDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "PostPPResponse{" +
                "document=" + document +
                '}';
    }
}
