/*
 * Holds one page of a transaction listing: a pagination status string and the transactions under
 * transactionArray. Any further JSON keys are captured in a map and written back on serialization.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayingFirstPageResponse {

    @JsonProperty("paginationStatus")
    private String paginationStatus;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Starts as an empty list, so a payload without transactionArray yields an empty list instead
     * of null. A payload with the key replaces the list through the setter, and an explicit JSON
     * null leaves it null.
     */
    @JsonProperty("transactionArray")
    private List<TransactionArray> transactionArray = new ArrayList<TransactionArray>();

    /**
     * No args constructor for use in serialization
     */
    public DisplayingFirstPageResponse() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("paginationStatus")
    public String getPaginationStatus() {
        return paginationStatus;
    }

    @JsonProperty("transactionArray")
    public List<TransactionArray> getTransactionArray() {
        return transactionArray;
    }

    /**
     * Any key other than paginationStatus and transactionArray lands here, and a later duplicate
     * overwrites an earlier one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("paginationStatus")
    public void setPaginationStatus(String paginationStatus) {
        this.paginationStatus = paginationStatus;
    }

    @JsonProperty("transactionArray")
    public void setTransactionArray(List<TransactionArray> transactionArray) {
        this.transactionArray = transactionArray;
    }

}
