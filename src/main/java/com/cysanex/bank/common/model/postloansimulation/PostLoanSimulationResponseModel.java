/*
 * Top of the loan simulation response tree, bound from JSON whose root carries a document key. The
 * path document, ProxyResult, loanSimulation, calculeAvecAssuranceResponse reaches the innermost
 * field bean. A missing key leaves its field null, so readers must check for null at every step
 * down the chain.
 */
package com.cysanex.bank.common.model.postloansimulation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostLoanSimulationResponseModel {

    @JsonProperty("document")
    private PostLoanSimulationDocumentModel document;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostLoanSimulationResponseModel that = (PostLoanSimulationResponseModel) o;

        return document != null ? document.equals(that.document) : that.document == null;

    }

    public PostLoanSimulationDocumentModel getDocument() {
        return document;
    }

    @Override public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    public void setDocument(PostLoanSimulationDocumentModel document) {
        this.document = document;
    }

    @Override public String toString() {
        return "PostLoanSimulationResponseModel{" +
                "document=" + document +
                '}';
    }
}
