/*
 * Holds the single "ProxyState" JSON entry of a logout payload, which Jackson fills through the
 * no-argument constructor and the setter. Equality, hashing and the debug string all come from
 * that one field.
 */
package com.cysanex.bank.common.model.logout;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LogoutDocument {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    public LogoutDocument() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogoutDocument that = (LogoutDocument) o;

        // Two documents are equal when both proxy states are null or the non-null one equals the
        // other. hashCode mirrors this by using 0 for null, so equal objects hash alike.
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        return proxyState != null ? proxyState.hashCode() : 0;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "LogoutDocument{" +
                "proxyState=" + proxyState +
                '}';
    }
}
