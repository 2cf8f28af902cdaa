/*
 * Holds one page of transactions: a pagination status string and the TransactionArray elements
 * from the getsavingsaccount package, read from paginationStatus and transactionArray. The array
 * is stored and returned by reference. Changes a caller makes to it after setTransactionArray or
 * getTransactionArray therefore show in this object and in its hashCode.
 */
package com.cysanex.bank.common.model.gettransactions;

import com.cysanex.bank.common.model.getsavingsaccount.TransactionArray;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class GetTPreviousPage {
    @JsonProperty("paginationStatus")
    private String paginationStatus;

    @JsonProperty("transactionArray")
    private TransactionArray[] transactionArray;

    public GetTPreviousPage() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GetTPreviousPage))
            return false;

        GetTPreviousPage that = (GetTPreviousPage) o;

        if (paginationStatus != null ? !paginationStatus.equals(that.paginationStatus) : that.paginationStatus != null)
            return false;
        // Arrays.equals compares the arrays element by element using each element's equals. Two
        // arrays with the same entries in the same order match, and two null arrays match.
        return Arrays.equals(transactionArray, that.transactionArray);

    }

    public String getPaginationStatus() {
        return paginationStatus;
    }

    public TransactionArray[] getTransactionArray() {
        return transactionArray;
    }

    @Override
    public int hashCode() {
        int result = paginationStatus != null ? paginationStatus.hashCode() : 0;
        result = 31 * result + (transactionArray != null ? Arrays.hashCode(transactionArray) : 0);
        return result;
    }

    public void setPaginationStatus(String paginationStatus) {
        this.paginationStatus = paginationStatus;
    }

    public void setTransactionArray(TransactionArray[] transactionArray) {
        this.transactionArray = transactionArray;
    }

    @Override
    public String toString() {
        return "GetTPreviousPage{" +
                "paginationStatus='" + paginationStatus + '\'' +
                ", transactionArray=" + Arrays.toString(transactionArray) +
                '}';
    }
}
