/*
 * Wraps a GetRewardSummaryDetails under the JSON key getRewardSummaryDetails. The getter name
 * getGetRewardSummaryDetails produces the same property name as that key.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRewardProxyResult {

    @JsonProperty("getRewardSummaryDetails")
    private GetRewardSummaryDetails getRewardSummaryDetails;

    public GetRewardProxyResult() {}

    public GetRewardSummaryDetails getGetRewardSummaryDetails() {
        return getRewardSummaryDetails;
    }

    public void setGetRewardSummaryDetails(GetRewardSummaryDetails getRewardSummaryDetails) {
        this.getRewardSummaryDetails = getRewardSummaryDetails;
    }

    @Override
    public String toString() {
        return "GetRewardProxyResult{" + "getRewardSummaryDetails=" + getRewardSummaryDetails + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardProxyResult that = (GetRewardProxyResult) o;

        // Equal when both summaries are null or the summaries are equal. The getClass check above
        // excludes subclasses.
        return getRewardSummaryDetails != null ? getRewardSummaryDetails.equals(that.getRewardSummaryDetails)
                : that.getRewardSummaryDetails == null;
    }

    @Override
    public int hashCode() {
        // A missing summary hashes to 0.
        return getRewardSummaryDetails != null ? getRewardSummaryDetails.hashCode() : 0;
    }
}
