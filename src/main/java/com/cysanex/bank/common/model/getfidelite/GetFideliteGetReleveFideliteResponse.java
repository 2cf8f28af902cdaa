/*
 * Carries the list of GetFideliteReleveFideliteLigne entries read from the
 * "getReleveFideliteLigne" key. Equality and hash come from List equality, so both element order
 * and every element matter.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetFideliteGetReleveFideliteResponse {

    /**
     * This field has no default value, unlike the transaction list. If the key is absent it stays
     * null, so callers must null-check before iterating.
     */
    @JsonProperty("getReleveFideliteLigne")
    private List<GetFideliteReleveFideliteLigne> getReleveFideliteLigne;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetReleveFideliteResponse that = (GetFideliteGetReleveFideliteResponse) o;

        return getReleveFideliteLigne != null ? getReleveFideliteLigne.equals(that.getReleveFideliteLigne) : that.getReleveFideliteLigne == null;

    }

    public List<GetFideliteReleveFideliteLigne> getGetReleveFideliteLigne() {
        return getReleveFideliteLigne;
    }

    @Override
    public int hashCode() {
        return getReleveFideliteLigne != null ? getReleveFideliteLigne.hashCode() : 0;
    }

    public void setGetReleveFideliteLigne(List<GetFideliteReleveFideliteLigne> getReleveFideliteLigne) {
        this.getReleveFideliteLigne = getReleveFideliteLigne;
    }

    @Override
    public String toString() {
        return "GetFideliteGetReleveFideliteResponse{" +
                "getReleveFideliteLigne=" + getReleveFideliteLigne +
                '}';
    }
}
