/*
 * Jackson-bound wrapper that holds one passbook-information object under the JSON key
 * displayingPassbookInformationsResponse. GetPBAProxyResult holds this wrapper, and the wrapper
 * holds GetPBADisplayingPBInformationsResponse. equals and hashCode both pass through to that
 * nested object, so two wrappers match exactly when their payloads match.
 */
package com.cysanex.bank.common.model.getpassbookaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetInfosCompteSurLivret {

    @JsonProperty("displayingPassbookInformationsResponse")
    private GetPBADisplayingPBInformationsResponse displayingPassbookInformationsResponse;

    /**
     * Jackson uses this no-argument constructor to create the object before it fills the annotated
     * field.
     */
    public GetInfosCompteSurLivret() {}

    public GetPBADisplayingPBInformationsResponse getDisplayingPassbookInformationsResponse() {
        return displayingPassbookInformationsResponse;
    }

    public void setDisplayingPassbookInformationsResponse(
            GetPBADisplayingPBInformationsResponse displayingPassbookInformationsResponse) {
        this.displayingPassbookInformationsResponse = displayingPassbookInformationsResponse;
    }

    @Override
    public String toString() {
        return "GetInfosCompteSurLivret{" + "displayingPassbookInformationsResponse="
                + displayingPassbookInformationsResponse + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets a subclass instance compare equal to this one.
        if (!(o instanceof GetInfosCompteSurLivret)) return false;

        GetInfosCompteSurLivret that = (GetInfosCompteSurLivret) o;

        // Two null payloads count as equal, while a null on only one side is unequal.
        return displayingPassbookInformationsResponse != null
                ? displayingPassbookInformationsResponse.equals(that.displayingPassbookInformationsResponse)
                : that.displayingPassbookInformationsResponse == null;
    }

    @Override
    public int hashCode() {
        // A null payload hashes to 0, which keeps this consistent with equals for two empty
        // wrappers.
        return displayingPassbookInformationsResponse != null ? displayingPassbookInformationsResponse.hashCode()
                : 0;
    }
}
