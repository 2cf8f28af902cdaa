/*
 * Middle layer of the passbook response. It pairs the shared ProxyState with the GetPBAProxyResult
 * that carries the passbook data, read from the capitalised JSON keys ProxyState and ProxyResult.
 * GetPBAResponse holds this object under the key document.
 */
package com.cysanex.bank.common.model.getpassbookaccount;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPBADocument {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private GetPBAProxyResult proxyResult;

    public GetPBADocument() {}

    public ProxyState getProxyState() {
        return proxyState;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    public GetPBAProxyResult getProxyResult() {
        return proxyResult;
    }

    public void setProxyResult(GetPBAProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    @Override
    public String toString() {
        return "GetPBADocument{" + "proxyState=" + proxyState + ", proxyResult=" + proxyResult + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPBADocument)) return false;

        GetPBADocument that = (GetPBADocument) o;

        // proxyResult is checked before proxyState; the order only decides which mismatch ends the
        // check, not the result.
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null) return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    @Override
    public int hashCode() {
        // The hash takes proxyState first and proxyResult second, using the same two fields as
        // equals. Equal documents therefore hash alike, provided ProxyState's own equals and
        // hashCode agree.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }
}
