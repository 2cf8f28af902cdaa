/*
 * Wrapper on the transaction path. GetFidelite's getAccountTransactions section keeps a single
 * object under "getAccountTransactionsResponse", whose "return" array carries the transaction
 * entries. If the key is missing the response stays null, so callers reading the list must check
 * this level before descending.
 */
package com.cysanex.bank.common.model.getfidelite;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetFideliteGetAccountTransactions {

    /**
     * the result of a "getaccounttransactions" proxy call
     */
    @JsonProperty("getAccountTransactionsResponse")
    private GetFideliteGetAccountTransactionsResponse getAccountTransactionsResponse;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetFideliteGetAccountTransactions that = (GetFideliteGetAccountTransactions) o;

        // Null on both sides counts as equal. Otherwise comparison falls to
        // GetFideliteGetAccountTransactionsResponse, which compares its lists element by element
        // in order.
        return getAccountTransactionsResponse != null ? getAccountTransactionsResponse.equals(that.getAccountTransactionsResponse) : that.getAccountTransactionsResponse == null;

    }

    public GetFideliteGetAccountTransactionsResponse getGetAccountTransactionsResponse() {
        return getAccountTransactionsResponse;
    }

    @Override
    public int hashCode() {
        return getAccountTransactionsResponse != null ? getAccountTransactionsResponse.hashCode() : 0;
    }

    public void setGetAccountTransactionsResponse(GetFideliteGetAccountTransactionsResponse getAccountTransactionsResponse) {
        this.getAccountTransactionsResponse = getAccountTransactionsResponse;
    }

    @Override
    public String toString() {
        return "GetFideliteGetAccountTransactions{" +
                "getAccountTransactionsResponse=" + getAccountTransactionsResponse +
                '}';
    }
}
