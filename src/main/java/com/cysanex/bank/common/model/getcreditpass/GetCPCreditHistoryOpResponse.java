/*
 * Models a credit history reply: a client reference string, an array of latest-operation entries
 * and namespace attributes under attr. Array contents take part in equality and hashing element by
 * element through Arrays. So two replies built from separate but identical arrays compare equal.
 * The setter keeps the caller's array reference, so changing that array later changes this
 * object's hash while it may sit in a hashed collection.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class GetCPCreditHistoryOpResponse {

    @JsonProperty("referenceClient")
    private String referenceClient;

    @JsonProperty("latestOperationResponse")
    private GetCreditPassLatestOperationResponse[] latestOperationResponse;

    @JsonProperty("attr")
    private GetCPCreditHistoryOpResponseAttr creditHistoryServiceOperationResponseAttr;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPCreditHistoryOpResponse that = (GetCPCreditHistoryOpResponse) o;

        if (referenceClient != null ? !referenceClient.equals(that.referenceClient) : that.referenceClient != null)
            return false;
        if (creditHistoryServiceOperationResponseAttr != null ?
                !creditHistoryServiceOperationResponseAttr.equals(that.creditHistoryServiceOperationResponseAttr)
                : that.creditHistoryServiceOperationResponseAttr != null) return false;
        // Runs after the scalar checks. A null array equals only another null array, and element
        // order matters.
        return Arrays.equals(latestOperationResponse, that.latestOperationResponse);
    }

    public GetCPCreditHistoryOpResponseAttr getCreditHistoryServiceOperationResponseAttr() {
        return creditHistoryServiceOperationResponseAttr;
    }

    public GetCreditPassLatestOperationResponse[] getLatestOperationResponse() {
        return latestOperationResponse;
    }

    public String getReferenceClient() {
        return referenceClient;
    }

    @Override
    public int hashCode() {
        int result = 31 + (referenceClient == null ? 0 : referenceClient.hashCode());
        result = 31 * result + (creditHistoryServiceOperationResponseAttr != null ?
                creditHistoryServiceOperationResponseAttr.hashCode() : 0);
        // Arrays.hashCode returns 0 for a null array, so no null check is needed. With all fields
        // null the steps give 31, then 961, then 29791.
        result = 31 * result + Arrays.hashCode(latestOperationResponse);
        return result;
    }

    public void setCreditHistoryServiceOperationResponseAttr(
            final GetCPCreditHistoryOpResponseAttr creditHistoryServiceOperationResponseAttr) {
        this.creditHistoryServiceOperationResponseAttr = creditHistoryServiceOperationResponseAttr;
    }

    public void setLatestOperationResponse(
            final GetCreditPassLatestOperationResponse[] latestOperationResponse) {
        this.latestOperationResponse = latestOperationResponse;
    }

    public void setReferenceClient(final String referenceClient) {
        this.referenceClient = referenceClient;
    }

    @Override
    public String toString() {
        // The printed label spells ReferenceClient with a capital R, unlike the JSON key
        // referenceClient.
        return "GetCreditPassNs2CreditHistoryServiceOperationResponse [ReferenceClient=" + referenceClient
                + ", latestOperationResponse=" + Arrays.toString(latestOperationResponse)
                + ", creditHistoryServiceOperationResponseAttr=" + creditHistoryServiceOperationResponseAttr
                + "]";
    }
}
