/*
 * Holds the two stage replies of a passbook operation, the checking-capture response and the
 * validating-capture response, which Jackson reads from keys of those names. PostPBWProxyResult
 * exposes this object as "passbookWithdrawal". Either stage may be absent, and the null-safe
 * equals and hashCode treat a missing stage as a value of its own.
 */
package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPBWPassbookPayment {

    @JsonProperty("checkingCaptureResponse")
    private PostPBWCheckingCaptureResponse checkingCaptureResponse;

    @JsonProperty("validatingCaptureResponse")
    private PostPBWValidatingCaptureResponse validatingCaptureResponse;

    public PostPBWPassbookPayment() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so no separate null test is needed.
        if (!(o instanceof PostPBWPassbookPayment)) return false;

        PostPBWPassbookPayment that = (PostPBWPassbookPayment) o;

        // Two payments match only when both stages match. A payment with only the checking stage
        // never equals one that also has a validating stage.
        if (checkingCaptureResponse != null ? !checkingCaptureResponse.equals(that.checkingCaptureResponse) : that.checkingCaptureResponse != null)
            return false;
        return validatingCaptureResponse != null ? validatingCaptureResponse.equals(that.validatingCaptureResponse) : that.validatingCaptureResponse == null;
    }

    public PostPBWCheckingCaptureResponse getCheckingCaptureResponse() {
        return checkingCaptureResponse;
    }

    public PostPBWValidatingCaptureResponse getValidatingCaptureResponse() {
        return validatingCaptureResponse;
    }

    @Override
    public int hashCode() {
        // With only the validating stage present, the hash equals that stage's hash. With only the
        // checking stage present, it is 31 times that stage's hash.
        int result = checkingCaptureResponse != null ? checkingCaptureResponse.hashCode() : 0;
        result = 31 * result + (validatingCaptureResponse != null ? validatingCaptureResponse.hashCode() : 0);
        return result;
    }

    public void setCheckingCaptureResponse(PostPBWCheckingCaptureResponse checkingCaptureResponse) {
        this.checkingCaptureResponse = checkingCaptureResponse;
    }

    public void setValidatingCaptureResponse(PostPBWValidatingCaptureResponse validatingCaptureResponse) {
        this.validatingCaptureResponse = validatingCaptureResponse;
    }

    @Override
    public String toString() {
        return "PostPBWPassbookPayment{" +
                "checkingCaptureResponse=" + checkingCaptureResponse +
                ", validatingCaptureResponse=" + validatingCaptureResponse +
                '}';
    }
}
