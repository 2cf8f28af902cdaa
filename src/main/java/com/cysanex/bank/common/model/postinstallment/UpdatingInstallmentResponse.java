/*
 * Holds the fields of an updated payment plan: amount, payment day, periodicity, start month and
 * year, transaction date and an existing marker, all kept as strings exactly as the reply gives
 * them. Nothing here parses or checks them, so a start month of "13" or an empty amount is stored
 * as is, and any conversion to numbers or dates is left to the caller. Unknown keys go to
 * additionalProperties, so a new field in the reply does not make binding fail.
 */
package com.cysanex.bank.common.model.postinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class UpdatingInstallmentResponse {

    /**
     * Kept as text, so a JSON number 1250.50 arrives as "1250.50" without floating-point rounding.
     * Any arithmetic requires the caller to parse it.
     */
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("existing")
    private String existing;
    @JsonProperty("paymentDay")
    private String paymentDay;
    @JsonProperty("periodicity")
    private String periodicity;
    /**
     * startMonth and startYear arrive as separate strings. Building a date from them means parsing
     * both, and either one may be null if its key is absent.
     */
    @JsonProperty("startMonth")
    private String startMonth;
    @JsonProperty("startYear")
    private String startYear;
    @JsonProperty("transactionDate")
    private String transactionDate;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("amount")
    public String getAmount() {
        return amount;
    }

    @JsonProperty("existing")
    public String getExisting() {
        return existing;
    }

    @JsonProperty("paymentDay")
    public String getPaymentDay() {
        return paymentDay;
    }

    @JsonProperty("periodicity")
    public String getPeriodicity() {
        return periodicity;
    }

    @JsonProperty("startMonth")
    public String getStartMonth() {
        return startMonth;
    }

    @JsonProperty("startYear")
    public String getStartYear() {
        return startYear;
    }

    @JsonProperty("transactionDate")
    public String getTransactionDate() {
        return transactionDate;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("amount")
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @JsonProperty("existing")
    public void setExisting(String existing) {
        this.existing = existing;
    }

    @JsonProperty("paymentDay")
    public void setPaymentDay(String paymentDay) {
        this.paymentDay = paymentDay;
    }

    @JsonProperty("periodicity")
    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    @JsonProperty("startMonth")
    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    @JsonProperty("startYear")
    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    @JsonProperty("transactionDate")
    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

}
