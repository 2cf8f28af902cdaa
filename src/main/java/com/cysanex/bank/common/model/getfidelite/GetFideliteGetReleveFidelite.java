/*
 * Wrapper on the GetFideliteReleveFideliteLigne path. GetFidelite's getReleveFidelite section
 * holds one object under "getReleveFideliteResponse", and that object carries the list of entries.
 * Value semantics rest entirely on the nested response.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteGetReleveFidelite {

    /**
     * the result of a "getrelevefidelite" proxy call
     */
    @JsonProperty("getReleveFideliteResponse")
    private GetFideliteGetReleveFideliteResponse getReleveFideliteResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetReleveFidelite that = (GetFideliteGetReleveFidelite) o;

        // Two null responses count as equal, matching hashCode, which maps null to 0.
        return getReleveFideliteResponse != null ? getReleveFideliteResponse.equals(that.getReleveFideliteResponse) : that.getReleveFideliteResponse == null;

    }

    public GetFideliteGetReleveFideliteResponse getGetReleveFideliteResponse() {
        return getReleveFideliteResponse;
    }

    @Override
    public int hashCode() {
        return getReleveFideliteResponse != null ? getReleveFideliteResponse.hashCode() : 0;
    }

    public void setGetReleveFideliteResponse(GetFideliteGetReleveFideliteResponse getReleveFideliteResponse) {
        this.getReleveFideliteResponse = getReleveFideliteResponse;
    }

    @Override
    public String toString() {
        return "GetFideliteGetReleveFidelite{" +
                "getReleveFideliteResponse=" + getReleveFideliteResponse +
                '}';
    }
}
