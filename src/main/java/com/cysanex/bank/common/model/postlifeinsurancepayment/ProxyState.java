/*
 * Carries the outcome of the life-insurance payment call as three strings, Message, ReturnCode and
 * Status, added to the shared base class com.cysanex.bank.common.model.ProxyState. Keys with no
 * declared field are kept in this class's own additionalProperties map.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class needs its full name because the simple name ProxyState here refers to this class.
 */
public class ProxyState extends com.cysanex.bank.common.model.ProxyState {

    @JsonProperty("Message")
    private String Message;
    @JsonProperty("ReturnCode")
    private String ReturnCode;
    @JsonProperty("Status")
    private String Status;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return Message;
    }

    @JsonProperty("ReturnCode")
    public String getReturnCode() {
        return ReturnCode;
    }

    @JsonProperty("Status")
    public String getStatus() {
        return Status;
    }

    /**
     * Stores each unmatched key. A repeated key keeps the last value, since HashMap.put replaces
     * the old entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("Message")
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @JsonProperty("ReturnCode")
    public void setReturnCode(String ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    @JsonProperty("Status")
    public void setStatus(String Status) {
        this.Status = Status;
    }

}
