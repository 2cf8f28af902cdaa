/*
 * Maps the JSON object under ProxyResult in GetTokenSignatureDocument and holds the
 * GetTokenSignature found under its tokenSignature key. Because equals compares with getClass()
 * rather than instanceof, an instance never equals an instance of a subclass. hashCode and
 * toString follow the single field, and a null field hashes to 0.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignatureProxyResult {
    @JsonProperty("tokenSignature")
    private GetTokenSignature tokenSignature;

    public GetTokenSignatureProxyResult() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignatureProxyResult that = (GetTokenSignatureProxyResult) o;

        return tokenSignature != null ? tokenSignature.equals(that.tokenSignature)
                : that.tokenSignature == null;
    }

    public GetTokenSignature getTokenSignature() {
        return tokenSignature;
    }

    @Override
    public int hashCode() {
        return tokenSignature != null ? tokenSignature.hashCode() : 0;
    }

    public void setTokenSignature(GetTokenSignature tokenSignature) {
        this.tokenSignature = tokenSignature;
    }

    @Override
    public String toString() {
        return "GetTokenSignatureProxyResult{" +
                "tokenSignature=" + tokenSignature +
                '}';
    }
}
