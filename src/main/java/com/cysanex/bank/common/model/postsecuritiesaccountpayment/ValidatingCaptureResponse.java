/*
 * Maps the "validatingCaptureResponse" object onto six strings: the amount error flag, the two
 * bank account identifiers, the invested and payment amounts, and a transactionId. It shares five
 * keys with CheckingCaptureResponse but has no erreurFonctionnelle, zeConsultation or zePage1.
 * Unlike that class, it keeps unknown keys in a catch-all map. It also does not override equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ValidatingCaptureResponse {

    @JsonProperty("amountErrorFlag")
    private String amountErrorFlag;
    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;
    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;
    /**
     * Amounts are kept exactly as received and nothing here parses them. Compared as text, "10.0"
     * and "10.00" count as different.
     */
    @JsonProperty("investedAmount")
    private String investedAmount;
    @JsonProperty("paymentAmount")
    private String paymentAmount;
    @JsonProperty("transactionId")
    private String transactionId;
    /**
     * Keys that match none of the six named properties land here; a repeated key keeps only its
     * last value. The entries are written back beside the named keys on serialization.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("amountErrorFlag")
    public String getAmountErrorFlag() {
        return amountErrorFlag;
    }

    @JsonProperty("bankAccountIDAccountNumber")
    public String getBankAccountIDAccountNumber() {
        return bankAccountIDAccountNumber;
    }

    @JsonProperty("bankAccountIDBranchDomiciliation")
    public String getBankAccountIDBranchDomiciliation() {
        return bankAccountIDBranchDomiciliation;
    }

    @JsonProperty("investedAmount")
    public String getInvestedAmount() {
        return investedAmount;
    }

    @JsonProperty("paymentAmount")
    public String getPaymentAmount() {
        return paymentAmount;
    }

    @JsonProperty("transactionId")
    public String getTransactionId() {
        return transactionId;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("amountErrorFlag")
    public void setAmountErrorFlag(String amountErrorFlag) {
        this.amountErrorFlag = amountErrorFlag;
    }

    @JsonProperty("bankAccountIDAccountNumber")
    public void setBankAccountIDAccountNumber(String bankAccountIDAccountNumber) {
        this.bankAccountIDAccountNumber = bankAccountIDAccountNumber;
    }

    @JsonProperty("bankAccountIDBranchDomiciliation")
    public void setBankAccountIDBranchDomiciliation(String bankAccountIDBranchDomiciliation) {
        this.bankAccountIDBranchDomiciliation = bankAccountIDBranchDomiciliation;
    }

    @JsonProperty("investedAmount")
    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    @JsonProperty("paymentAmount")
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @JsonProperty("transactionId")
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
