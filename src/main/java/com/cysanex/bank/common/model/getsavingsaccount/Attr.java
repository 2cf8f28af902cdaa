/*
 * Carries eleven metadata strings from an attr JSON object, such as connector, context, sequence,
 * signature and version, plus any keys not declared here. Jackson creates it with the no-argument
 * constructor, fills declared keys through the annotated setters and passes every other key to
 * setAdditionalProperty, so unknown keys are kept rather than rejected. On serialization the
 * declared fields are written under their annotated names, and the any-getter writes the captured
 * extra keys back at the same level. With no equals or hashCode, instances compare by identity.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Attr {

    /**
     * Marked as ignored so that it is not written as a nested object named additionalProperties.
     * It is final, so it is never replaced, only filled.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("connector")
    private String connector;
    @JsonProperty("context")
    private String context;
    @JsonProperty("contextId")
    private String contextId;
    @JsonProperty("fromStub")
    private String fromStub;
    /**
     * The JSON key is exactly fromcache, all in lower case unlike fromStub, so changing the
     * annotation's spelling would stop this field from binding.
     */
    @JsonProperty("fromcache")
    private String fromcache;
    @JsonProperty("generated")
    private String generated;
    @JsonProperty("project")
    private String project;
    @JsonProperty("sequence")
    private String sequence;
    @JsonProperty("signature")
    private String signature;
    @JsonProperty("transaction")
    private String transaction;
    @JsonProperty("version")
    private String version;

    /**
     * No args constructor for use in serialization
     */
    public Attr() {
    }

    /**
     * Returns the live map, not a copy, so entries a caller adds or removes change what gets
     * serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("connector")
    public String getConnector() {
        return connector;
    }

    @JsonProperty("context")
    public String getContext() {
        return context;
    }

    @JsonProperty("contextId")
    public String getContextId() {
        return contextId;
    }

    @JsonProperty("fromStub")
    public String getFromStub() {
        return fromStub;
    }

    @JsonProperty("fromcache")
    public String getFromcache() {
        return fromcache;
    }

    @JsonProperty("generated")
    public String getGenerated() {
        return generated;
    }

    @JsonProperty("project")
    public String getProject() {
        return project;
    }

    @JsonProperty("sequence")
    public String getSequence() {
        return sequence;
    }

    @JsonProperty("signature")
    public String getSignature() {
        return signature;
    }

    @JsonProperty("transaction")
    public String getTransaction() {
        return transaction;
    }

    @JsonProperty("version")
    public String getVersion() {
        return version;
    }

    /**
     * A repeated unknown key overwrites the earlier value in the HashMap. The extras do not
     * iterate in the order they arrived.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("connector")
    public void setConnector(String connector) {
        this.connector = connector;
    }

    @JsonProperty("context")
    public void setContext(String context) {
        this.context = context;
    }

    @JsonProperty("contextId")
    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    @JsonProperty("fromStub")
    public void setFromStub(String fromStub) {
        this.fromStub = fromStub;
    }

    @JsonProperty("fromcache")
    public void setFromcache(String fromcache) {
        this.fromcache = fromcache;
    }

    @JsonProperty("generated")
    public void setGenerated(String generated) {
        this.generated = generated;
    }

    @JsonProperty("project")
    public void setProject(String project) {
        this.project = project;
    }

    @JsonProperty("sequence")
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @JsonProperty("signature")
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @JsonProperty("transaction")
    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    @JsonProperty("version")
    public void setVersion(String version) {
        this.version = version;
    }

}
