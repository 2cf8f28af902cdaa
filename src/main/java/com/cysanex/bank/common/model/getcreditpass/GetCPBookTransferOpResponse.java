/*
 * Models a book transfer reply: a credit amount and a cash amount as strings, namespace attributes
 * under attr, and a nested Fault. Nothing here ties the amounts to the fault, so a reply can hold
 * both, either or neither. Equality and hash include the Fault, so two replies that differ only in
 * the fault message are unequal.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPBookTransferOpResponse {

    @JsonProperty("creditAmount")
    private String creditAmount;

    @JsonProperty("cashAmount")
    private String cashAmount;

    /**
     * The field name starts with a capital letter, and the getter and setter keep that spelling.
     * The annotation maps the JSON key attr to it.
     */
    @JsonProperty("attr")
    private GetCPBookTransferOpResponseAttr BookTransferOnPurchaseOperationResponse;


    @JsonProperty("fault")
    private Fault fault;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclass instances, as Fault does, unlike the attribute classes, which
        // use getClass.
        if (!(o instanceof GetCPBookTransferOpResponse)) return false;

        final GetCPBookTransferOpResponse that = (GetCPBookTransferOpResponse) o;

        if (BookTransferOnPurchaseOperationResponse != null ?
                !BookTransferOnPurchaseOperationResponse.equals(that.BookTransferOnPurchaseOperationResponse)
                : that.BookTransferOnPurchaseOperationResponse != null) return false;
        if (cashAmount != null ? !cashAmount.equals(that.cashAmount) : that.cashAmount != null) return false;
        if (creditAmount != null ? !creditAmount.equals(that.creditAmount) : that.creditAmount != null) return false;
        // Delegates to Fault.equals, which compares all four fault strings.
        return fault != null ? fault.equals(that.fault) : that.fault == null;
    }


    public GetCPBookTransferOpResponseAttr getBookTransferOnPurchaseOperationResponse() {
        return BookTransferOnPurchaseOperationResponse;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }


    public Fault getFault() {
        return fault;
    }

    @Override
    public int hashCode() {
        // The seed is the creditAmount hash alone, so an instance with every field null hashes to
        // 0.
        int result = creditAmount != null ? creditAmount.hashCode() : 0;
        result = 31 * result + (cashAmount != null ? cashAmount.hashCode() : 0);
        result = 31 * result + (BookTransferOnPurchaseOperationResponse != null ?
                BookTransferOnPurchaseOperationResponse.hashCode() : 0);
        result = 31 * result + (fault != null ? fault.hashCode() : 0);
        return result;
    }

    public void setBookTransferOnPurchaseOperationResponse(
            final GetCPBookTransferOpResponseAttr BookTransferOnPurchaseOperationResponse) {
        this.BookTransferOnPurchaseOperationResponse = BookTransferOnPurchaseOperationResponse;
    }

    public void setCashAmount(final String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCreditAmount(final String creditAmount) {
        this.creditAmount = creditAmount;
    }


    public void setFault(final Fault fault) {
        this.fault = fault;
    }

    @Override
    public String toString() {
        return "GetCPBookTransferOpResponse{" +
                "creditAmount='" + creditAmount + '\'' +
                ", cashAmount='" + cashAmount + '\'' +
                ", BookTransferOnPurchaseOperationResponse=" + BookTransferOnPurchaseOperationResponse +
                ", fault=" + fault +
                '}';
    }
}
