/*
 * Maps the call's status block for both Jackson and Gson. Gson binds the three known keys through
 * the field annotations, and Jackson binds them through the accessor annotations. Any other key
 * Jackson reads goes into a side map, which Jackson writes back out with the rest.
 */
package com.cysanex.bank.common.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * "ProxyState" block of the documents: the status, return code and message of the call. The
 * values are text, so ReturnCode is compared as a String. Keys other than these three are kept.
 */
public class ProxyState {

    @JsonProperty("Message")
    @SerializedName("Message")
    private String message;
    @JsonProperty("ReturnCode")
    @SerializedName("ReturnCode")
    private String returnCode;
    @JsonProperty("Status")
    @SerializedName("Status")
    private String status;
    /**
     * Only Jackson fills and writes this map, through the any-setter and any-getter. Being
     * transient keeps Gson from serializing it, so with Gson the extra keys are lost.
     */
    @JsonIgnore
    private final transient Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("ReturnCode")
    public String getReturnCode() {
        return returnCode;
    }

    @JsonProperty("ReturnCode")
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @JsonProperty("Status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * When an unknown key repeats, HashMap.put replaces the earlier value with the later one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * Extra keys are left out of the comparison, so two states with the same message, return code
     * and status are equal whatever else they carried.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ProxyState that = (ProxyState) other;
        return Objects.equals(getMessage(), that.getMessage())
                && Objects.equals(getReturnCode(), that.getReturnCode())
                && Objects.equals(getStatus(), that.getStatus());
    }

    /**
     * Uses the same three values as equals, so equal states always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMessage(), getReturnCode(), getStatus());
    }
}
