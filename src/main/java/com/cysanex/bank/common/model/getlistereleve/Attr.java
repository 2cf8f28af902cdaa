/*
 * Captures the "attr" object of a getlistereleve Document as eleven named string fields, each
 * bound to its JSON key on field, getter and setter alike. Keys outside those eleven are kept:
 * Jackson hands them to setAdditionalProperty, which stores them in a map that
 * getAdditionalProperties exposes and that Jackson writes back as top-level keys on serialization,
 * so unknown keys survive a read and write. The class defines no equals, hashCode or toString, so
 * instances compare by identity.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Attr {

    /**
     * Every value is typed String, so a JSON number or boolean here is taken as text by Jackson's
     * default scalar handling.
     */
    @JsonProperty("connector")
    private String connector;
    @JsonProperty("context")
    private String context;
    @JsonProperty("contextId")
    private String contextId;
    @JsonProperty("fromStub")
    private String fromStub;
    /**
     * The key is all lower case "fromcache", unlike the camel-case "fromStub"; the exact spelling
     * is what binds it.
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
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
     * Returns the live map rather than a copy, so a caller's changes show up in later
     * serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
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

    /**
     * Jackson calls this once per unrecognised key; a repeated key overwrites the earlier value
     * because HashMap.put replaces it. Values arrive as whatever Jackson builds for untyped
     * content, such as String, Number, Map or List.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
