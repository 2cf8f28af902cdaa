/*
 * Wraps the object under the key lookingForClientAccountDataResponse and keeps any other keys at
 * the same JSON level in a map that is written back on serialization. With no equals or hashCode,
 * instances compare by identity.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class InfosCompteATerme {

    @JsonProperty("lookingForClientAccountDataResponse")
    private LookingForClientAccountDataResponse lookingForClientAccountDataResponse;

    /**
     * No args constructor for use in serialization
     */
    public InfosCompteATerme() {
    }

    /**
     * Being declared after the constructor has no effect on binding, because Jackson reads the
     * annotations, not member order. The final map is filled only through setAdditionalProperty or
     * through the live reference the getter returns.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("lookingForClientAccountDataResponse")
    public LookingForClientAccountDataResponse getLookingForClientAccountDataResponse() {
        return lookingForClientAccountDataResponse;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("lookingForClientAccountDataResponse")
    public void setLookingForClientAccountDataResponse(LookingForClientAccountDataResponse lookingForClientAccountDataResponse) {
        this.lookingForClientAccountDataResponse = lookingForClientAccountDataResponse;
    }

}
