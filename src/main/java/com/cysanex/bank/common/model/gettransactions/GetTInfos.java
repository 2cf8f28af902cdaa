/*
 * Maps the object under InfosTransactions and holds the page of transactions read from the
 * displayingPreviousPageResponse key. It is the link between GetTProxyResult and GetTPreviousPage.
 * equals, hashCode and toString all depend on that one field, with null hashing to 0.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTInfos {
    @JsonProperty("displayingPreviousPageResponse")
    private GetTPreviousPage displayingPreviousPageResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // With instanceof, a null argument or another type gives false, while a subclass can still
        // compare equal.
        if (!(o instanceof GetTInfos))
            return false;

        GetTInfos that = (GetTInfos) o;

        return displayingPreviousPageResponse != null ? displayingPreviousPageResponse
                .equals(that.displayingPreviousPageResponse) : that.displayingPreviousPageResponse == null;
    }

    public GetTPreviousPage getDisplayingPreviousPageResponse() {
        return displayingPreviousPageResponse;
    }

    @Override
    public int hashCode() {
        return displayingPreviousPageResponse != null ? displayingPreviousPageResponse.hashCode() : 0;
    }

    public void setDisplayingPreviousPageResponse(GetTPreviousPage displayingPreviousPageResponse) {
        this.displayingPreviousPageResponse = displayingPreviousPageResponse;
    }

    @Override
    public String toString() {
        return "GetTInfos{" +
                "displayingPreviousPageResponse=" + displayingPreviousPageResponse +
                '}';
    }
}
