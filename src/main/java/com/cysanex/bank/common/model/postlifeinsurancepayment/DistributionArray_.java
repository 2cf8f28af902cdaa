/*
 * Carries the same three text properties as DistributionArray: amount, percentage and funds label.
 * It is the element type of the list in ValidatingCaptureResponse. Jackson collects unknown keys
 * into the extra map and emits them again as top-level properties when the object is serialized.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class DistributionArray_ {

    @JsonProperty("distributionAmount")
    private String distributionAmount;
    @JsonProperty("distributionPercentage")
    private String distributionPercentage;
    @JsonProperty("fundsLabel")
    private String fundsLabel;
    /**
     * Kept out of normal binding. It fills only through setAdditionalProperty, so a key such as an
     * extra label survives as a map entry.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy, so entries added by a caller are serialized too.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("distributionAmount")
    public String getDistributionAmount() {
        return distributionAmount;
    }

    @JsonProperty("distributionPercentage")
    public String getDistributionPercentage() {
        return distributionPercentage;
    }

    @JsonProperty("fundsLabel")
    public String getFundsLabel() {
        return fundsLabel;
    }

    /**
     * Invoked once per unmatched JSON key. If a key appears twice, only the last value is kept.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("distributionAmount")
    public void setDistributionAmount(String distributionAmount) {
        this.distributionAmount = distributionAmount;
    }

    @JsonProperty("distributionPercentage")
    public void setDistributionPercentage(String distributionPercentage) {
        this.distributionPercentage = distributionPercentage;
    }

    @JsonProperty("fundsLabel")
    public void setFundsLabel(String fundsLabel) {
        this.fundsLabel = fundsLabel;
    }

}
