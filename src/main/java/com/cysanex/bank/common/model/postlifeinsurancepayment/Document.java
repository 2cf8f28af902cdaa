/*
 * Holds the top-level content of the life-insurance payment reply: attr carries the metadata
 * strings, ProxyResult the payment data and ProxyState the call outcome. Keys outside these three
 * go to additionalProperties.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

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
     * ProxyResult and ProxyState are public, so code may read or assign them directly as well as
     * through the accessors. Both paths touch the same field, and Jackson uses the annotated name
     * "ProxyResult" either way.
     */
    @JsonProperty("ProxyResult")
    public com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyResult ProxyResult;
    @JsonProperty("ProxyState")
    public com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyState ProxyState;

    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Returns null when the reply had no "attr" key, so callers reading the metadata must check
     * before dereferencing.
     */
    @JsonProperty("attr")
    public Attr getAttr() {
        return attr;
    }

    @JsonProperty("ProxyResult")
    public com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyResult getProxyResult() {
        return ProxyResult;
    }

    @JsonProperty("ProxyState")
    public com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyState getProxyState() {
        return ProxyState;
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
    public void setProxyResult(com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyResult ProxyResult) {
        this.ProxyResult = ProxyResult;
    }

    @JsonProperty("ProxyState")
    public void setProxyState(com.cysanex.bank.common.model.postlifeinsurancepayment.ProxyState ProxyState) {
        this.ProxyState = ProxyState;
    }

}
