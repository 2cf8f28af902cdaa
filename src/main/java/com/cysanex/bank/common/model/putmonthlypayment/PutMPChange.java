/*
 * Groups the two parts of a monthly payment change reply: the confirmation result and the
 * processing result, each bound by Jackson from its own JSON key. It sits inside PutMPProxyResult
 * under "ChangeMonthlyPayment", and either part may be absent and left null. equals and hashCode
 * both cover exactly these two fields, delegating to the nested types' own equality.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPChange {

    @JsonProperty("onlineCreditSubscriptionConfirmResponse")
    private PutMPConfirmResponse onlineCreditSubscriptionConfirmResponse;

    @JsonProperty("onlineCreditSubscriptionProcessingResponse")
    private PutMPProcessResponse onlineCreditSubscriptionProcessingResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPChange that = (PutMPChange) o;

        // Null-safe comparison: both parts null count as equal, so an empty reply equals another
        // empty reply.
        if (onlineCreditSubscriptionConfirmResponse != null ? !onlineCreditSubscriptionConfirmResponse.equals(that.onlineCreditSubscriptionConfirmResponse) : that.onlineCreditSubscriptionConfirmResponse != null)
            return false;
        return onlineCreditSubscriptionProcessingResponse != null ? onlineCreditSubscriptionProcessingResponse.equals(that.onlineCreditSubscriptionProcessingResponse) : that.onlineCreditSubscriptionProcessingResponse == null;

    }

    public PutMPConfirmResponse getOnlineCreditSubscriptionConfirmResponse() {
        return onlineCreditSubscriptionConfirmResponse;
    }

    public PutMPProcessResponse getOnlineCreditSubscriptionProcessingResponse() {
        return onlineCreditSubscriptionProcessingResponse;
    }

    @Override
    public int hashCode() {
        // With only the processing part set, the result is 31 * 0 + that part's hash, i.e. just
        // its hash.
        int result = onlineCreditSubscriptionConfirmResponse != null ? onlineCreditSubscriptionConfirmResponse.hashCode() : 0;
        result = 31 * result + (onlineCreditSubscriptionProcessingResponse != null ? onlineCreditSubscriptionProcessingResponse.hashCode() : 0);
        return result;
    }

    public void setOnlineCreditSubscriptionConfirmResponse(PutMPConfirmResponse onlineCreditSubscriptionConfirmResponse) {
        this.onlineCreditSubscriptionConfirmResponse = onlineCreditSubscriptionConfirmResponse;
    }

    public void setOnlineCreditSubscriptionProcessingResponse(PutMPProcessResponse onlineCreditSubscriptionProcessingResponse) {
        this.onlineCreditSubscriptionProcessingResponse = onlineCreditSubscriptionProcessingResponse;
    }

    @Override
    public String toString() {
        return "PutMPChange{" +
                "onlineCreditSubscriptionConfirmResponse=" + onlineCreditSubscriptionConfirmResponse +
                ", onlineCreditSubscriptionProcessingResponse=" + onlineCreditSubscriptionProcessingResponse +
                '}';
    }
}
