/*
 * Wraps the passbook payment under the JSON key "passbookWithdrawal", linking PostPBWDocument's
 * "ProxyResult" entry to the two stage replies. Equality, hashing and toString pass through to
 * that one field.
 */
package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPBWProxyResult {

    @JsonProperty("passbookWithdrawal")
    private PostPBWPassbookPayment passbookWithdrawal;

    public PostPBWProxyResult() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostPBWProxyResult)) return false;

        PostPBWProxyResult that = (PostPBWProxyResult) o;

        // Two results with no payment are equal, and each hashes to 0.
        return passbookWithdrawal != null ? passbookWithdrawal.equals(that.passbookWithdrawal) : that.passbookWithdrawal == null;
    }

    public PostPBWPassbookPayment getPassbookWithdrawal() {
        return passbookWithdrawal;
    }

    @Override
    public int hashCode() {
        return passbookWithdrawal != null ? passbookWithdrawal.hashCode() : 0;
    }

    public void setPassbookWithdrawal(PostPBWPassbookPayment passbookWithdrawal) {
        this.passbookWithdrawal = passbookWithdrawal;
    }

    @Override
    public String toString() {
        return "PostPBWProxyResult{" +
                "passbookWithdrawal=" + passbookWithdrawal +
                '}';
    }
}
