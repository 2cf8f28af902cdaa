/*
 * Sits between GetFideliteDocumentModel's "ProxyResult" key and the GetFidelite payload, which it
 * holds under "getFidelite". equals, hashCode and toString all pass through to that one object,
 * null-safe.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteProxyResult {

    @JsonProperty("getFidelite")
    private GetFidelite getFidelite;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteProxyResult that = (GetFideliteProxyResult) o;

        // Two results whose payloads are both null compare equal and both hash to 0.
        return getFidelite != null ? getFidelite.equals(that.getFidelite) : that.getFidelite == null;

    }

    public GetFidelite getGetFidelite() {
        return getFidelite;
    }

    @Override
    public int hashCode() {
        return getFidelite != null ? getFidelite.hashCode() : 0;
    }

    public void setGetFidelite(GetFidelite getFidelite) {
        this.getFidelite = getFidelite;
    }

    @Override
    public String toString() {
        return "GetFideliteProxyResult{" +
                "getFidelite=" + getFidelite +
                '}';
    }
}
