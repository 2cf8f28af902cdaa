/*
 * Holds the object bound from the "securitiesAccountWithdrawal" JSON key, the level between the
 * document's proxy result and the capture responses; equality and hashing pass straight through to
 * it.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSAProxyResult {

    /**
     * The JSON key differs from the field name, and toString prints the field name, so log output
     * and payload use different labels for the same value.
     */
    @JsonProperty("securitiesAccountWithdrawal")
    private PostWDFSASecuritiesAccount securitiesAccount;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PostWDFSAProxyResult that = (PostWDFSAProxyResult) o;
        return securitiesAccount != null ? securitiesAccount.equals(that.securitiesAccount) : that.securitiesAccount == null;
    }

    public PostWDFSASecuritiesAccount getSecuritiesAccount() {
        return securitiesAccount;
    }

    @Override
    public int hashCode() {
        return securitiesAccount != null ? securitiesAccount.hashCode() : 0;
    }

    public void setSecuritiesAccount(PostWDFSASecuritiesAccount securitiesAccount) {
        this.securitiesAccount = securitiesAccount;
    }

    @Override
    public String toString() {
        return "PostWDFSAProxyResult{" +
                "securitiesAccount=" + securitiesAccount +
                '}';
    }
}
