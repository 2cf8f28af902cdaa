package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the getMarketPlaceCatalog object found under a document's ProxyResult key, passing callers
 * one level further down toward the reward hierarchy. Equality, hash and text form all follow this
 * single field, with null handled as a value.
 */
public class GetMarketPlaceCatalogProxyResult {

    @JsonProperty("getMarketPlaceCatalog")
    private GetMarketPlaceCatalog marketPlaceCatalog;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMarketPlaceCatalogProxyResult that = (GetMarketPlaceCatalogProxyResult) o;

        // Two results with no catalog are equal; otherwise the check defers to
        // GetMarketPlaceCatalog.equals.
        return marketPlaceCatalog != null ? marketPlaceCatalog.equals(that.marketPlaceCatalog) : that.marketPlaceCatalog == null;

    }

    public GetMarketPlaceCatalog getMarketPlaceCatalog() {
        return marketPlaceCatalog;
    }

    @Override
    public int hashCode() {
        // A missing catalog hashes to 0, which matches the null rule in equals.
        return marketPlaceCatalog != null ? marketPlaceCatalog.hashCode() : 0;
    }

    public void setMarketPlaceCatalog(GetMarketPlaceCatalog marketPlaceCatalog) {
        this.marketPlaceCatalog = marketPlaceCatalog;
    }

    @Override
    public String toString() {
        return "GetMarketPlaceCatalogProxyResult{" +
                "marketPlaceCatalog=" + marketPlaceCatalog +
                '}';
    }
}
