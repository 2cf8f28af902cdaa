/*
 * Outermost type of the tax-situation JSON, holding only the "document" member. Deserializing into
 * it fills the nested chain from whatever the JSON contains under that key.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTSResponse{

    @JsonProperty("document")
    private GetTSDocument document;

    /**
     * Equality reduces to the document's equality, and null matches only null. hashCode below
     * mirrors this, returning 0 for a null document.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTSResponse)) return false;

        GetTSResponse that = (GetTSResponse) o;

        return document != null ? document.equals(that.document) : that.document == null;
    }

    public GetTSDocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(GetTSDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "GetTSResponse{" +
                "document=" + document +
                '}';
    }
}
