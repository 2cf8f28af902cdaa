/*
 * Top of the GetFidelite tree as read from JSON. It holds a ProxyState under the capitalised key
 * "ProxyState" and the payload under "ProxyResult". The payload descends through
 * GetFideliteProxyResult, then GetFidelite, then the per-call sections. equals, hashCode and
 * toString each recurse through that same chain.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteDocumentModel {

    /**
     * This key is capitalised, unlike the camel-case keys lower in the tree, and the annotation
     * pins the exact spelling Jackson matches.
     */
    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private GetFideliteProxyResult proxyResult;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteDocumentModel that = (GetFideliteDocumentModel) o;

        // The ProxyState comparison uses that type's own equals.
        if (proxyState != null ? !proxyState.equals(that.proxyState) : that.proxyState != null) return false;
        return proxyResult != null ? proxyResult.equals(that.proxyResult) : that.proxyResult == null;

    }

    public GetFideliteProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(GetFideliteProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetFideliteDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
