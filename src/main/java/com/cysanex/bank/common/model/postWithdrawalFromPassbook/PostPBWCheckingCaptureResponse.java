/*
 * Carries one checking-capture reply: an amount error flag, the amount, the account number, the
 * branch domiciliation and an operation identifier, all as JSON strings, plus an optional
 * FonctionnalError. Jackson fills it through the setters, and PostPBWPassbookPayment holds it
 * beside the validating response. Equality and hashing cover all six fields, so two replies match
 * only when every field matches, including the error object.
 */
package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

import com.cysanex.bank.common.model.FonctionnalError;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostPBWCheckingCaptureResponse {

    /**
     * Kept as the string received, with no parsing into a boolean here, so whatever text the JSON
     * carries is stored as it is.
     */
    @JsonProperty("amountErrorFlag")
    private String amountErrorFlag;

    /**
     * The amount is a string, so comparison is textual: "10.0" and "10.00" count as different
     * amounts.
     */
    @JsonProperty("withdrawalAmount")
    private String withdrawalAmount;

    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;

    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;

    @JsonProperty("zeIdOperation")
    private String zeIdOperation;

    /**
     * Nested error object. Its own equals and hashCode decide how this part of the reply compares.
     */
    @JsonProperty("erreurFonctionnelle")
    private FonctionnalError erreurFonctionnelle;

    public PostPBWCheckingCaptureResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPBWCheckingCaptureResponse that = (PostPBWCheckingCaptureResponse) o;

        // The order of checks here differs from the order in hashCode. Equality does not depend on
        // that order, because every field must match for true to be returned.
        if (amountErrorFlag != null ? !amountErrorFlag.equals(that.amountErrorFlag) : that.amountErrorFlag != null)
            return false;
        if (bankAccountIDAccountNumber != null ? !bankAccountIDAccountNumber.equals(that.bankAccountIDAccountNumber) : that.bankAccountIDAccountNumber != null)
            return false;
        if (bankAccountIDBranchDomiciliation != null ? !bankAccountIDBranchDomiciliation.equals(that.bankAccountIDBranchDomiciliation) : that.bankAccountIDBranchDomiciliation != null)
            return false;
        if (erreurFonctionnelle != null ? !erreurFonctionnelle.equals(that.erreurFonctionnelle) : that.erreurFonctionnelle != null)
            return false;
        if (withdrawalAmount != null ? !withdrawalAmount.equals(that.withdrawalAmount) : that.withdrawalAmount != null)
            return false;
        return zeIdOperation != null ? zeIdOperation.equals(that.zeIdOperation) : that.zeIdOperation == null;
    }

    public String getAmountErrorFlag() {
        return amountErrorFlag;
    }

    public String getBankAccountIDAccountNumber() {
        return bankAccountIDAccountNumber;
    }

    public String getBankAccountIDBranchDomiciliation() {
        return bankAccountIDBranchDomiciliation;
    }

    public FonctionnalError getErreurFonctionnelle() {
        return erreurFonctionnelle;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public String getZeIdOperation() {
        return zeIdOperation;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes in declaration order with multiplier 31, and nulls count as
        // 0. For example, if only zeIdOperation is set, the result is 31 times its hash, because
        // the trailing error field adds one more multiply and then 0.
        int result = amountErrorFlag != null ? amountErrorFlag.hashCode() : 0;
        result = 31 * result + (withdrawalAmount != null ? withdrawalAmount.hashCode() : 0);
        result = 31 * result + (bankAccountIDAccountNumber != null ? bankAccountIDAccountNumber.hashCode() : 0);
        result = 31 * result + (bankAccountIDBranchDomiciliation != null ? bankAccountIDBranchDomiciliation.hashCode() : 0);
        result = 31 * result + (zeIdOperation != null ? zeIdOperation.hashCode() : 0);
        result = 31 * result + (erreurFonctionnelle != null ? erreurFonctionnelle.hashCode() : 0);
        return result;
    }

    public void setAmountErrorFlag(String amountErrorFlag) {
        this.amountErrorFlag = amountErrorFlag;
    }

    public void setBankAccountIDAccountNumber(String bankAccountIDAccountNumber) {
        this.bankAccountIDAccountNumber = bankAccountIDAccountNumber;
    }

    public void setBankAccountIDBranchDomiciliation(String bankAccountIDBranchDomiciliation) {
        this.bankAccountIDBranchDomiciliation = bankAccountIDBranchDomiciliation;
    }

    public void setErreurFonctionnelle(FonctionnalError erreurFonctionnelle) {
        this.erreurFonctionnelle = erreurFonctionnelle;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public void setZeIdOperation(String zeIdOperation) {
        this.zeIdOperation = zeIdOperation;
    }

    @Override
    public String toString() {
        // String fields appear quoted, while the error object is printed unquoted through its own
        // toString. The account number and branch values are printed in full.
        return "PostPBWCheckingCaptureResponse{" +
                "amountErrorFlag='" + amountErrorFlag + '\'' +
                ", withdrawalAmount='" + withdrawalAmount + '\'' +
                ", bankAccountIDAccountNumber='" + bankAccountIDAccountNumber + '\'' +
                ", bankAccountIDBranchDomiciliation='" + bankAccountIDBranchDomiciliation + '\'' +
                ", zeIdOperation='" + zeIdOperation + '\'' +
                ", erreurFonctionnelle=" + erreurFonctionnelle +
                '}';
    }
}
