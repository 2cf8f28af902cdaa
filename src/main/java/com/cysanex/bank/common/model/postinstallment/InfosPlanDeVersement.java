/*
 * Wraps the object found under ProxyResult.InfosPlanDeVersement. It binds the single key
 * "updatingInstallmentResponse" to an UpdatingInstallmentResponse and keeps any sibling keys in
 * additionalProperties.
 */
package com.cysanex.bank.common.model.postinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class InfosPlanDeVersement {

    @JsonProperty("updatingInstallmentResponse")
    private UpdatingInstallmentResponse updatingInstallmentResponse;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("updatingInstallmentResponse")
    public UpdatingInstallmentResponse getUpdatingInstallmentResponse() {
        return updatingInstallmentResponse;
    }

    /**
     * Jackson calls this once for each key it cannot match. A key seen twice keeps only its last
     * value, because HashMap.put replaces the earlier entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("updatingInstallmentResponse")
    public void setUpdatingInstallmentResponse(UpdatingInstallmentResponse updatingInstallmentResponse) {
        this.updatingInstallmentResponse = updatingInstallmentResponse;
    }

}
