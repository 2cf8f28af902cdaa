package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps the single getRewardItemsResponse object as one link in the nested catalog response,
 * between GetMarketPlaceCatalogProxyResult and the hierarchy list. Equality and hash depend only
 * on that wrapped object, so two wrappers that both hold null are equal and hash to 0.
 */
public class GetMarketPlaceCatalog {

    @JsonProperty("getRewardItemsResponse")
    private GetRewardItemsResponse rewardItemsResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMarketPlaceCatalog that = (GetMarketPlaceCatalog) o;

        // A null field equals only another null field, and a non-null one defers to
        // GetRewardItemsResponse.equals, which compares its hierarchy list.
        return rewardItemsResponse != null ? rewardItemsResponse.equals(that.rewardItemsResponse) : that.rewardItemsResponse == null;

    }

    public GetRewardItemsResponse getRewardItemsResponse() {
        return rewardItemsResponse;
    }

    @Override
    public int hashCode() {
        return rewardItemsResponse != null ? rewardItemsResponse.hashCode() : 0;
    }

    public void setRewardItemsResponse(GetRewardItemsResponse rewardItemsResponse) {
        this.rewardItemsResponse = rewardItemsResponse;
    }

    @Override
    public String toString() {
        return "GetMarketPlaceCatalog{" +
                "rewardItemsResponse=" + rewardItemsResponse +
                '}';
    }
}
