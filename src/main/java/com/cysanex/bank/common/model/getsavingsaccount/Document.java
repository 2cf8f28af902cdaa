/*
 * Groups the parts of a savings-account reply document: an attr metadata block, a ProxyResult and
 * a ProxyState, plus any undeclared keys kept in a map. Jackson fills it through the no-argument
 * constructor and the setters, and writes the extra keys back alongside the declared ones.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.cysanex.bank.common.model.ProxyState;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Document {

    @JsonProperty("attr")
    private Attr attr;

    /**
     * The JSON keys ProxyResult and ProxyState start with a capital letter while the Java names do
     * not. The annotations pin the exact keys, where default bean naming would look for
     * proxyResult instead.
     */
    @JsonProperty("ProxyResult")
    private ProxyResult proxyResult;
    @JsonProperty("ProxyState")
    private ProxyState proxyState;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public Document() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("attr")
    public Attr getAttr() {
        return attr;
    }

    @JsonProperty("ProxyResult")
    public ProxyResult getProxyResult() {
        return proxyResult;
    }

    @JsonProperty("ProxyState")
    public ProxyState getProxyState() {
        return proxyState;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("attr")
    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    @JsonProperty("ProxyResult")
    public void setProxyResult(ProxyResult proxyResult) {
        this.proxyResult = proxyResult;
    }

    @JsonProperty("ProxyState")
    public void setProxyState(ProxyState proxyState) {
        this.proxyState = proxyState;
    }

}
