/*
 * Top-level object for the reply, reading its "document" key into a PostPBWDocument. Callers walk
 * from document to proxy result to passbook payment to the stage replies getter by getter, and any
 * step may return null.
 */
package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPBWResponse {

    @JsonProperty("document")
    private PostPBWDocument document;

    public PostPBWResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostPBWResponse)) return false;

        PostPBWResponse that = (PostPBWResponse) o;

        // Equality compares the whole nested tree through each level's equals, so a difference
        // deep inside a stage reply makes two responses unequal.
        return document != null ? document.equals(that.document) : that.document == null;
    }

    public PostPBWDocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(PostPBWDocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "PostPBWResponse{" +
                "document=" + document +
                '}';
    }
}
