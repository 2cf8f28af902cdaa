/*
 * Document level of the tax-situation response, pairing a ProxyState with a GetTSProxyResult under
 * the JSON keys "ProxyState" and "ProxyResult". It is one link in the chain GetTSResponse,
 * GetTSDocument, GetTSProxyResult, GetInfosFiscales, GetDisplayingTaxSituationResponse,
 * GetYearData.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTSDocument {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private GetTSProxyResult proxyResult;

    /**
     * Compares proxyResult before proxyState. The order only decides which mismatch ends the
     * check, not the result, and ProxyState equality comes from that class's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTSDocument)) return false;

        GetTSDocument that = (GetTSDocument) o;

        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null)
            return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public GetTSProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    /**
     * Combines the two hashes with multiplier 31, proxyState first, counting a null part as 0.
     * This matches the fields that equals checks.
     */
    @Override
    public int hashCode() {
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(GetTSProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetTSDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
