/*
 * Single-field holder that maps the "ChangeMonthlyPayment" JSON key to a PutMPChange, sitting
 * between PutMPDocument and the change details. Its equality and hash are those of the wrapped
 * change, or null-based when absent.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPProxyResult {
    @JsonProperty("ChangeMonthlyPayment")
    private PutMPChange changeMonthlyPayment;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPProxyResult that = (PutMPProxyResult) o;

        return changeMonthlyPayment != null ? changeMonthlyPayment.equals(that.changeMonthlyPayment) : that.changeMonthlyPayment == null;

    }

    public PutMPChange getChangeMonthlyPayment() {
        return changeMonthlyPayment;
    }

    @Override
    public int hashCode() {
        // The hash is the wrapped change's hash itself, or 0 when it is null.
        return changeMonthlyPayment != null ? changeMonthlyPayment.hashCode() : 0;
    }

    public void setChangeMonthlyPayment(PutMPChange changeMonthlyPayment) {
        this.changeMonthlyPayment = changeMonthlyPayment;
    }

    @Override
    public String toString() {
        return "PutMPProxyResult{" +
                "changeMonthlyPayment=" + changeMonthlyPayment +
                '}';
    }
}
