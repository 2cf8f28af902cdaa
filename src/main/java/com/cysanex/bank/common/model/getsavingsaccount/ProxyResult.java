/*
 * Jackson-bound holder for one JSON object with two named members, "displayingFirstPageResponse"
 * and "InfosCompteATerme", each mapped to a typed field through the annotated getters and setters.
 * Any other key found while reading is passed to setAdditionalProperty and kept in a map.
 * getAdditionalProperties writes those keys back out at the same level when serializing, so
 * unknown members survive a read-write round trip.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyResult {

    @JsonProperty("displayingFirstPageResponse")
    private DisplayingFirstPageResponse displayingFirstPageResponse;
    @JsonProperty("InfosCompteATerme")
    private InfosCompteATerme infosCompteATerme;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy, so changes made by a caller appear in later serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("displayingFirstPageResponse")
    public DisplayingFirstPageResponse getDisplayingFirstPageResponse() {
        return displayingFirstPageResponse;
    }

    @JsonProperty("InfosCompteATerme")
    public InfosCompteATerme getInfosCompteATerme() {
        return infosCompteATerme;
    }

    /**
     * Jackson calls this once for each unrecognised key. A repeated key overwrites the earlier
     * value, keeping only the last one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("displayingFirstPageResponse")
    public void setDisplayingFirstPageResponse(DisplayingFirstPageResponse displayingFirstPageResponse) {
        this.displayingFirstPageResponse = displayingFirstPageResponse;
    }

    @JsonProperty("InfosCompteATerme")
    public void setInfosCompteATerme(InfosCompteATerme infosCompteATerme) {
        this.infosCompteATerme = infosCompteATerme;
    }

}
