/*
 * Maps the document object of a GetTResponse for the transactions call. It holds a ProxyState, a
 * GetTProxyResult that leads down to the transaction page, and an attr object typed with
 * GetMPDocumentAttr from the getmonthlypayment package. No constructor is declared, so Jackson
 * uses the implicit no-argument one and then fills the annotated fields.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.cysanex.bank.common.model.ProxyState;
import com.cysanex.bank.common.model.getmonthlypayment.GetMPDocumentAttr;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTDocument {
    @JsonProperty("ProxyState")
    private ProxyState proxyState;

    @JsonProperty("ProxyResult")
    private GetTProxyResult proxyResult;

    @JsonProperty("attr")
    private GetMPDocumentAttr attr;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof rather than getClass() lets a subclass instance compare equal to a
        // GetTDocument with the same three fields, and it also returns false for null.
        if (!(o instanceof GetTDocument))
            return false;

        GetTDocument that = (GetTDocument) o;

        if (attr != null ? !attr.equals(that.attr) : that.attr != null)
            return false;
        if (proxyResult != null ? !proxyResult.equals(that.proxyResult) : that.proxyResult != null)
            return false;
        return proxyState != null ? proxyState.equals(that.proxyState) : that.proxyState == null;
    }

    public GetMPDocumentAttr getAttr() {
        return attr;
    }

    public GetTProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The field order here differs from equals, which is harmless: both cover the same three
        // fields, so equal objects still get equal hashes.
        int result = proxyState != null ? proxyState.hashCode() : 0;
        result = 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
        result = 31 * result + (attr != null ? attr.hashCode() : 0);
        return result;
    }

    public void setAttr(GetMPDocumentAttr attr) {
        this.attr = attr;
    }

    public void setProxyResult(GetTProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "getTDocument{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                ", attr=" + attr +
                '}';
    }
}
