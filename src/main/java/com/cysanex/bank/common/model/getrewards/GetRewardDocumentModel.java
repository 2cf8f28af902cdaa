/*
 * Middle layer of the reward response. It holds the shared ProxyState and a GetRewardProxyResult,
 * read from the JSON keys ProxyState and ProxyResult. GetRewardResponseModel holds this object
 * under document. There is no explicit constructor, so Jackson uses the implicit no-argument one.
 */
package com.cysanex.bank.common.model.getrewards;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRewardDocumentModel {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private GetRewardProxyResult proxyResult;

    public ProxyState getProxyState() {
        return proxyState;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    public GetRewardProxyResult getProxyResult() {
        return proxyResult;
    }

    public void setProxyResult(GetRewardProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    @Override
    public String toString() {
        return "GetRewardDocumentModel{" + "proxyState=" + proxyState + ", proxyResult=" + proxyResult + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardDocumentModel that = (GetRewardDocumentModel) o;

        // proxyState is checked before proxyResult, and a mismatch on either makes the documents
        // unequal.
        if (proxyState != null ? !proxyState.equals(that.proxyState) : that.proxyState != null) return false;
        return proxyResult != null ? proxyResult.equals(that.proxyResult) : that.proxyResult == null;
    }

    @Override
    public int hashCode() {
        // Combines proxyState and proxyResult as 31*state + result, with 0 standing in for either
        // one when it is null.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }
}
