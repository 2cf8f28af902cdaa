/*
 * Jackson model that maps the JSON getMinMaxValuesResponse object to minMaxResponse; the Java name
 * differs from the key, so only the annotation binds them.
 */
package com.cysanex.bank.common.model.getLoanLimits;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanLimitsLoanLimitsModel {

	/**
	 * Renaming the Java field is harmless, but changing the annotation string breaks the binding
	 * to the response.
	 */
	@JsonProperty("getMinMaxValuesResponse")
    private GetLoanLimitsMinMaxResponseModel minMaxResponse;

    public GetLoanLimitsMinMaxResponseModel getMinMaxResponse() {
        return minMaxResponse;
    }

    public void setMinMaxResponse(GetLoanLimitsMinMaxResponseModel minMaxResponse) {
        this.minMaxResponse = minMaxResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanLimitsLoanLimitsModel limitsModel = (GetLoanLimitsLoanLimitsModel) o;

        // Null-safe: two instances that both have no minMaxResponse are equal, and hashCode gives
        // 0 for them, in line with equals.
        return minMaxResponse != null ? minMaxResponse.equals(limitsModel.minMaxResponse) : limitsModel.minMaxResponse == null;

    }

    @Override
    public int hashCode() {
        return minMaxResponse != null ? minMaxResponse.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetLoanLimitsLoanLimitsModel{" +
                "minMaxResponse=" + minMaxResponse +
                '}';
    }

}
