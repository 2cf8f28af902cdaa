package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Binds the ProxyState and ProxyResult keys of a response document, where the proxy result leads
 * through GetMarketPlaceCatalogProxyResult and GetMarketPlaceCatalog down to the reward items. Its
 * equals and hashCode cover both fields and treat null as an ordinary value. It is reached from
 * GetMarketPlaceCatalogResponseModel through its "document" key.
 */
public class GetMarketPlaceCatalogDocumentModel {

    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonProperty("ProxyResult")
    private GetMarketPlaceCatalogProxyResult proxyResult;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMarketPlaceCatalogDocumentModel that = (GetMarketPlaceCatalogDocumentModel) o;

        // The state is checked first, and a mismatch there returns false before the result is
        // compared.
        if (proxyState != null ? !proxyState.equals(that.proxyState) : that.proxyState != null) return false;
        return proxyResult != null ? proxyResult.equals(that.proxyResult) : that.proxyResult == null;

    }

    public GetMarketPlaceCatalogProxyResult getProxyResult() {
        return proxyResult;
    }

    public ProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        int result = proxyState != null ? proxyState.hashCode() : 0;
        // With a state hash of 5 and a null result, this gives 31 * 5 + 0 = 155, so the same
        // hashes placed in swapped fields give a different result.
        return 31 * result + (proxyResult != null ? proxyResult.hashCode() : 0);
    }

    public void setProxyResult(GetMarketPlaceCatalogProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

    @Override
    public String toString() {
        return "GetMarketPlaceCatalogDocumentModel{" +
                "proxyState=" + proxyState +
                ", proxyResult=" + proxyResult +
                '}';
    }
}
