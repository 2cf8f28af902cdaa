/*
 * Holds the processing part of a monthly payment change: an operation reference and a customer
 * reference, both as text bound by Jackson. PutMPChange holds it beside the confirmation part, and
 * both carry a customerReferenceNumber, which this type does not check against the other one.
 */
package com.cysanex.bank.common.model.putmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PutMPProcessResponse {
    @JsonProperty("operationReferenceNumber")
    private String operationReferenceNumber;

    @JsonProperty("customerReferenceNumber")
    private String customerReferenceNumber;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PutMPProcessResponse that = (PutMPProcessResponse) o;

        // Compares the customer reference first, then the operation reference; two nulls count as
        // equal.
        if (customerReferenceNumber != null ? !customerReferenceNumber.equals(that.customerReferenceNumber) : that.customerReferenceNumber != null)
            return false;
        return operationReferenceNumber != null ? operationReferenceNumber.equals(that.operationReferenceNumber) : that.operationReferenceNumber == null;

    }

    public String getCustomerReferenceNumber() {
        return customerReferenceNumber;
    }

    public String getOperationReferenceNumber() {
        return operationReferenceNumber;
    }

    @Override
    public int hashCode() {
        // With both references null the hash is 0, the same as an instance that was never filled.
        int result = customerReferenceNumber != null ? customerReferenceNumber.hashCode() : 0;
        result = 31 * result + (operationReferenceNumber != null ? operationReferenceNumber.hashCode() : 0);
        return result;
    }

    public void setCustomerReferenceNumber(String customerReferenceNumber) {
        this.customerReferenceNumber = customerReferenceNumber;
    }

    public void setOperationReferenceNumber(String operationReferenceNumber) {
        this.operationReferenceNumber = operationReferenceNumber;
    }

    @Override
    public String toString() {
        // Prints the customer reference before the operation reference, the reverse of the field
        // declaration order.
        return "PutMPProcessResponse{" +
                "customerReferenceNumber='" + customerReferenceNumber + '\'' +
                ", operationReferenceNumber='" + operationReferenceNumber + '\'' +
                '}';
    }
}
