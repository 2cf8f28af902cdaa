/*
 * Middle layer of the response tree: wraps a ProxyState and a PostLoanSimulationProxyResultModel
 * bound from the JSON keys ProxyState and ProxyResult. equals and hashCode combine both fields
 * null-safely and delegate to each nested type, so equality holds only when both children are
 * equal by their own equals.
 */
package com.cysanex.bank.common.model.postloansimulation;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostLoanSimulationDocumentModel {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private PostLoanSimulationProxyResultModel proxyResult;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostLoanSimulationDocumentModel that = (PostLoanSimulationDocumentModel) o;
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null)
            return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;

    }

    public PostLoanSimulationProxyResultModel getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    /**
     * With both fields null the hash is 0. With a null proxyState and a set proxyResult, the hash
     * is exactly proxyResult's hash code, since 31 times 0 adds nothing.
     */
    @Override public int hashCode() {
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(PostLoanSimulationProxyResultModel proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override public String toString() {
        return "PostLoanSimulationDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
