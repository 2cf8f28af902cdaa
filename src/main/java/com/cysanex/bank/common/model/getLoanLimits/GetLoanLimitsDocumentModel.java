/*
 * Jackson-mapped level of the loan limits response that pairs a ProxyState with a ProxyResult,
 * bound to the capitalised JSON names in the annotations. The getters and setters are plain
 * accessors, while equals, hashCode and toString use both fields and accept null in either.
 */
package com.cysanex.bank.common.model.getLoanLimits;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanLimitsDocumentModel {

	@JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private GetLoanLimitsProxyResultModel proxyResult;

    public GetLoanLimitsProxyResultModel getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    public void setProxyResult(GetLoanLimitsProxyResultModel proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanLimitsDocumentModel documentModel = (GetLoanLimitsDocumentModel) o;

        // A null field equals only another null field, so two models with both fields null are
        // equal.
        if (proxyResult != null ? !proxyResult.equals(documentModel.proxyResult) : documentModel.proxyResult != null) return false;
        return proxyState != null ? proxyState.equals(documentModel.proxyState) : documentModel.proxyState == null;

    }

    @Override
    public int hashCode() {
        // Each field hash counts as 0 when null. Example: a null proxyState and a proxyResult hash
        // of 7 give 31 * 0 + 7 = 7.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetLoanLimitsDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
