/*
 * Holds the confirmation part of a monthly payment change: customer reference, minimum and new
 * monthly payment as text, and a Fault reused from the credit pass model. Jackson fills it through
 * the @JsonProperty keys, and the fault object sits beside the ordinary fields so one reply can
 * carry both. equals and hashCode cover the same four fields, though in a different order, which
 * keeps them consistent.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.cysanex.bank.common.model.getcreditpass.Fault;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPConfirmResponse {
    @JsonProperty("customerReferenceNumber")
    private String customerReferenceNumber;

    /**
     * Payments are strings as received, so comparison is by exact text and no numeric parsing
     * happens here.
     */
    @JsonProperty("minMonthlyPayment")
    private String minMonthlyPayment;

    @JsonProperty("newMonthlyPayment")
    private String newMonthlyPayment;

    /**
     * Comes from the getcreditpass model package; a null fault simply means the key was absent
     * from the reply.
     */
    @JsonProperty("fault")
    private Fault fault;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPConfirmResponse that = (PutMPConfirmResponse) o;

        if (customerReferenceNumber != null ? !customerReferenceNumber.equals(that.customerReferenceNumber) : that.customerReferenceNumber != null)
            return false;
        // Fault equality is delegated to Fault.equals, so its definition decides whether two
        // confirmations with faults match.
        if (fault != null ? !fault.equals(that.fault) : that.fault != null) return false;
        if (minMonthlyPayment != null ? !minMonthlyPayment.equals(that.minMonthlyPayment) : that.minMonthlyPayment != null)
            return false;
        return newMonthlyPayment != null ? newMonthlyPayment.equals(that.newMonthlyPayment) : that.newMonthlyPayment == null;

    }

    public String getCustomerReferenceNumber() {
        return customerReferenceNumber;
    }

    public Fault getFault() {
        return fault;
    }

    public String getMinMonthlyPayment() {
        return minMonthlyPayment;
    }

    public String getNewMonthlyPayment() {
        return newMonthlyPayment;
    }

    @Override
    public int hashCode() {
        // The order here (reference, minimum, new, fault) differs from equals, which matters only
        // for the hash value, not for consistency, since the same fields are used.
        int result = customerReferenceNumber != null ? customerReferenceNumber.hashCode() : 0;
        result = 31 * result + (minMonthlyPayment != null ? minMonthlyPayment.hashCode() : 0);
        result = 31 * result + (newMonthlyPayment != null ? newMonthlyPayment.hashCode() : 0);
        result = 31 * result + (fault != null ? fault.hashCode() : 0);
        return result;
    }

    public void setCustomerReferenceNumber(String customerReferenceNumber) {
        this.customerReferenceNumber = customerReferenceNumber;
    }

    public void setFault(Fault fault) {
        this.fault = fault;
    }

    public void setMinMonthlyPayment(String minMonthlyPayment) {
        this.minMonthlyPayment = minMonthlyPayment;
    }

    public void setNewMonthlyPayment(String newMonthlyPayment) {
        this.newMonthlyPayment = newMonthlyPayment;
    }

    @Override
    public String toString() {
        return "PutMPConfirmResponse{" +
                "customerReferenceNumber='" + customerReferenceNumber + '\'' +
                ", minMonthlyPayment='" + minMonthlyPayment + '\'' +
                ", newMonthlyPayment='" + newMonthlyPayment + '\'' +
                ", fault=" + fault +
                '}';
    }
}
