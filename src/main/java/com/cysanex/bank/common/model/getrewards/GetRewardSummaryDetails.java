/*
 * Holds two reply sections side by side, one for point details and one for the reward summary,
 * each bound by Jackson to a JSON key of the same name through the annotated field, getter and
 * setter. Jackson builds it with the no-argument constructor and then calls the setters, and a
 * section stays null when its key is absent. Equality and hash code use only those two sections.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRewardSummaryDetails {

    @JsonProperty("getPointDetailsResponse")
    private GetPointDetailsResponse getPointDetailsResponse;

    @JsonProperty("getRewardSummaryResponse")
    private GetRewardSummaryResponse getRewardSummaryResponse;

    /**
     * No args constructor for use in serialization
     */
    public GetRewardSummaryDetails() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardSummaryDetails that = (GetRewardSummaryDetails) o;

        // A null section equals only another null section, and a non-null one defers to its own
        // equals.
        if (getPointDetailsResponse != null ? !getPointDetailsResponse.equals(that.getPointDetailsResponse) : that.getPointDetailsResponse != null)
            return false;
        return getRewardSummaryResponse != null ? getRewardSummaryResponse.equals(that.getRewardSummaryResponse) : that.getRewardSummaryResponse == null;
    }

    @JsonProperty("getPointDetailsResponse")
    public GetPointDetailsResponse getGetPointDetailsResponse() {
        return getPointDetailsResponse;
    }

    @JsonProperty("getRewardSummaryResponse")
    public GetRewardSummaryResponse getGetRewardSummaryResponse() {
        return getRewardSummaryResponse;
    }

    @Override
    public int hashCode() {
        // Starts from the first section's hash, or 0 when it is null, then folds in the second:
        // hashes 5 and 7 give 31*5+7 = 162, and int overflow wraps silently.
        int result = getPointDetailsResponse != null ? getPointDetailsResponse.hashCode() : 0;
        result = 31 * result + (getRewardSummaryResponse != null ? getRewardSummaryResponse.hashCode() : 0);
        return result;
    }

    @JsonProperty("getPointDetailsResponse")
    public void setGetPointDetailsResponse(GetPointDetailsResponse getPointDetailsResponse) {
        this.getPointDetailsResponse = getPointDetailsResponse;
    }

    @JsonProperty("getRewardSummaryResponse")
    public void setGetRewardSummaryResponse(GetRewardSummaryResponse getRewardSummaryResponse) {
        this.getRewardSummaryResponse = getRewardSummaryResponse;
    }

    @Override
    public String toString() {
        return "GetRewardSummaryDetails{" +
                "getPointDetailsResponse=" + getPointDetailsResponse +
                ", getRewardSummaryResponse=" + getRewardSummaryResponse +
                '}';
    }
}
