/*
 * Holds the result branch of the life-insurance reply. It binds the "lifeInsurancePayment" key to
 * a LifeInsurancePayment object and keeps any other keys in additionalProperties.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyResult {

    @JsonProperty("lifeInsurancePayment")
    private com.cysanex.bank.common.model.postlifeinsurancepayment.LifeInsurancePayment lifeInsurancePayment;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Returns null if the reply lacked the key or gave it as JSON null. Nothing here substitutes
     * an empty object, so callers must check before using the payment.
     */
    @JsonProperty("lifeInsurancePayment")
    public com.cysanex.bank.common.model.postlifeinsurancepayment.LifeInsurancePayment getLifeInsurancePayment() {
        return lifeInsurancePayment;
    }

    /**
     * Receives each unmatched key of the result object. A repeated key keeps only its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("lifeInsurancePayment")
    public void setLifeInsurancePayment(com.cysanex.bank.common.model.postlifeinsurancepayment.LifeInsurancePayment lifeInsurancePayment) {
        this.lifeInsurancePayment = lifeInsurancePayment;
    }

}
