/*
 * Pairs the "ProxyState" and "ProxyResult" JSON entries of the document that PostPBWResponse
 * wraps. The result leads down through PostPBWProxyResult to the passbook payment and its two
 * stage replies. Equality, hashing and toString cover both fields.
 */
package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPBWDocument {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private PostPBWProxyResult proxyResult;

    public PostPBWDocument() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a null argument fails here, and an instance of a subclass with equal
        // fields passes this check. LogoutDocument uses a getClass test instead.
        if (!(o instanceof PostPBWDocument)) return false;

        PostPBWDocument that = (PostPBWDocument) o;

        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null) return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public PostPBWProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes proxyState first and proxyResult second. For example, with only proxyResult set
        // the value is that result's hash alone.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(PostPBWProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "PostPBWDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
