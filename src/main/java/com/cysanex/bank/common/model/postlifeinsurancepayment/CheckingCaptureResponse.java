/*
 * Holds one JSON object of capture-check results as Jackson reads and writes it. Named properties
 * bind through the annotated getters and setters. Any key without a matching property goes to an
 * extra map, so it survives a read-then-write round trip. Every scalar, amounts and rates
 * included, stays a String exactly as received, so nothing is parsed or validated here. The
 * distributionArray property nests a list of DistributionArray entries, and LifeInsurancePayment
 * carries an instance of this class under checkingCaptureResponse.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckingCaptureResponse {

    /**
     * Amount and rate fields are kept as raw text. A value such as "100.50", or an empty string,
     * is stored and returned unchanged, so callers must do their own parsing.
     */
    @JsonProperty("advanceRedemptionAmount")
    private String advanceRedemptionAmount;
    @JsonProperty("advanceRedemptionInterestAmount")
    private String advanceRedemptionInterestAmount;
    @JsonProperty("amountErrorFlag")
    private String amountErrorFlag;
    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;
    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;
    @JsonProperty("chargeAmount")
    private String chargeAmount;
    @JsonProperty("chargeRate")
    private String chargeRate;
    /**
     * Starts as an empty list, so a response without distributionArray gives an empty list rather
     * than null. An explicit JSON null goes through the setter and replaces it with null.
     */
    @JsonProperty("distributionArray")
    private List<DistributionArray> distributionArray = new ArrayList<>();
    /**
     * Kept as text, unlike the boolean field of the same name in LifeInsuranceData. Nothing in
     * this class converts between the two forms.
     */
    @JsonProperty("existingAnniversaryOffer")
    private String existingAnniversaryOffer;
    @JsonProperty("investedAmount")
    private String investedAmount;
    @JsonProperty("paymentAmount")
    private String paymentAmount;
    @JsonProperty("zePage1")
    private String zePage1;
    @JsonProperty("zePage2")
    private String zePage2;
    @JsonProperty("zeTimeDeb")
    private String zeTimeDeb;
    /**
     * Excluded from normal property binding, so the map itself is never written as a field named
     * additionalProperties. Its entries are handled only by the any-getter and any-setter.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Jackson writes each entry of this map as a top-level property beside the named ones. The map
     * itself is returned, not a copy, so a caller's changes alter what gets serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("advanceRedemptionAmount")
    public String getAdvanceRedemptionAmount() {
        return advanceRedemptionAmount;
    }

    @JsonProperty("advanceRedemptionInterestAmount")
    public String getAdvanceRedemptionInterestAmount() {
        return advanceRedemptionInterestAmount;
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

    @JsonProperty("chargeAmount")
    public String getChargeAmount() {
        return chargeAmount;
    }

    @JsonProperty("chargeRate")
    public String getChargeRate() {
        return chargeRate;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this response.
     */
    @JsonProperty("distributionArray")
    public List<DistributionArray> getDistributionArray() {
        return distributionArray;
    }

    @JsonProperty("existingAnniversaryOffer")
    public String getExistingAnniversaryOffer() {
        return existingAnniversaryOffer;
    }

    @JsonProperty("investedAmount")
    public String getInvestedAmount() {
        return investedAmount;
    }

    @JsonProperty("paymentAmount")
    public String getPaymentAmount() {
        return paymentAmount;
    }

    @JsonProperty("zePage1")
    public String getZePage1() {
        return zePage1;
    }

    @JsonProperty("zePage2")
    public String getZePage2() {
        return zePage2;
    }

    @JsonProperty("zeTimeDeb")
    public String getZeTimeDeb() {
        return zeTimeDeb;
    }

    /**
     * Jackson calls this for every incoming key that matches no named property. For example, an
     * unexpected "foo": 1 becomes the entry foo -> 1. If a key repeats, the later value overwrites
     * the earlier one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("advanceRedemptionAmount")
    public void setAdvanceRedemptionAmount(String advanceRedemptionAmount) {
        this.advanceRedemptionAmount = advanceRedemptionAmount;
    }

    @JsonProperty("advanceRedemptionInterestAmount")
    public void setAdvanceRedemptionInterestAmount(String advanceRedemptionInterestAmount) {
        this.advanceRedemptionInterestAmount = advanceRedemptionInterestAmount;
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

    @JsonProperty("chargeAmount")
    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    @JsonProperty("chargeRate")
    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    /**
     * Stores the given list reference as is rather than copying entries, so the caller's list and
     * this object share it from then on.
     */
    @JsonProperty("distributionArray")
    public void setDistributionArray(List<DistributionArray> distributionArray) {
        this.distributionArray = distributionArray;
    }

    @JsonProperty("existingAnniversaryOffer")
    public void setExistingAnniversaryOffer(String existingAnniversaryOffer) {
        this.existingAnniversaryOffer = existingAnniversaryOffer;
    }

    @JsonProperty("investedAmount")
    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    @JsonProperty("paymentAmount")
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @JsonProperty("zePage1")
    public void setZePage1(String zePage1) {
        this.zePage1 = zePage1;
    }

    @JsonProperty("zePage2")
    public void setZePage2(String zePage2) {
        this.zePage2 = zePage2;
    }

    @JsonProperty("zeTimeDeb")
    public void setZeTimeDeb(String zeTimeDeb) {
        this.zeTimeDeb = zeTimeDeb;
    }

}
