/*
 * Root type for binding the installment-update JSON: its only declared key, "document", leads to
 * Document and from there to ProxyResult and ProxyState. Jackson builds it through the implicit
 * no-argument constructor and then calls the setters, and any other top-level keys go to
 * additionalProperties.
 */
package com.cysanex.bank.common.model.postinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class PostInstallment {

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
