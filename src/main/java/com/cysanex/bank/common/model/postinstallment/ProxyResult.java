/*
 * Holds the result branch of the installment reply. It maps the key "InfosPlanDeVersement" to the
 * type of the same name and keeps other keys in additionalProperties.
 */
package com.cysanex.bank.common.model.postinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyResult {

    /**
     * When the key is missing or holds JSON null, this field stays null. Callers reaching for the
     * plan data must test it before calling getUpdatingInstallmentResponse.
     */
    @JsonProperty("InfosPlanDeVersement")
    private com.cysanex.bank.common.model.postinstallment.InfosPlanDeVersement InfosPlanDeVersement;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("InfosPlanDeVersement")
    public com.cysanex.bank.common.model.postinstallment.InfosPlanDeVersement getInfosPlanDeVersement() {
        return InfosPlanDeVersement;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("InfosPlanDeVersement")
    public void setInfosPlanDeVersement(com.cysanex.bank.common.model.postinstallment.InfosPlanDeVersement InfosPlanDeVersement) {
        this.InfosPlanDeVersement = InfosPlanDeVersement;
    }

}
