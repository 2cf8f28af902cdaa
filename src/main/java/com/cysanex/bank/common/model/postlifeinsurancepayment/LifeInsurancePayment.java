/*
 * Top-level JSON object holding two nested results, a checking capture response and a validating
 * capture response. Jackson reads and writes it through the annotated accessors. Any other
 * top-level key lands in the extra map and is written back on serialization.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class LifeInsurancePayment {

    /**
     * Stays null when the JSON lacks this key, so callers must check it before reading its fields.
     * The same holds for validatingCaptureResponse.
     */
    @JsonProperty("checkingCaptureResponse")
    private CheckingCaptureResponse checkingCaptureResponse;
    @JsonProperty("validatingCaptureResponse")
    private ValidatingCaptureResponse validatingCaptureResponse;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The map is returned directly, so edits by a caller show up as extra top-level properties in
     * the output.
     */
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

    /**
     * Each unmatched top-level key is stored under its own name, and a repeated key overwrites the
     * earlier value.
     */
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
