/*
 * Holds one transaction row as eight strings bound to JSON keys of the same names: amounts,
 * labels, unit count and price, date and identifier. No value is parsed or validated, so numbers
 * and dates keep the text form they arrived in. equals, hashCode and toString each cover all eight
 * fields.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTTransactionsArray {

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
    @JsonProperty("transactionDate")
    private String transactionDate;
    @JsonProperty("transactionID")
    private String transactionID;
    @JsonProperty("unitPrice")
    private String unitPrice;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GetTTransactionsArray))
            return false;

        GetTTransactionsArray that = (GetTTransactionsArray) o;

        // Fields are compared one by one as exact strings, and the first mismatch returns false.
        // So 10.0 and 10.00 in netAmount make two rows unequal even though the numbers match. A
        // field that is null on both sides counts as equal.
        if (grossAmount != null ? !grossAmount.equals(that.grossAmount) : that.grossAmount != null)
            return false;
        if (label1 != null ? !label1.equals(that.label1) : that.label1 != null)
            return false;
        if (label2 != null ? !label2.equals(that.label2) : that.label2 != null)
            return false;
        if (netAmount != null ? !netAmount.equals(that.netAmount) : that.netAmount != null)
            return false;
        if (numberOfUnits != null ? !numberOfUnits.equals(that.numberOfUnits) : that.numberOfUnits != null)
            return false;
        if (transactionDate != null ? !transactionDate.equals(that.transactionDate) : that.transactionDate != null)
            return false;
        if (transactionID != null ? !transactionID.equals(that.transactionID) : that.transactionID != null)
            return false;
        return unitPrice != null ? unitPrice.equals(that.unitPrice) : that.unitPrice == null;
    }

    public String getGrossAmount() {
        return grossAmount;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int hashCode() {
        // Folds the eight field hashes left to right as result = 31 * result + fieldHash, with
        // null counting as 0. For example, if only grossAmount is set, with hash h, each later
        // step multiplies by 31 and adds 0, giving h * 31^7 with normal int overflow wrapping.
        int result = grossAmount != null ? grossAmount.hashCode() : 0;
        result = 31 * result + (label1 != null ? label1.hashCode() : 0);
        result = 31 * result + (label2 != null ? label2.hashCode() : 0);
        result = 31 * result + (netAmount != null ? netAmount.hashCode() : 0);
        result = 31 * result + (numberOfUnits != null ? numberOfUnits.hashCode() : 0);
        result = 31 * result + (transactionDate != null ? transactionDate.hashCode() : 0);
        result = 31 * result + (transactionID != null ? transactionID.hashCode() : 0);
        result = 31 * result + (unitPrice != null ? unitPrice.hashCode() : 0);
        return result;
    }

    /**
     * Setters store the value as given, including null or empty text, with no trimming or format
     * check.
     */
    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the text null.
        return "GetTTransactionsArray{" +
                "grossAmount='" + grossAmount + '\'' +
                ", label1='" + label1 + '\'' +
                ", label2='" + label2 + '\'' +
                ", netAmount='" + netAmount + '\'' +
                ", numberOfUnits='" + numberOfUnits + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                '}';
    }
}
