/*
 * Represents one entry of the distributionArray list in CheckingCaptureResponse: an amount, a
 * percentage and a funds label, all held as text. Jackson binds these three named properties
 * through the annotated accessors. Any other key goes into the extra map, which Jackson writes
 * back out as top-level properties on serialization.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class DistributionArray {

    @JsonProperty("distributionAmount")
    private String distributionAmount;
    @JsonProperty("distributionPercentage")
    private String distributionPercentage;
    @JsonProperty("fundsLabel")
    private String fundsLabel;
    /**
     * Excluded from regular binding and filled only through setAdditionalProperty. An entry that
     * carries a fourth key keeps it here as a map entry instead of losing it.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Hands out the live map, not a copy, so entries a caller adds are serialized as well.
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
     * Called once per unmatched key. A key seen twice keeps only its last value, because
     * HashMap.put replaces it.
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
