/*
 * Models the "document" object wrapped by ListEreleveResponse: an "attr" block, a ProxyResult
 * holding the payload, and the shared ProxyState type, with any other key collected into a map. It
 * defines no equals, hashCode or toString, so printing a ListEreleveResponse shows this object's
 * default identity form.
 */
package com.cysanex.bank.common.model.getlistereleve;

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
    @JsonProperty("attr")
    public Attr getAttr() {
        return attr;
    }

    @JsonProperty("attr")
    public void setAttr(Attr attr) {
        this.attr = attr;
    }
    /**
     * The field shares its name with its type ProxyResult, which Java allows; within this class
     * the simple name means the type in type positions and the field in expressions.
     */
    @JsonProperty("ProxyResult")
    private ProxyResult ProxyResult;
    @JsonProperty("ProxyState")
    private ProxyState ProxyState;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap();
    @JsonProperty("ProxyResult")
    public ProxyResult getProxyResult() {
        return ProxyResult;
    }

    @JsonProperty("ProxyResult")
    public void setProxyResult(ProxyResult ProxyResult) {
        this.ProxyResult = ProxyResult;
    }

    @JsonProperty("ProxyState")
    public ProxyState getProxyState() {
        return ProxyState;
    }

    @JsonProperty("ProxyState")
    public void setProxyState(ProxyState ProxyState) {
        this.ProxyState = ProxyState;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated unknown key keeps only its last value, since put replaces the earlier entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
