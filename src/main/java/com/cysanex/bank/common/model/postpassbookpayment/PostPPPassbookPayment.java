/*
 * Gathers the payload of a passbook payment reply: a checking-capture response, a
 * validating-capture response and an array of fault entries, each read from its JSON key.
 * Equality, hashing and toString cover all three, so two payments match only when both responses
 * match and the fault arrays hold equal entries in the same order.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class PostPPPassbookPayment {
    @JsonProperty("checkingCaptureResponse")
    private PostPPCheckingCaptureResponse checkingCaptureResponse;
    @JsonProperty("validatingCaptureResponse")
    private PostPPValidatingCaptureResponse validatingCaptureResponse;
    @JsonProperty("Fault")
    private PostPPFault[] fault;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPPassbookPayment that = (PostPPPassbookPayment) o;

        if (checkingCaptureResponse != null ? !checkingCaptureResponse.equals(that.checkingCaptureResponse) : that.checkingCaptureResponse != null)
            return false;
        // Arrays.equals compares faults by position through PostPPFault.equals, so the same faults
        // in another order make the payments unequal.
        if (!Arrays.equals(fault, that.fault)) return false;
        return validatingCaptureResponse != null ? validatingCaptureResponse.equals(that.validatingCaptureResponse) : that.validatingCaptureResponse == null;
    }

    public PostPPCheckingCaptureResponse getCheckingCaptureResponse() {
        return checkingCaptureResponse;
    }

    public PostPPFault[] getFault() {
        return fault;
    }

    public PostPPValidatingCaptureResponse getValidatingCaptureResponse() {
        return validatingCaptureResponse;
    }

    @Override
    public int hashCode() {
        int result = checkingCaptureResponse != null ? checkingCaptureResponse.hashCode() : 0;
        result = 31 * result + (validatingCaptureResponse != null ? validatingCaptureResponse.hashCode() : 0);
        // Arrays.hashCode follows the same element order as equals, so equal payments get equal
        // hash codes.
        result = 31 * result + (fault != null ? Arrays.hashCode(fault) : 0);
        return result;
    }

    public void setCheckingCaptureResponse(PostPPCheckingCaptureResponse checkingCaptureResponse) {
        this.checkingCaptureResponse = checkingCaptureResponse;
    }

    public void setFault(PostPPFault[] fault) {
        this.fault = fault;
    }

    public void setValidatingCaptureResponse(PostPPValidatingCaptureResponse validatingCaptureResponse) {
        this.validatingCaptureResponse = validatingCaptureResponse;
    }

    @Override
    public String toString() {
        // The nested responses print through their own toString and the fault array through
        // Arrays.toString, which gives null for a null array.
        return "PostPPPassbookPayment{" +
                "checkingCaptureResponse=" + checkingCaptureResponse +
                ", validatingCaptureResponse=" + validatingCaptureResponse +
                ", fault=" + Arrays.toString(fault) +
                '}';
    }
}
