/*
 * Groups the two capture replies of a securities-account withdrawal, bound from
 * "checkingCaptureResponse" and "validatingCaptureResponse". Either, both or neither may be
 * present. The class sets no rule between them and leaves a field null when its key is absent.
 * Equality and hashing treat a missing response as a value in its own right.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSASecuritiesAccount {

    @JsonProperty("checkingCaptureResponse")
    private PostWDFSACheckCaptureResponse checkingCaptureResponse;

    /**
     * Each key maps to its own class, so the checking and validating replies are never
     * deserialised into the same type.
     */
    @JsonProperty("validatingCaptureResponse")
    private PostWDFSAValidatingCaptureResponse validatingCaptureResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PostWDFSASecuritiesAccount that = (PostWDFSASecuritiesAccount) o;
        if (checkingCaptureResponse != null ? !checkingCaptureResponse.equals(that.checkingCaptureResponse) : that.checkingCaptureResponse != null)
            return false;
        // An instance with only a checking response never equals one holding the same checking
        // response plus a validating one, since null matches only null.
        return validatingCaptureResponse != null ? validatingCaptureResponse.equals(that.validatingCaptureResponse) : that.validatingCaptureResponse == null;
    }

    public PostWDFSACheckCaptureResponse getCheckingCaptureResponse() {
        return checkingCaptureResponse;
    }

    public PostWDFSAValidatingCaptureResponse getValidatingCaptureResponse() {
        return validatingCaptureResponse;
    }

    @Override
    public int hashCode() {
        // Both null hashes to 0; otherwise the result is 31 times the checking hash plus the
        // validating hash.
        int result = checkingCaptureResponse != null ? checkingCaptureResponse.hashCode() : 0;
        result = 31 * result + (validatingCaptureResponse != null ? validatingCaptureResponse.hashCode() : 0);
        return result;
    }

    public void setCheckingCaptureResponse(PostWDFSACheckCaptureResponse checkingCaptureResponse) {
        this.checkingCaptureResponse = checkingCaptureResponse;
    }

    public void setValidatingCaptureResponse(PostWDFSAValidatingCaptureResponse validatingCaptureResponse) {
        this.validatingCaptureResponse = validatingCaptureResponse;
    }

    @Override
    public String toString() {
        return "PostWDFSASecuritiesAccount{" +
                "checkingCaptureResponse=" + checkingCaptureResponse +
                ", validatingCaptureResponse=" + validatingCaptureResponse +
                '}';
    }
}
