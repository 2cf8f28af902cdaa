/*
 * Root of the transactions model: the JSON document key binds to a GetTDocument. From there
 * getProxyResult, getInfosTransactions and getDisplayingPreviousPageResponse lead to the status
 * and the transaction array. Any level may be null when its key is missing.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTResponse {

    @JsonProperty("document")
    private GetTDocument document;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GetTResponse))
            return false;

        GetTResponse that = (GetTResponse) o;

        return document != null ? document.equals(that.document) : that.document == null;
    }

    public GetTDocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(GetTDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "GetTResponse{" +
                "document=" + document +
                '}';
    }
}
