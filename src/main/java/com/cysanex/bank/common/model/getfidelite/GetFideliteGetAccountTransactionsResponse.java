/*
 * Holds the transaction entries read from the JSON array under the key "return". That key is a
 * Java keyword and cannot name a field, so the annotation maps it onto transactions.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GetFideliteGetAccountTransactionsResponse {

    /**
     * Starts as an empty ArrayList, so a freshly built instance returns an empty list rather than
     * null. setTransactions replaces the list outright and can still store null, which equals and
     * hashCode handle. The getter returns this same list, so changes made through it alter
     * equality and hash.
     */
    @JsonProperty("return")
    private List<GetFideliteTransactionReturn> transactions = new ArrayList<GetFideliteTransactionReturn>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetAccountTransactionsResponse that = (GetFideliteGetAccountTransactionsResponse) o;

        return transactions != null ? transactions.equals(that.transactions) : that.transactions == null;

    }

    public List<GetFideliteTransactionReturn> getTransactions() {
        return transactions;
    }

    @Override
    public int hashCode() {
        return transactions != null ? transactions.hashCode() : 0;
    }

    public void setTransactions(List<GetFideliteTransactionReturn> transactions) {
        this.transactions = transactions;
    }

    @Override
    public String toString() {
        return "GetFideliteGetAccountTransactionsResponse{" +
                "transactions=" + transactions +
                '}';
    }
}
