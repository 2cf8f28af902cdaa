/*
 * Outermost wrapper for a securities-account withdrawal reply: Jackson binds the "document" key,
 * and access then runs through the document, the proxy result and the securities account down to
 * the capture responses.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSAResponse {

    @JsonProperty("document")
    private PostWDFSADocument document;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PostWDFSAResponse that = (PostWDFSAResponse) o;
        return document != null ? document.equals(that.document) : that.document == null;
    }

    public PostWDFSADocument getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        // The hash is the document's own hash, or 0 when no document was bound.
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(PostWDFSADocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "PostWDFSAResponse{" +
                "document=" + document +
                '}';
    }
}
