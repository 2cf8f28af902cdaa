/*
 * Groups up to three service responses found under ProxyResult's "listeEreleves" key, bound by
 * "serviceAUTHResponse", "serviceSEARCHResponse" and "serviceDOCResponse", and sends any other key
 * to an additional-properties map. Each response is optional: an absent key leaves its field null.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ListeEreleves {

    @JsonProperty("serviceAUTHResponse")
    private ServiceAUTHResponse serviceAUTHResponse;

    @JsonProperty("serviceSEARCHResponse")
    private ServiceSEARCHResponse serviceSEARCHResponse;

    @JsonProperty("serviceDOCResponse")
    private ServiceDOCResponse serviceDOCResponse;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @JsonProperty("serviceAUTHResponse")
    public ServiceAUTHResponse getServiceAUTHResponse() {
        return this.serviceAUTHResponse;
    }

    @JsonProperty("serviceSEARCHResponse")
    public ServiceSEARCHResponse getServiceSEARCHResponse() {
        return this.serviceSEARCHResponse;
    }

    @JsonProperty("serviceDOCResponse")
    public ServiceDOCResponse getserviceDOCResponse() {
        return this.serviceDOCResponse;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("serviceAUTHResponse")
    public void setServiceAUTHResponse(ServiceAUTHResponse serviceAUTHResponse) {
        this.serviceAUTHResponse = serviceAUTHResponse;
    }

    @JsonProperty("serviceSEARCHResponse")
    public void setServiceSEARCHResponse(ServiceSEARCHResponse serviceSEARCHResponse) {
        this.serviceSEARCHResponse = serviceSEARCHResponse;
    }

    @JsonProperty("serviceDOCResponse")
    public void setserviceDOCResponse(ServiceDOCResponse serviceDOCResponse) {
        this.serviceDOCResponse = serviceDOCResponse;
    }

    /**
     * A repeated unknown key keeps only its last value, since put replaces the earlier entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * A null response is printed as the text null, so this does not throw on a partly filled
     * object; the unknown-key map prints between the first and second response.
     */
    @Override
    public String toString() {
        return "ListeEreleves{" +
                "serviceAUTHResponse=" + serviceAUTHResponse +
                ", additionalProperties=" + additionalProperties +
                ", serviceSEARCHResponse=" + serviceSEARCHResponse +
                ", serviceDOCResponse=" + serviceDOCResponse +
                '}';
    }
}
