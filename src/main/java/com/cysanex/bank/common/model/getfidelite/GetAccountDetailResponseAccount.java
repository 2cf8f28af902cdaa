/*
 * Jackson-bound holder for the single "balance" string of an account-detail reply. Equality, hash
 * and text form all derive from that one field, so two instances with the same balance text, or
 * both null, compare equal and hash alike.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetAccountDetailResponseAccount {

    /**
     * Kept as text exactly as it arrives and never parsed here, so "10.0" and "10.00" count as
     * different balances.
     */
    @JsonProperty("balance")
    private String balance;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetAccountDetailResponseAccount that = (GetAccountDetailResponseAccount) o;

        return balance != null ? balance.equals(that.balance) : that.balance == null;

    }

    public String getBalance() {
        return balance;
    }

    @Override
    public int hashCode() {
        return balance != null ? balance.hashCode() : 0;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "GetAccountDetailResponseAccount{" +
                "balance='" + balance + '\'' +
                '}';
    }
}
