/*
 * Holds the validating-capture results as one JSON object bound by Jackson. It has the same
 * amount, rate, account and flag properties as CheckingCaptureResponse, but lacks zePage1 and
 * zePage2, and its list elements are DistributionArray_. All scalars remain Strings as received.
 * Keys without a named property go into the extra map and are written back out when the object is
 * serialized. LifeInsurancePayment carries an instance under validatingCaptureResponse.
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

public class ValidatingCaptureResponse {

    /**
     * Amounts and rates are neither parsed nor checked here. Text such as "0" or "" is stored and
     * returned unchanged.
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
     * Initialised empty, so the getter returns an empty list when the key is absent. A JSON null,
     * or a null setter argument, replaces it with null.
     */
    @JsonProperty("distributionArray")
    private List<DistributionArray_> distributionArray = new ArrayList<>();
    /**
     * Kept as text, unlike the boolean field of the same name in LifeInsuranceData.
     */
    @JsonProperty("existingAnniversaryOffer")
    private String existingAnniversaryOffer;
    @JsonProperty("investedAmount")
    private String investedAmount;
    @JsonProperty("paymentAmount")
    private String paymentAmount;
    @JsonProperty("zeTimeDeb")
    private String zeTimeDeb;
    /**
     * Unbound keys are stored here. A response that contains zePage1 stores it as a map entry, not
     * a field, so getAdditionalProperties().get("zePage1") is the only way to read it.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Entries are emitted as top-level properties next to the named ones. The map is handed out
     * directly, so a caller's edits show up in the output.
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
     * Hands out the stored list itself, so edits through it change this response.
     */
    @JsonProperty("distributionArray")
    public List<DistributionArray_> getDistributionArray() {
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

    @JsonProperty("zeTimeDeb")
    public String getZeTimeDeb() {
        return zeTimeDeb;
    }

    /**
     * Jackson calls this for each unmatched key. A later duplicate key overwrites the earlier
     * entry.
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
     * Stores the given list reference as is, with no copy taken, so caller and response share the
     * same list.
     */
    @JsonProperty("distributionArray")
    public void setDistributionArray(List<DistributionArray_> distributionArray) {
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

    @JsonProperty("zeTimeDeb")
    public void setZeTimeDeb(String zeTimeDeb) {
        this.zeTimeDeb = zeTimeDeb;
    }

}
