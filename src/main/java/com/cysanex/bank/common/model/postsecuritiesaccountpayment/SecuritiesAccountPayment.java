/*
 * Groups the two capture results held under ProxyResult's "securitiesAccountPayment" key: a
 * checkingCaptureResponse and a validatingCaptureResponse, each read by its own class. Either one
 * is null when its key is missing from the JSON. Nothing here requires both to be present or
 * checks that they agree.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class SecuritiesAccountPayment {

    @JsonProperty("checkingCaptureResponse")
    private CheckingCaptureResponse checkingCaptureResponse;
    @JsonProperty("validatingCaptureResponse")
    private ValidatingCaptureResponse validatingCaptureResponse;
    /**
     * Keys other than the two responses land here, and are written back beside them on
     * serialization.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("checkingCaptureResponse")
    public CheckingCaptureResponse getCheckingCaptureResponse() {
        return checkingCaptureResponse;
    }

    @JsonProperty("validatingCaptureResponse")
    public ValidatingCaptureResponse getValidatingCaptureResponse() {
        return validatingCaptureResponse;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("checkingCaptureResponse")
    public void setCheckingCaptureResponse(CheckingCaptureResponse checkingCaptureResponse) {
        this.checkingCaptureResponse = checkingCaptureResponse;
    }

    @JsonProperty("validatingCaptureResponse")
    public void setValidatingCaptureResponse(ValidatingCaptureResponse validatingCaptureResponse) {
        this.validatingCaptureResponse = validatingCaptureResponse;
    }
}
