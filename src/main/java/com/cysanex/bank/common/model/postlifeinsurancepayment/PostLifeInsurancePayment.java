/*
 * Root type for binding the life-insurance payment JSON: the "document" key leads to Document,
 * which splits into Attr, ProxyResult and ProxyState. Jackson creates it with the implicit
 * no-argument constructor and fills it through setDocument, while other top-level keys are kept in
 * additionalProperties for round trips.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class PostLifeInsurancePayment {

    @JsonProperty("document")
    private Document document;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
