/*
 * Wraps the proxy layer of a monthly payment change reply: a shared ProxyState and the specific
 * PutMPProxyResult. The JSON keys are capitalised ("ProxyState", "ProxyResult"), unlike the other
 * keys in this package, so the annotations must keep that spelling. Data flows
 * PutMPResponse.document to here, then to PutMPProxyResult, PutMPChange, and the confirmation and
 * processing parts.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPDocument {
    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private PutMPProxyResult proxyResult;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPDocument that = (PutMPDocument) o;

        // The result is compared first, then the state; both must match, with two nulls counting
        // as equal.
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null)
            return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;

    }

    public PutMPProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes state then result, 31 times the first plus the second, null counting as 0.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(PutMPProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "PutMPDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
