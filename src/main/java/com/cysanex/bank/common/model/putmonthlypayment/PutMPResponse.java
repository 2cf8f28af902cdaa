/*
 * Top of the monthly payment change reply: Jackson binds the "document" key to a PutMPDocument,
 * from which callers reach the proxy state and the change results. Equality and hashing pass
 * straight through to the document.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPResponse {
    @JsonProperty("document")
    private PutMPDocument document;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPResponse that = (PutMPResponse) o;

        // Two responses without a document are equal.
        return document != null ? document.equals(that.document) : that.document == null;

    }

    public PutMPDocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(PutMPDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "PutMPResponse{" +
                "document=" + document +
                '}';
    }
}
