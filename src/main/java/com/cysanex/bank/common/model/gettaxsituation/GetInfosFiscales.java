/*
 * Single-field wrapper that binds the JSON member "displayingTaxSituationResponse" to a
 * GetDisplayingTaxSituationResponse. It sits between GetTSProxyResult and the tax data, and its
 * equality, hash and string form all delegate to that one nested object.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetInfosFiscales {

    @JsonProperty("displayingTaxSituationResponse")
    private GetDisplayingTaxSituationResponse displayingTaxSituationResponse;

    /**
     * Two wrappers are equal when both hold null or when their nested responses are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetInfosFiscales)) return false;

        GetInfosFiscales that = (GetInfosFiscales) o;

        return displayingTaxSituationResponse != null ? displayingTaxSituationResponse.equals(that.displayingTaxSituationResponse) : that.displayingTaxSituationResponse == null;
    }

    public GetDisplayingTaxSituationResponse getDisplayingTaxSituationResponse() {
        return displayingTaxSituationResponse;
    }

    /**
     * A null nested response hashes to 0. Otherwise the nested hash is reused unchanged, which
     * keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return displayingTaxSituationResponse != null ? displayingTaxSituationResponse.hashCode() : 0;
    }

    public void setDisplayingTaxSituationResponse(GetDisplayingTaxSituationResponse displayingTaxSituationResponse) {
        this.displayingTaxSituationResponse = displayingTaxSituationResponse;
    }

    /**
     * Printed as "InfosFiscales", without the Get prefix.
     */
    @Override
    public String toString() {
        return "InfosFiscales{" +
                "displayingTaxSituationResponse=" + displayingTaxSituationResponse +
                '}';
    }
}
