/*
 * Holds the two parts of a Jackson-mapped loan-projects document: a ProxyState under the JSON key
 * ProxyState and a GetLoanProjectsProxyResultModel under ProxyResult. Callers reach the projects
 * by walking getters down the nested result chain. equals and hashCode both cover the two fields
 * and treat null as equal only to null.
 */
package com.cysanex.bank.common.model.getLoanProjects;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanProjectsDocumentModel {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private GetLoanProjectsProxyResultModel proxyResult;

    /**
     * The no-argument constructor leaves both fields null; Jackson uses it to create the object
     * before it fills the fields.
     */
    public GetLoanProjectsDocumentModel() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        GetLoanProjectsDocumentModel that = (GetLoanProjectsDocumentModel) o;

        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null) return false;

        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public GetLoanProjectsProxyResultModel getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Example: a state hashing to 5 with a null result gives 31 * 5 + 0 = 155, and two null
        // fields give 0.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(GetLoanProjectsProxyResultModel proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetLoanProjectsDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
