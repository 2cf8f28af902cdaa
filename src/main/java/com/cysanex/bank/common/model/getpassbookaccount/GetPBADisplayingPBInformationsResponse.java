/*
 * Holds four passbook figures: available amount, balance, status date and total interest. Each is
 * kept as the raw JSON string, so nothing is parsed here and callers must convert the values
 * themselves. Jackson fills the fields from their annotated keys. equals and hashCode compare all
 * four fields, treating null as a value of its own.
 */
package com.cysanex.bank.common.model.getpassbookaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPBADisplayingPBInformationsResponse {

    /**
     * Amounts stay as text, so "10.0" and "10.00" are unequal in equals even though they describe
     * the same sum.
     */
    @JsonProperty("availableAmount")
    private String availableAmount;

    @JsonProperty("balanceAmount")
    private String balanceAmount;

    @JsonProperty("statusDate")
    private String statusDate;

    @JsonProperty("totalInterestsAmount")
    private String totalInterestsAmount;

    public GetPBADisplayingPBInformationsResponse() {}

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getTotalInterestsAmount() {
        return totalInterestsAmount;
    }

    public void setTotalInterestsAmount(String totalInterestsAmount) {
        this.totalInterestsAmount = totalInterestsAmount;
    }

    @Override
    public String toString() {
        return "GetPBADisplayingPBInformationsResponse{" + "availableAmount='" + availableAmount + '\''
                + ", balanceAmount='" + balanceAmount + '\'' + ", statusDate='" + statusDate + '\''
                + ", totalInterestsAmount='" + totalInterestsAmount + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test means a subclass instance can compare equal to this one.
        if (!(o instanceof GetPBADisplayingPBInformationsResponse)) return false;

        GetPBADisplayingPBInformationsResponse that = (GetPBADisplayingPBInformationsResponse) o;

        // Each field check returns false at the first mismatch, so later fields are only compared
        // while earlier ones agree.
        if (availableAmount != null ? !availableAmount.equals(that.availableAmount) : that.availableAmount != null)
            return false;
        if (balanceAmount != null ? !balanceAmount.equals(that.balanceAmount) : that.balanceAmount != null)
            return false;
        if (statusDate != null ? !statusDate.equals(that.statusDate) : that.statusDate != null) return false;
        return totalInterestsAmount != null ? totalInterestsAmount.equals(that.totalInterestsAmount)
                : that.totalInterestsAmount == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null adding 0. If only
        // availableAmount is set, with hash h, the result is 29791h (31 cubed). If only
        // totalInterestsAmount is set, the result is its hash unchanged. If all four are null, the
        // result is 0.
        int result = availableAmount != null ? availableAmount.hashCode() : 0;
        result = 31 * result + (balanceAmount != null ? balanceAmount.hashCode() : 0);
        result = 31 * result + (statusDate != null ? statusDate.hashCode() : 0);
        result = 31 * result + (totalInterestsAmount != null ? totalInterestsAmount.hashCode() : 0);
        return result;
    }
}
