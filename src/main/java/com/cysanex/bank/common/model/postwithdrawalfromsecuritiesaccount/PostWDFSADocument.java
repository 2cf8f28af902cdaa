/*
 * Pairs a ProxyState with the proxy result of a securities-account withdrawal, bound by Jackson
 * from the capitalised keys "ProxyState" and "ProxyResult"; equality, hashing and toString combine
 * both fields null-safely.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSADocument {

    /**
     * The JSON keys start with a capital while the fields do not, and these annotations hold that
     * mapping; without them Jackson would expect lower-case names taken from the getters.
     */
    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private PostWDFSAProxyResult proxyResult;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PostWDFSADocument document = (PostWDFSADocument) o;
        if (proxyResult != null ? !proxyResult.equals(document.proxyResult) : document.proxyResult != null)
            return false;
        return proxyState != null ? proxyState.equals(document.proxyState) : document.proxyState == null;
    }

    public PostWDFSAProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash starts at proxyState's hash, or 0 when it is null, and then adds 31*result plus
        // proxyResult's hash; both null gives 0.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(PostWDFSAProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "PostWDFSADocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
