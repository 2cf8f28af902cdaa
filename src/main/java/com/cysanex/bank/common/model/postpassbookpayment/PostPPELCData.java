/*
 * Carries one account value from an elcData array, and is the element type whose equals and
 * hashCode Arrays.equals and Arrays.hashCode call in both capture responses.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPPELCData {
    @JsonProperty("elcAccount")
    private String elcAccount;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPELCData that = (PostPPELCData) o;

        return elcAccount != null ? elcAccount.equals(that.elcAccount) : that.elcAccount == null;
    }

    public String getElcAccount() {
        return elcAccount;
    }

    @Override
    public int hashCode() {
        // A null elcAccount hashes to 0, in step with equals, where two null accounts compare
        // equal.
        return elcAccount != null ? elcAccount.hashCode() : 0;
    }

    public void setElcAccount(String elcAccount) {
        this.elcAccount = elcAccount;
    }

    @Override
    public String toString() {
        return "PostPPELCData{" +
                "elcAccount='" + elcAccount + '\'' +
                '}';
    }
}
