/*
 * Maps the "document" object of a PostSecuritiesAccountPayment onto three parts: the "attr"
 * metadata, the "ProxyResult" payload and the "ProxyState" status. Any other key is kept in a
 * catch-all map and written back on serialization. The "ProxyResult" and "ProxyState" keys begin
 * with a capital letter, and the JSON must match that exactly.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Document {

    @JsonProperty("attr")
    private Attr attr;
    @JsonProperty("ProxyResult")
    private ProxyResult proxyResult;
    /**
     * This is fully qualified on purpose: it uses com.cysanex.bank.common.model.ProxyState, not
     * the ProxyState class in this package.
     */
    @JsonProperty("ProxyState")
    private com.cysanex.bank.common.model.ProxyState proxyState;
    /**
     * Keyed by JSON name; if an unknown key repeats, only its last value is kept. The map's
     * entries are written out beside the three named keys.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
    public com.cysanex.bank.common.model.ProxyState getProxyState() {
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
    public void setProxyState(com.cysanex.bank.common.model.ProxyState proxyState) {
        this.proxyState = proxyState;
    }
}
