/*
 * One entry in an achats array, holding a date and an amount as received strings. Neither is ever
 * parsed, so comparison is textual: "10.0" and "10.00" are unequal.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPArrete {

    @JsonProperty("date")
    private String date;
    @JsonProperty("amount")
    private String amount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPArrete that = (GetCPArrete) o;

        // Compares amount first and then date. Both must match, and a null field equals only a
        // null field.
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        return date != null ? date.equals(that.date) : that.date == null;

    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 961, the same as in the attribute classes.
        int result = 31 + (amount == null ? 0 : amount.hashCode());
        result = 31 * result + (date == null ? 0 : date.hashCode());
        return result;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "GetCPArrete [amount=" + amount + ", date=" + date + "]";
    }
}
