/*
 * One reward accumulation entry with five fields: transaction date, points earned, point type,
 * merchant name and transaction amount. Each is kept as the string Jackson reads from its matching
 * key. No value is parsed or validated, so callers must convert points and amounts themselves.
 * equals and hashCode cover all five fields, so two entries with identical text are
 * interchangeable in sets and in list comparisons.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAccumulationDetails {

    @JsonProperty("transactionDate")
    private String transactionDate;

    /**
     * Points are text, so "5" and "05" count as different entries.
     */
    @JsonProperty("pointsEarned")
    private String pointsEarned;

    @JsonProperty("pointType")
    private String pointType;

    @JsonProperty("merchantDbaName")
    private String merchantDbaName;

    @JsonProperty("transactionAmount")
    private String transactionAmount;

    public GetAccumulationDetails() {}

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getMerchantDbaName() {
        return merchantDbaName;
    }

    public void setMerchantDbaName(String merchantDbaName) {
        this.merchantDbaName = merchantDbaName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    @Override
    public String toString() {
        return "GetAccumulationDetails{" + "transactionDate='" + transactionDate + '\'' + ", pointsEarned='"
                + pointsEarned + '\'' + ", pointType='" + pointType + '\'' + ", merchantDbaName='" + merchantDbaName
                + '\'' + ", transactionAmount='" + transactionAmount + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes subclasses and returns false for null before the cast.
        if (o == null || getClass() != o.getClass()) return false;

        GetAccumulationDetails that = (GetAccumulationDetails) o;

        // Fields are compared in declaration order, and the method returns false at the first one
        // that differs.
        if (transactionDate != null ? !transactionDate.equals(that.transactionDate) : that.transactionDate != null)
            return false;
        if (pointsEarned != null ? !pointsEarned.equals(that.pointsEarned) : that.pointsEarned != null) return false;
        if (pointType != null ? !pointType.equals(that.pointType) : that.pointType != null) return false;
        if (merchantDbaName != null ? !merchantDbaName.equals(that.merchantDbaName) : that.merchantDbaName != null)
            return false;
        return transactionAmount != null ? transactionAmount.equals(that.transactionAmount)
                : that.transactionAmount == null;
    }

    @Override
    public int hashCode() {
        // Fields are weighted by powers of 31 in declaration order. transactionDate is multiplied
        // by 923521 (31 to the fourth power) and transactionAmount by 1. Nulls add 0, so an entry
        // with every field null hashes to 0.
        int result = transactionDate != null ? transactionDate.hashCode() : 0;
        result = 31 * result + (pointsEarned != null ? pointsEarned.hashCode() : 0);
        result = 31 * result + (pointType != null ? pointType.hashCode() : 0);
        result = 31 * result + (merchantDbaName != null ? merchantDbaName.hashCode() : 0);
        result = 31 * result + (transactionAmount != null ? transactionAmount.hashCode() : 0);
        return result;
    }
}
