/*
 * Wraps the single "securitiesAccountPayment" object found under a Document's "ProxyResult" key,
 * and sends any sibling keys to a catch-all map that is written back on serialization. When the
 * key is absent, getSecuritiesAccountPayment returns null. Callers walking down to the capture
 * responses therefore need a null check at this step.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyResult {

    @JsonProperty("securitiesAccountPayment")
    private SecuritiesAccountPayment securitiesAccountPayment;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("securitiesAccountPayment")
    public SecuritiesAccountPayment getSecuritiesAccountPayment() {
        return securitiesAccountPayment;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("securitiesAccountPayment")
    public void setSecuritiesAccountPayment(SecuritiesAccountPayment securitiesAccountPayment) {
        this.securitiesAccountPayment = securitiesAccountPayment;
    }
}
