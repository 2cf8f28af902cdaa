/*
 * Top-level wrapper for a savings-account reply whose JSON root holds a document object. The
 * nested Document is reached through getDocument and is null when the key is missing, and other
 * root keys are kept in additionalProperties and written back on serialization.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class GetSavingsAccount {

    @JsonProperty("document")
    private Document document;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public GetSavingsAccount() {
    }

    /**
     * Hands out the internal map itself, so changes to it show up in later serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("document")
    public Document getDocument() {
        return document;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("document")
    public void setDocument(Document document) {
        this.document = document;
    }

}
