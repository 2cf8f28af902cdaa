/*
 * Value object for a tax-situation payload: a balance and unrealized gains as text, plus a list of
 * per-year entries, bound to JSON through field-level @JsonProperty. equals and hashCode cover all
 * three fields null-safely. Two instances match when each field is null on both sides or equal,
 * and the list is compared element by element through GetYearData.equals.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GetDisplayingTaxSituationResponse {

    @JsonProperty("balance")
    private String balance;
    @JsonProperty("unrealizedGains")
    private String unrealizedGains;
    @JsonProperty("yearData")
    private ArrayList<GetYearData> yearData;

    /**
     * The instanceof check accepts subclasses and returns false for null. After it, fields are
     * compared in the order balance, unrealizedGains, yearData, and the first mismatch stops the
     * check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetDisplayingTaxSituationResponse)) return false;

        GetDisplayingTaxSituationResponse that = (GetDisplayingTaxSituationResponse) o;

        if (balance != null ? !balance.equals(that.balance) : that.balance != null)
            return false;
        if (unrealizedGains != null ? !unrealizedGains.equals(that.unrealizedGains) : that.unrealizedGains != null)
            return false;
        return yearData != null ? yearData.equals(that.yearData) : that.yearData == null;
    }

    public String getBalance() {
        return balance;
    }

    public String getUnrealizedGains() {
        return unrealizedGains;
    }

    /**
     * Returns the stored list itself, so adding or changing entries changes this object's equality
     * and hash.
     */
    public ArrayList<GetYearData> getYearData() {
        return yearData;
    }

    /**
     * Folds the field hashes with multiplier 31 in the same field order as equals. A null field
     * adds 0, so an instance with all fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = balance != null ? balance.hashCode() : 0;
        result = 31 * result + (unrealizedGains != null ? unrealizedGains.hashCode() : 0);
        result = 31 * result + (yearData != null ? yearData.hashCode() : 0);
        return result;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setUnrealizedGains(String unrealizedGains) {
        this.unrealizedGains = unrealizedGains;
    }

    public void setYearData(ArrayList<GetYearData> yearData) {
        this.yearData = yearData;
    }

    /**
     * The printed label is "DisplayingTaxSituationResponse", which drops the Get prefix of the
     * class name.
     */
    @Override
    public String toString() {
        return "DisplayingTaxSituationResponse{" +
                "balance='" + balance + '\'' +
                ", unrealizedGains='" + unrealizedGains + '\'' +
                ", yearData=" + yearData +
                '}';
    }
}
