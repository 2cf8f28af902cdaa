/*
 * Root of the JSON tree mapped by this package: an object of the form {"document": {...}}
 * deserializes into this class. Data then flows down through Document, ProxyResult and
 * SecuritiesAccountPayment to the checking and validating capture responses. Top-level keys other
 * than "document" are kept in the catch-all map and written back on serialization.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class PostSecuritiesAccountPayment {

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
