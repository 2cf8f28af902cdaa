/*
 * Top-level entry of the GetLastConnexion response: Jackson reads the root's "document" key into
 * GetLastConnexionDocumentModel. The date string is reached by calling getDocument,
 * getProxyResult, getLastConnexion, getOperationResponse, getCustDossierList and getDate in that
 * order, and any link can be null when its key is absent, so each step needs a null check.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionModel {

    @JsonProperty(value = "document")
    private GetLastConnexionDocumentModel document;

    public GetLastConnexionDocumentModel getDocument() {
        return document;
    }

    public void setDocument(GetLastConnexionDocumentModel document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "GetLastConnexionModel{" +
                "document=" + document +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionModel that = (GetLastConnexionModel) o;

        // Equality cascades through each nested model's equals, so two roots compare the whole
        // chain, ProxyState included.
        return document != null ? document.equals(that.document) : that.document == null;

    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }
}
