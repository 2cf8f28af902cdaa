/*
 * Holds the top level of the installment-update reply as Jackson binds it: eight string metadata
 * entries, a nested ProxyResult that leads to the plan data, and a ProxyState with the call
 * outcome. Each known key is tied to its field by the same name on the field, the getter and the
 * setter, so reading and writing use one spelling. Any key not declared here goes into
 * additionalProperties through the any-setter, and the any-getter writes it back out flat, so an
 * unexpected key survives a read followed by a write. A key absent from the input leaves its field
 * null, so callers walking down to ProxyResult or ProxyState must check each level.
 */
package com.cysanex.bank.common.model.postinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Document {

    /**
     * Keys that start with a hyphen, such as "-context", cannot be Java identifiers, so the
     * annotation maps the JSON spelling onto the field. Changing the string here without changing
     * the matching getter and setter would split reading and writing across two names.
     */
    @JsonProperty("-context")
    private String Context;
    @JsonProperty("-contextId")
    private String ContextId;
    @JsonProperty("-fromStub")
    private String FromStub;
    @JsonProperty("-fromcache")
    private String Fromcache;
    @JsonProperty("-generated")
    private String Generated;
    @JsonProperty("-project")
    private String Project;
    @JsonProperty("ProxyResult")
    private com.cysanex.bank.common.model.postinstallment.ProxyResult ProxyResult;
    @JsonProperty("ProxyState")
    private com.cysanex.bank.common.model.postinstallment.ProxyState ProxyState;
    @JsonProperty("-sequence")
    private String Sequence;
    @JsonProperty("-signature")
    private String Signature;
    @JsonProperty("-version")
    private String Version;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy, so entries a caller adds here are emitted as top-level
     * keys next to the declared ones on the next serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("-context")
    public String getContext() {
        return Context;
    }

    @JsonProperty("-contextId")
    public String getContextId() {
        return ContextId;
    }

    @JsonProperty("-fromStub")
    public String getFromStub() {
        return FromStub;
    }

    @JsonProperty("-fromcache")
    public String getFromcache() {
        return Fromcache;
    }

    @JsonProperty("-generated")
    public String getGenerated() {
        return Generated;
    }

    @JsonProperty("-project")
    public String getProject() {
        return Project;
    }

    @JsonProperty("ProxyResult")
    public com.cysanex.bank.common.model.postinstallment.ProxyResult getProxyResult() {
        return ProxyResult;
    }

    @JsonProperty("ProxyState")
    public com.cysanex.bank.common.model.postinstallment.ProxyState getProxyState() {
        return ProxyState;
    }

    @JsonProperty("-sequence")
    public String getSequence() {
        return Sequence;
    }

    @JsonProperty("-signature")
    public String getSignature() {
        return Signature;
    }

    @JsonProperty("-version")
    public String getVersion() {
        return Version;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("-context")
    public void setContext(String Context) {
        this.Context = Context;
    }

    @JsonProperty("-contextId")
    public void setContextId(String ContextId) {
        this.ContextId = ContextId;
    }

    @JsonProperty("-fromStub")
    public void setFromStub(String FromStub) {
        this.FromStub = FromStub;
    }

    @JsonProperty("-fromcache")
    public void setFromcache(String Fromcache) {
        this.Fromcache = Fromcache;
    }

    @JsonProperty("-generated")
    public void setGenerated(String Generated) {
        this.Generated = Generated;
    }

    @JsonProperty("-project")
    public void setProject(String Project) {
        this.Project = Project;
    }

    @JsonProperty("ProxyResult")
    public void setProxyResult(ProxyResult ProxyResult) {
        this.ProxyResult = ProxyResult;
    }

    @JsonProperty("ProxyState")
    public void setProxyState(com.cysanex.bank.common.model.postinstallment.ProxyState ProxyState) {
        this.ProxyState = ProxyState;
    }

    @JsonProperty("-sequence")
    public void setSequence(String Sequence) {
        this.Sequence = Sequence;
    }

    @JsonProperty("-signature")
    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    @JsonProperty("-version")
    public void setVersion(String Version) {
        this.Version = Version;
    }

}
