/*
 * Describes one asset distribution entry with five text values: amount, label, liquidation value,
 * number of units and percentage, each mapped to a JSON key of the same name. Values are kept as
 * the received strings with no numeric parsing, so format and rounding are whatever the payload
 * sends and every comparison is textual. Equality, hash code and toString all cover the same five
 * fields, so equal objects hash alike in sets and map keys.
 */
package com.cysanex.bank.common.model.getsavingsaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AssetDistribution {

    @JsonProperty("fundsAmount")
    private String fundsAmount;
    @JsonProperty("fundsLabel")
    private String fundsLabel;
    @JsonProperty("fundsLiquidationValue")
    private String fundsLiquidationValue;
    @JsonProperty("fundsNumberOfUnits")
    private String fundsNumberOfUnits;
    @JsonProperty("fundsPercentage")
    private String fundsPercentage;

    /**
     * No args constructor for use in serialization
     */
    public AssetDistribution() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class match, so a subclass instance with the same five
        // values counts as equal when this object's equals is the one called.
        if (!(o instanceof AssetDistribution)) return false;

        AssetDistribution that = (AssetDistribution) o;

        // Each field check treats two nulls as a match and a null against a value as a mismatch,
        // and the method returns at the first field that differs.
        if (fundsAmount != null ? !fundsAmount.equals(that.fundsAmount) : that.fundsAmount != null) return false;
        if (fundsLabel != null ? !fundsLabel.equals(that.fundsLabel) : that.fundsLabel != null) return false;
        if (fundsLiquidationValue != null ? !fundsLiquidationValue.equals(that.fundsLiquidationValue) : that.fundsLiquidationValue != null)
            return false;
        if (fundsNumberOfUnits != null ? !fundsNumberOfUnits.equals(that.fundsNumberOfUnits) : that.fundsNumberOfUnits != null)
            return false;
        // Because the comparison is textual, values such as 10.0 and 10.00 are unequal here.
        return fundsPercentage != null ? fundsPercentage.equals(that.fundsPercentage) : that.fundsPercentage == null;
    }

    @JsonProperty("fundsAmount")
    public String getFundsAmount() {
        return fundsAmount;
    }

    @JsonProperty("fundsLabel")
    public String getFundsLabel() {
        return fundsLabel;
    }

    @JsonProperty("fundsLiquidationValue")
    public String getFundsLiquidationValue() {
        return fundsLiquidationValue;
    }

    @JsonProperty("fundsNumberOfUnits")
    public String getFundsNumberOfUnits() {
        return fundsNumberOfUnits;
    }

    @JsonProperty("fundsPercentage")
    public String getFundsPercentage() {
        return fundsPercentage;
    }

    @Override
    public int hashCode() {
        // Folds the fields in a different order than equals checks them, which changes only the
        // hash value, since both use the same set of fields. With only fundsLabel set, to a string
        // of hash h, the steps give 0, 0, h, 31h and then 961h.
        int result = fundsLiquidationValue != null ? fundsLiquidationValue.hashCode() : 0;
        result = 31 * result + (fundsPercentage != null ? fundsPercentage.hashCode() : 0);
        result = 31 * result + (fundsLabel != null ? fundsLabel.hashCode() : 0);
        result = 31 * result + (fundsAmount != null ? fundsAmount.hashCode() : 0);
        result = 31 * result + (fundsNumberOfUnits != null ? fundsNumberOfUnits.hashCode() : 0);
        return result;
    }

    @JsonProperty("fundsAmount")
    public void setFundsAmount(String fundsAmount) {
        this.fundsAmount = fundsAmount;
    }

    @JsonProperty("fundsLabel")
    public void setFundsLabel(String fundsLabel) {
        this.fundsLabel = fundsLabel;
    }

    @JsonProperty("fundsLiquidationValue")
    public void setFundsLiquidationValue(String fundsLiquidationValue) {
        this.fundsLiquidationValue = fundsLiquidationValue;
    }

    @JsonProperty("fundsNumberOfUnits")
    public void setFundsNumberOfUnits(String fundsNumberOfUnits) {
        this.fundsNumberOfUnits = fundsNumberOfUnits;
    }

    @JsonProperty("fundsPercentage")
    public void setFundsPercentage(String fundsPercentage) {
        this.fundsPercentage = fundsPercentage;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "AssetDistribution{" +
                "fundsLiquidationValue='" + fundsLiquidationValue + '\'' +
                ", fundsPercentage='" + fundsPercentage + '\'' +
                ", fundsLabel='" + fundsLabel + '\'' +
                ", fundsAmount='" + fundsAmount + '\'' +
                ", fundsNumberOfUnits='" + fundsNumberOfUnits + '\'' +
                '}';
    }
}
