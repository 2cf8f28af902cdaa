/*
 * Jackson-bound record for one transaction entry. It has eight JSON members: gross and net
 * amounts, unit count, unit price, date, identifier and two labels. Each is read and written as a
 * String through paired annotated getters and setters. No value is parsed or checked, so numbers
 * and dates keep whatever text the JSON carried, and a missing member leaves its field null.
 * Members with any other name go to the additional-properties map through the any-setter, and the
 * any-getter emits them again.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class TransactionArray {

    /**
     * Amounts are Strings, so any arithmetic or comparison needs an explicit parse by the caller.
     * An empty or non-numeric value is stored exactly as received.
     */
    @JsonProperty("grossAmount")
    private String grossAmount;
    @JsonProperty("label1")
    private String label1;
    @JsonProperty("label2")
    private String label2;
    @JsonProperty("netAmount")
    private String netAmount;
    @JsonProperty("numberOfUnits")
    private String numberOfUnits;
    /**
     * The date is kept as raw text, and no format is imposed or validated here.
     */
    @JsonProperty("transactionDate")
    private String transactionDate;
    @JsonProperty("transactionID")
    private String transactionID;
    @JsonProperty("unitPrice")
    private String unitPrice;
    /**
     * Catch-all for unknown keys, ignored as a property itself so it is not nested in the output.
     * Because it is a HashMap, the order of these keys on output does not follow their input
     * order.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Hands out the live map, so edits by callers change what is serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("grossAmount")
    public String getGrossAmount() {
        return grossAmount;
    }

    @JsonProperty("label1")
    public String getLabel1() {
        return label1;
    }

    @JsonProperty("label2")
    public String getLabel2() {
        return label2;
    }

    @JsonProperty("netAmount")
    public String getNetAmount() {
        return netAmount;
    }

    @JsonProperty("numberOfUnits")
    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    @JsonProperty("transactionDate")
    public String getTransactionDate() {
        return transactionDate;
    }

    @JsonProperty("transactionID")
    public String getTransactionID() {
        return transactionID;
    }

    @JsonProperty("unitPrice")
    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Invoked once for each key that matches none of the eight named members. When the same key
     * appears twice, the second value replaces the first.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("grossAmount")
    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    @JsonProperty("label1")
    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    @JsonProperty("label2")
    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    @JsonProperty("netAmount")
    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    @JsonProperty("numberOfUnits")
    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    @JsonProperty("transactionDate")
    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    @JsonProperty("transactionID")
    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    @JsonProperty("unitPrice")
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

}
