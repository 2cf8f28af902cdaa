package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Middle layer of the doubled "getAccountDetailResponse" key. This class is bound from the outer
 * occurrence and holds the inner one as a GetFideliteAccountDetailResult, which carries the error code and
 * account.
 */
public class GetFideliteGetAccountDetailResponse {

    /**
     * the result of an getaccountdetail response//here we get the balance
     */
    @JsonProperty("getAccountDetailResponse")
    private GetFideliteAccountDetailResult getAccountDetailResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetAccountDetailResponse that = (GetFideliteGetAccountDetailResponse) o;

        return getAccountDetailResponse != null ? getAccountDetailResponse.equals(that.getAccountDetailResponse) : that.getAccountDetailResponse == null;

    }

    /**
     * Returns null when the inner key is absent from the JSON.
     */
    public GetFideliteAccountDetailResult getGetAccountDetailResponse() {
        return getAccountDetailResponse;
    }

    @Override
    public int hashCode() {
        return getAccountDetailResponse != null ? getAccountDetailResponse.hashCode() : 0;
    }

    public void setGetAccountDetailResponse(GetFideliteAccountDetailResult getAccountDetailResponse) {
        this.getAccountDetailResponse = getAccountDetailResponse;
    }

    @Override
    public String toString() {
        return "GetFideliteGetAccountDetailResponse{" +
                "getAccountDetailResponse=" + getAccountDetailResponse +
                '}';
    }
}
