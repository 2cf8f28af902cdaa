/*
 * Wraps a LogoutDocument under the JSON key "document", so Jackson reads a logout reply as an
 * outer object whose nested document carries the proxy state. Equality, hashing and toString pass
 * through to that nested document.
 */
package com.cysanex.bank.common.model.logout;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LogoutResponse {

    @JsonProperty("document")
    private LogoutDocument documentModel;

    public LogoutResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogoutResponse that = (LogoutResponse) o;

        // A response with no document equals only another response with no document, and it hashes
        // to 0.
        return documentModel != null ? documentModel.equals(that.documentModel) : that.documentModel == null;
    }

    public LogoutDocument getDocumentModel() {
        return documentModel;
    }

    @Override
    public int hashCode() {
        return documentModel != null ? documentModel.hashCode() : 0;
    }

    public void setDocumentModel(LogoutDocument documentModel) {
        this.documentModel = documentModel;
    }

    @Override
    public String toString() {
        return "LogoutResponse{" +
                "documentModel=" + documentModel +
                '}';
    }
}
