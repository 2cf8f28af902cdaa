/*
 * Holds three strings bound to the capitalized JSON keys "Message", "ReturnCode" and "Status",
 * plus a catch-all map for any other key. Document's "ProxyState" field is typed with the
 * ProxyState class in com.cysanex.bank.common.model, not with this class. Values stay strings, so
 * a return code is compared as text: "0" and "00" are different.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyState {

    @JsonProperty("Message")
    private String message;
    @JsonProperty("ReturnCode")
    private String returnCode;
    @JsonProperty("Status")
    private String status;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("ReturnCode")
    public String getReturnCode() {
        return returnCode;
    }

    @JsonProperty("Status")
    public String getStatus() {
        return status;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("ReturnCode")
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @JsonProperty("Status")
    public void setStatus(String status) {
        this.status = status;
    }
}
