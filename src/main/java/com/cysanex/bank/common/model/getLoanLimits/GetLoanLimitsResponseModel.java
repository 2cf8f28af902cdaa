/*
 * Outermost Jackson model of the loan limits response: the JSON document object maps to
 * GetLoanLimitsDocumentModel, and from there ProxyResult, loanLimits and getMinMaxValuesResponse
 * lead to the numbers.
 */
package com.cysanex.bank.common.model.getLoanLimits;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanLimitsResponseModel {

	@JsonProperty("document")
    private GetLoanLimitsDocumentModel document;

    public GetLoanLimitsDocumentModel getDocument() {
        return document;
    }

    public void setDocument(GetLoanLimitsDocumentModel document) {
        this.document = document;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanLimitsResponseModel responseModel = (GetLoanLimitsResponseModel) o;

        // Equality and hash depend on document alone, so two responses with no document are equal
        // and both hash to 0.
        return document != null ? document.equals(responseModel.document) : responseModel.document == null;

    }

    @Override
    public int hashCode() {
        return document != null ? document.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetLoanLimitsResponseModel{" +
                "document=" + document +
                '}';
    }
}
