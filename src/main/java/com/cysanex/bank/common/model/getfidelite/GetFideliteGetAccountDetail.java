/*
 * First wrapper on the account-detail path. GetFidelite's getAccountDetail section holds one
 * object under "getAccountDetailResponse", bound to GetFideliteGetAccountDetailResponse, and that
 * class holds a second key with the same name. The balance therefore sits at
 * getAccountDetail.getAccountDetailResponse.getAccountDetailResponse.account.balance.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteGetAccountDetail {

    /**
     * the result of an getaccountdetail response
     */
    @JsonProperty("getAccountDetailResponse")
    private GetFideliteGetAccountDetailResponse getAccountDetailResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetAccountDetail that = (GetFideliteGetAccountDetail) o;

        // Equality and hash depend on the nested response alone, and a null response hashes to 0.
        return getAccountDetailResponse != null ? getAccountDetailResponse.equals(that.getAccountDetailResponse) : that.getAccountDetailResponse == null;

    }

    public GetFideliteGetAccountDetailResponse getGetAccountDetailResponse() {
        return getAccountDetailResponse;
    }

    @Override
    public int hashCode() {
        return getAccountDetailResponse != null ? getAccountDetailResponse.hashCode() : 0;
    }

    public void setGetAccountDetailResponse(GetFideliteGetAccountDetailResponse getAccountDetailResponse) {
        this.getAccountDetailResponse = getAccountDetailResponse;
    }

    @Override
    public String toString() {
        return "GetFideliteGetAccountDetail{" +
                "getAccountDetailResponse=" + getAccountDetailResponse +
                '}';
    }
}
