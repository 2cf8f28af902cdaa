/*
 * Wraps one reply document made of the proxy state and the proxy result, each read by Jackson from
 * the capitalised keys ProxyState and ProxyResult. Equality and hashing combine both parts, with a
 * null part matching only null, and rely on ProxyState's own equals and hashCode.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPPDocument {
    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private PostPPProxyResult proxyResult;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPDocument that = (PostPPDocument) o;

        // Compares proxyResult first, which walks down through the passbook payment to its capture
        // responses and faults before proxyState is checked.
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null) return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;

    }

    public PostPPProxyResult getProxyResult() {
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

    public void setProxyResult(PostPPProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "PostPPDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
