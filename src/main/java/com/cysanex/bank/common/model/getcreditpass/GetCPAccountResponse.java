/*
 * Models an account reply made of a contract id, an encours string, a balance, an achats object
 * and namespace attributes under attr. Ids and amounts stay strings exactly as received, and
 * nothing here parses or checks them. Jackson fills the fields from the JSON keys. equals,
 * hashCode and toString each walk all five fields, so adding or removing a field means editing all
 * three to keep equal objects hashing alike.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPAccountResponse {

    /**
     * The JSON key attr lands in a field with another name, and because the annotation fixes the
     * key, renaming the field keeps the mapping.
     */
    @JsonProperty("attr")
    private GetCPAccountResponseAttr accountBalanceResponseAttr;
    @JsonProperty("achats")
    private GetCPAchats achats;
    @JsonProperty("balance")
    private GetCreditPassBalance balance;
    @JsonProperty("contractId")
    private String contractId;
    @JsonProperty("encours")
    private String encours;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPAccountResponse that = (GetCPAccountResponse) o;

        if (accountBalanceResponseAttr != null ? !accountBalanceResponseAttr.equals(that.accountBalanceResponseAttr)
                : that.accountBalanceResponseAttr != null) return false;
        if (achats != null ? !achats.equals(that.achats) : that.achats != null) return false;
        if (balance != null ? !balance.equals(that.balance) : that.balance != null) return false;
        if (contractId != null ? !contractId.equals(that.contractId) : that.contractId != null) return false;
        return encours != null ? encours.equals(that.encours) : that.encours == null;
    }

    public GetCPAccountResponseAttr getAccountBalanceResponseAttr() {
        return accountBalanceResponseAttr;
    }

    public GetCPAchats getAchats() {
        return achats;
    }

    public GetCreditPassBalance getBalance() {
        return balance;
    }

    public String getContractId() {
        return contractId;
    }

    public String getEncours() {
        return encours;
    }

    @Override
    public int hashCode() {
        // The hash starts at 31 plus the first field's hash, then multiplies by 31 for each
        // further field. With all five fields null the result is 31 to the fifth power, 28629151.
        int result = 31 + (accountBalanceResponseAttr == null ? 0 : accountBalanceResponseAttr.hashCode());
        result = 31 * result + (achats == null ? 0 : achats.hashCode());
        result = 31 * result + (balance == null ? 0 : balance.hashCode());
        result = 31 * result + (contractId == null ? 0 : contractId.hashCode());
        result = 31 * result + (encours == null ? 0 : encours.hashCode());
        return result;
    }

    public void setAccountBalanceResponseAttr(
            final GetCPAccountResponseAttr accountBalanceResponseAttr) {
        this.accountBalanceResponseAttr = accountBalanceResponseAttr;
    }

    public void setAchats(final GetCPAchats achats) {
        this.achats = achats;
    }

    public void setBalance(final GetCreditPassBalance balance) {
        this.balance = balance;
    }

    public void setContractId(final String contractId) {
        this.contractId = contractId;
    }

    public void setEncours(final String encours) {
        this.encours = encours;
    }

    /**
     * Fields print in a different order from their declaration, with contractId first and the
     * attributes last.
     */
    @Override
    public String toString() {
        return "GetCPAccountResponse [contractId=" + contractId + ", achats=" + achats
                + ", encours=" + encours + ", balance=" + balance + ", accountBalanceResponseAttr="
                + accountBalanceResponseAttr + "]";
    }
}
