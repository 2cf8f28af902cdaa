/*
 * Top-level loan-projects response holding a single document under the JSON key document. Callers
 * reach the state and the projects through getDocument, then getProxyResult, getLoanProjects and
 * getGetProjetsResponse, and finally the projects array. Equality and hashing delegate to the
 * document, with null equal only to null and hashing to 0.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanProjectsResponseModel {
    @JsonProperty("document")
    private GetLoanProjectsDocumentModel document;

    public GetLoanProjectsResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsResponseModel that = (GetLoanProjectsResponseModel) o;

        return document != null ? document.equals(that.document) : that.document == null;
    }

    public GetLoanProjectsDocumentModel getDocument() {
        return document;
    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(GetLoanProjectsDocumentModel document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsResponseModel{" +
                "document=" + document +
                '}';
    }
}
