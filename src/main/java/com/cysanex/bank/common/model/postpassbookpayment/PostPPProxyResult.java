/*
 * Wraps the passbook payment found under the passbookPayment key of the proxy result; equals and
 * hashCode pass straight to that payment, and a null payment matches only another null and hashes
 * to 0.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPPProxyResult {
    @JsonProperty("passbookPayment")
    private PostPPPassbookPayment passbookPayment;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPProxyResult that = (PostPPProxyResult) o;

        return passbookPayment != null ? passbookPayment.equals(that.passbookPayment) : that.passbookPayment == null;
    }

    public PostPPPassbookPayment getPassbookPayment() {
        return passbookPayment;
    }

    @Override
    public int hashCode() {
        // Returning the payment's own hash code keeps this wrapper's hash equal to its content's,
        // so equal wrappers hash alike.
        return passbookPayment != null ? passbookPayment.hashCode() : 0;
    }

    public void setPassbookPayment(PostPPPassbookPayment passbookPayment) {
        this.passbookPayment = passbookPayment;
    }

    @Override
    public String toString() {
        return "PostPPProxyResult{" +
                "passbookPayment=" + passbookPayment +
                '}';
    }
}
