/*
 * Holds one document reply in three parts: a proxy state, a proxy result and an attribute object.
 * Jackson maps them from the JSON keys ProxyState, ProxyResult and attr. Jackson builds an empty
 * instance and fills the annotated fields, and callers read them back through the getters. equals
 * and hashCode cover the same three fields, so two replies with equal parts collide in hashed
 * collections as they should.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DocumentResponse {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private GetCPProxyResult proxyResult;
    @JsonProperty("attr")
    private GetCPDocumentAttr attr;

    /**
     * Jackson needs this no-argument constructor to create an empty instance before it assigns the
     * fields.
     */
    public DocumentResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain DocumentResponse, and a null argument returns false.
        if (o == null || getClass() != o.getClass()) return false;

        DocumentResponse that = (DocumentResponse) o;

        if (attr != null ? !attr.equals(that.attr) : that.attr != null) return false;
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null) return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public GetCPDocumentAttr getAttr() {
        return attr;
    }

    public GetCPProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        int result = 31 + (attr == null ? 0 : attr.hashCode());
        result = 31 * result + (proxyResult == null ? 0 : proxyResult.hashCode());
        result = 31 * result + (proxyState == null ? 0 : proxyState.hashCode());
        return result;
    }

    public void setAttr(final GetCPDocumentAttr attr) {
        this.attr = attr;
    }

    public void setProxyResult(final GetCPProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(final ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    /**
     * The printed label is GetCreditPassDocumentModel rather than the class name, so search logs
     * for that label.
     */
    @Override
    public String toString() {
        return "GetCreditPassDocumentModel [proxyState=" + proxyState + ", proxyResult=" + proxyResult + ", attr="
                + attr + "]";
    }


}
