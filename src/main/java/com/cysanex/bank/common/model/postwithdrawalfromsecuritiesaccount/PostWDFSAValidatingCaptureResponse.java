/*
 * Holds the reply to a validating capture of a withdrawal from a securities account, bound from
 * JSON by Jackson through the @JsonProperty keys on each field. Instances are plain mutable
 * holders: Jackson fills them through the setters and callers read them through the getters.
 * equals and hashCode compare the same six fields, so two replies with identical values are
 * interchangeable as map keys or set members.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSAValidatingCaptureResponse {
    /**
     * A Boolean rather than a boolean, so a reply without this key leaves it null, which equals
     * treats as different from false.
     */
    @JsonProperty("amountErrorFlag")
    private Boolean amountErrorFlag;
    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;
    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;
    /**
     * Amounts are kept as the text the server sent, so equality is textual: "10.0" and "10.00" are
     * not equal here.
     */
    @JsonProperty("disinvestedAmount")
    private String disinvestedAmount;
    @JsonProperty("transactionId")
    private String transactionId;
    @JsonProperty("withdrawalAmount")
    private String withdrawalAmount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostWDFSAValidatingCaptureResponse that = (PostWDFSAValidatingCaptureResponse) o;

        // Each check is the null-safe pattern: two nulls match, a null and a non-null differ,
        // otherwise String or Boolean equals decides; the first mismatch returns false at once.
        if (amountErrorFlag != null ? !amountErrorFlag.equals(that.amountErrorFlag) : that.amountErrorFlag != null)
            return false;
        if (bankAccountIDAccountNumber != null ? !bankAccountIDAccountNumber.equals(that.bankAccountIDAccountNumber) : that.bankAccountIDAccountNumber != null)
            return false;
        if (bankAccountIDBranchDomiciliation != null ? !bankAccountIDBranchDomiciliation.equals(that.bankAccountIDBranchDomiciliation) : that.bankAccountIDBranchDomiciliation != null)
            return false;
        if (disinvestedAmount != null ? !disinvestedAmount.equals(that.disinvestedAmount) : that.disinvestedAmount != null)
            return false;
        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null)
            return false;
        // The last field's comparison is returned directly, so reaching here means the first five
        // fields already matched.
        return withdrawalAmount != null ? withdrawalAmount.equals(that.withdrawalAmount) : that.withdrawalAmount == null;

    }

    public Boolean getAmountErrorFlag() {
        return amountErrorFlag;
    }

    public String getBankAccountIDAccountNumber() {
        return bankAccountIDAccountNumber;
    }

    public String getBankAccountIDBranchDomiciliation() {
        return bankAccountIDBranchDomiciliation;
    }

    public String getDisinvestedAmount() {
        return disinvestedAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 before each addition, with null
        // counting as 0; if only withdrawalAmount is set, every step before it stays 0 and the
        // result is just withdrawalAmount.hashCode(). The field set matches equals, which keeps
        // equal objects on equal hashes.
        int result = amountErrorFlag != null ? amountErrorFlag.hashCode() : 0;
        result = 31 * result + (bankAccountIDAccountNumber != null ? bankAccountIDAccountNumber.hashCode() : 0);
        result = 31 * result + (bankAccountIDBranchDomiciliation != null ? bankAccountIDBranchDomiciliation.hashCode() : 0);
        result = 31 * result + (disinvestedAmount != null ? disinvestedAmount.hashCode() : 0);
        result = 31 * result + (transactionId != null ? transactionId.hashCode() : 0);
        result = 31 * result + (withdrawalAmount != null ? withdrawalAmount.hashCode() : 0);
        return result;
    }

    public void setAmountErrorFlag(Boolean amountErrorFlag) {
        this.amountErrorFlag = amountErrorFlag;
    }

    public void setBankAccountIDAccountNumber(String bankAccountIDAccountNumber) {
        this.bankAccountIDAccountNumber = bankAccountIDAccountNumber;
    }

    public void setBankAccountIDBranchDomiciliation(String bankAccountIDBranchDomiciliation) {
        this.bankAccountIDBranchDomiciliation = bankAccountIDBranchDomiciliation;
    }

    public void setDisinvestedAmount(String disinvestedAmount) {
        this.disinvestedAmount = disinvestedAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null field prints as 'null' and an empty one
        // as ''.
        return "PostWDFSAValidatingCaptureResponse{" +
                "amountErrorFlag=" + amountErrorFlag +
                ", bankAccountIDAccountNumber='" + bankAccountIDAccountNumber + '\'' +
                ", bankAccountIDBranchDomiciliation='" + bankAccountIDBranchDomiciliation + '\'' +
                ", disinvestedAmount='" + disinvestedAmount + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", withdrawalAmount='" + withdrawalAmount + '\'' +
                '}';
    }
}
