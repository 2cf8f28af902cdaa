/*
 * Carries the details of one account as returned under lookingForClientAccountDataResponse:
 * balances, opening and end dates, contract duration, advances, withdrawals, rate, initial payment
 * and a list of asset distribution entries. Every scalar is held as the raw string from the
 * payload, so no date, amount or rate is parsed or validated here, and callers must convert and
 * handle malformed or empty text themselves. Jackson fills the object through the no-argument
 * constructor and the setters, and sends undeclared keys to the additional-properties map so that
 * new fields in the reply do not break binding. With no equals or hashCode, instances compare by
 * identity.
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

public class LookingForClientAccountDataResponse {

    @JsonProperty("accountBalance")
    private String accountBalance;
    @JsonProperty("accountEndDate")
    private String accountEndDate;
    @JsonProperty("accountOpeningDate")
    private String accountOpeningDate;
    @JsonProperty("advancesAmount")
    private String advancesAmount;
    @JsonProperty("advancesInterestsAmount")
    private String advancesInterestsAmount;
    @JsonProperty("availableAmountWithdrawal")
    private String availableAmountWithdrawal;
    @JsonProperty("availableBalance")
    private String availableBalance;
    @JsonProperty("contractDuration")
    private String contractDuration;
    /**
     * Receives every key not declared here. Being final it is never swapped out, and the
     * any-getter writes its entries back at the same level as the declared fields.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Initialized empty so that a reply without assetsDistributionArray still gives a list to
     * iterate. When the key is present the setter replaces the list, and a JSON null sets it to
     * null.
     */
    @JsonProperty("assetsDistributionArray")
    private List<AssetDistribution> assetsDistributionArray = new ArrayList<AssetDistribution>();
    @JsonProperty("initialPaymentAmount")
    private String initialPaymentAmount;
    @JsonProperty("numberOfAdvances")
    private String numberOfAdvances;
    @JsonProperty("numberOfWithdrawal")
    private String numberOfWithdrawal;
    @JsonProperty("rate")
    private String rate;
    @JsonProperty("unavailableBalance")
    private String unavailableBalance;

    /**
     * No args constructor for use in serialization
     */
    public LookingForClientAccountDataResponse() {
    }

    @JsonProperty("accountBalance")
    public String getAccountBalance() {
        return accountBalance;
    }

    @JsonProperty("accountBalance")
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    @JsonProperty("accountEndDate")
    public String getAccountEndDate() {
        return accountEndDate;
    }

    @JsonProperty("accountEndDate")
    public void setAccountEndDate(String accountEndDate) {
        this.accountEndDate = accountEndDate;
    }

    @JsonProperty("accountOpeningDate")
    public String getAccountOpeningDate() {
        return accountOpeningDate;
    }

    @JsonProperty("accountOpeningDate")
    public void setAccountOpeningDate(String accountOpeningDate) {
        this.accountOpeningDate = accountOpeningDate;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A key that appears twice keeps only its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Unlike most accessors here, these carry no annotation. Binding still uses the advancesAmount
     * key, because the field annotation and the bean name derived from getAdvancesAmount agree on
     * that name.
     */
    public String getAdvancesAmount() {
        return advancesAmount;
    }

    public void setAdvancesAmount(String advancesAmount) {
        this.advancesAmount = advancesAmount;
    }

    /**
     * Maps to advancesInterestsAmount the same way, through the field annotation and the matching
     * bean name.
     */
    public String getAdvancesInterestsAmount() {
        return advancesInterestsAmount;
    }

    public void setAdvancesInterestsAmount(String advancesInterestsAmount) {
        this.advancesInterestsAmount = advancesInterestsAmount;
    }

    @JsonProperty("assetsDistributionArray")
    public List<AssetDistribution> getAssetsDistributionArray() {
        return assetsDistributionArray;
    }

    @JsonProperty("assetsDistributionArray")
    public void setAssetsDistributionArray(List<AssetDistribution> assetsDistributionArray) {
        // Stores the given list reference itself, so a caller's later changes to that list show up
        // here.
        this.assetsDistributionArray = assetsDistributionArray;
    }

    @JsonProperty("availableAmountWithdrawal")
    public String getAvailableAmountWithdrawal() {
        return availableAmountWithdrawal;
    }

    @JsonProperty("availableAmountWithdrawal")
    public void setAvailableAmountWithdrawal(String availableAmountWithdrawal) {
        this.availableAmountWithdrawal = availableAmountWithdrawal;
    }

    @JsonProperty("availableBalance")
    public String getAvailableBalance() {
        return availableBalance;
    }

    @JsonProperty("availableBalance")
    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    @JsonProperty("contractDuration")
    public String getContractDuration() {
        return contractDuration;
    }

    @JsonProperty("contractDuration")
    public void setContractDuration(String contractDuration) {
        this.contractDuration = contractDuration;
    }

    @JsonProperty("initialPaymentAmount")
    public String getInitialPaymentAmount() {
        return initialPaymentAmount;
    }

    @JsonProperty("initialPaymentAmount")
    public void setInitialPaymentAmount(String initialPaymentAmount) {
        this.initialPaymentAmount = initialPaymentAmount;
    }

    /**
     * Counts such as numberOfAdvances and numberOfWithdrawal are strings too, so an empty value
     * arrives as empty text rather than zero.
     */
    @JsonProperty("numberOfAdvances")
    public String getNumberOfAdvances() {
        return numberOfAdvances;
    }

    @JsonProperty("numberOfAdvances")
    public void setNumberOfAdvances(String numberOfAdvances) {
        this.numberOfAdvances = numberOfAdvances;
    }

    @JsonProperty("numberOfWithdrawal")
    public String getNumberOfWithdrawal() {
        return numberOfWithdrawal;
    }

    @JsonProperty("numberOfWithdrawal")
    public void setNumberOfWithdrawal(String numberOfWithdrawal) {
        this.numberOfWithdrawal = numberOfWithdrawal;
    }

    /**
     * The rate is kept as text, so its scale, percent or fraction, is whatever the payload uses.
     */
    @JsonProperty("rate")
    public String getRate() {
        return rate;
    }

    @JsonProperty("rate")
    public void setRate(String rate) {
        this.rate = rate;
    }

    @JsonProperty("unavailableBalance")
    public String getUnavailableBalance() {
        return unavailableBalance;
    }

    @JsonProperty("unavailableBalance")
    public void setUnavailableBalance(String unavailableBalance) {
        this.unavailableBalance = unavailableBalance;
    }

}
