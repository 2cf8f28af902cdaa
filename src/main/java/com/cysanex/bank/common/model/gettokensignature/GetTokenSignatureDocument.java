/*
 * Maps the JSON object under the document key of GetTokenSignatureResponse, pairing a ProxyState
 * read from ProxyState with a GetTokenSignatureProxyResult read from ProxyResult. Jackson creates
 * it through the no-argument constructor and fills both annotated fields. equals, hashCode and
 * toString each cover both fields.
 */
package com.cysanex.bank.common.model.gettokensignature;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTokenSignatureDocument {
    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private GetTokenSignatureProxyResult proxyResult;

    public GetTokenSignatureDocument() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GetTokenSignatureDocument that = (GetTokenSignatureDocument) o;

        // A differing proxyState, or a null on only one side, ends the comparison early;
        // proxyResult decides only when proxyState matches.
        if (proxyState != null ? !proxyState.equals(that.proxyState) : that.proxyState != null)
            return false;
        return proxyResult != null ? proxyResult.equals(that.proxyResult) : that.proxyResult == null;
    }

    public GetTokenSignatureProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 * stateHash + resultHash, with null counting as 0; a null
        // proxyState and a proxyResult hashing to 7 give 7.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }

    public void setProxyResult(GetTokenSignatureProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetTokenSignatureDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
