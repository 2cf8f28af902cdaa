/*
 * Represents the "document" object of the GetLastConnexion response: a ProxyResult subtree leading
 * through GetLastConnexionDernConnModel to the date string, plus a ProxyState, each bound by its
 * exact JSON key. equals and hashCode combine both fields, so two documents match only when state
 * and result both match, with ProxyState compared through its own equals.
 */
package com.cysanex.bank.common.model.getlastconnexion;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLastConnexionDocumentModel {

    @JsonProperty(value = "ProxyResult")
    private GetLastConnexionProxyResultModel proxyResult;

    @JsonProperty(value = "ProxyState")
    private ProxyState proxyState;

    public GetLastConnexionProxyResultModel getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    public void setProxyResult(GetLastConnexionProxyResultModel proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetLastConnexionDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLastConnexionDocumentModel that = (GetLastConnexionDocumentModel) o;

        // State is compared first and returns early; a null on one side and non-null on the other
        // fails here before the result is looked at.
        if (proxyState != null ? !proxyState.equals(that.proxyState) : that.proxyState != null) return false;
        return proxyResult != null ? proxyResult.equals(that.proxyResult) : that.proxyResult == null;

    }

    @Override
    public int hashCode() {
        int result = proxyState != null ? proxyState.hashCode() : 0;
        // Standard 31-multiplier fold: with a state hash of 5 and a result hash of 7 this gives
        // 31*5+7 = 162; a null field contributes 0.
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        return result;
    }
}
