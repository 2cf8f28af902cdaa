/*
 * Carries the fields of a check-capture reply for a securities-account withdrawal as Jackson binds
 * them, each JSON key matching its field name. Amounts and account identifiers stay raw strings
 * with no parsing or checks. The flag is a Boolean, so an absent key leaves null rather than
 * false. An optional erreurFonctionnelle object sits beside the data, and nothing here chooses
 * between it and the other fields.
 */
package com.cysanex.bank.common.model.postwithdrawalfromsecuritiesaccount;

import com.cysanex.bank.common.model.FonctionnalError;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PostWDFSACheckCaptureResponse {
    @JsonProperty("amountErrorFlag")
    private Boolean amountErrorFlag;

    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;

    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;

    /**
     * Both amounts are kept as text exactly as received, so any arithmetic or comparison needs the
     * caller to parse them first.
     */
    @JsonProperty("disinvestedAmount")
    private String disinvestedAmount;

    @JsonProperty("withdrawalAmount")
    private String withdrawalAmount;

    @JsonProperty("zeConsultation")
    private String zeConsultation;

    @JsonProperty("zePage1")
    private String zePage1;

    /**
     * Keep this annotation when renaming the field, because the key must match the payload.
     */
    @JsonProperty("erreurFonctionnelle")
    private FonctionnalError erreurFonctionnelle;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // One getClass test covers both null and a different runtime type, so subclass instances
        // never compare equal.
        if (o == null || getClass() != o.getClass())
            return false;
        PostWDFSACheckCaptureResponse that = (PostWDFSACheckCaptureResponse) o;
        // Each check returns false at the first differing pair; two nulls count as equal, while a
        // null and a non-null value never do.
        if (amountErrorFlag != null ? !amountErrorFlag.equals(that.amountErrorFlag) : that.amountErrorFlag != null)
            return false;
        if (bankAccountIDAccountNumber != null ? !bankAccountIDAccountNumber.equals(that.bankAccountIDAccountNumber) : that.bankAccountIDAccountNumber != null)
            return false;
        if (bankAccountIDBranchDomiciliation != null ? !bankAccountIDBranchDomiciliation.equals(that.bankAccountIDBranchDomiciliation) : that.bankAccountIDBranchDomiciliation != null)
            return false;
        if (disinvestedAmount != null ? !disinvestedAmount.equals(that.disinvestedAmount) : that.disinvestedAmount != null)
            return false;
        // Fields are compared in a different order than hashCode folds them, which only changes
        // which mismatch is found first, not the result.
        if (erreurFonctionnelle != null ? !erreurFonctionnelle.equals(that.erreurFonctionnelle) : that.erreurFonctionnelle != null)
            return false;
        if (withdrawalAmount != null ? !withdrawalAmount.equals(that.withdrawalAmount) : that.withdrawalAmount != null)
            return false;
        if (zeConsultation != null ? !zeConsultation.equals(that.zeConsultation) : that.zeConsultation != null)
            return false;
        return zePage1 != null ? zePage1.equals(that.zePage1) : that.zePage1 == null;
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

    public FonctionnalError getErreurFonctionnelle() {
        return erreurFonctionnelle;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public String getZeConsultation() {
        return zeConsultation;
    }

    public String getZePage1() {
        return zePage1;
    }

    @Override
    public int hashCode() {
        // The first field's hash is the starting value, so an instance with every field null
        // hashes to 0. Each later field applies result = 31*result + hash, wrapping on int
        // overflow. For example, amountErrorFlag=true alone starts at 1231 and is then multiplied
        // by 31 seven times.
        int result = amountErrorFlag != null ? amountErrorFlag.hashCode() : 0;
        result = 31 * result + (bankAccountIDAccountNumber != null ? bankAccountIDAccountNumber.hashCode() : 0);
        result = 31 * result + (bankAccountIDBranchDomiciliation != null ? bankAccountIDBranchDomiciliation.hashCode() : 0);
        result = 31 * result + (disinvestedAmount != null ? disinvestedAmount.hashCode() : 0);
        result = 31 * result + (withdrawalAmount != null ? withdrawalAmount.hashCode() : 0);
        result = 31 * result + (zeConsultation != null ? zeConsultation.hashCode() : 0);
        result = 31 * result + (zePage1 != null ? zePage1.hashCode() : 0);
        result = 31 * result + (erreurFonctionnelle != null ? erreurFonctionnelle.hashCode() : 0);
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

    public void setErreurFonctionnelle(FonctionnalError erreurFonctionnelle) {
        this.erreurFonctionnelle = erreurFonctionnelle;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public void setZeConsultation(String zeConsultation) {
        this.zeConsultation = zeConsultation;
    }

    public void setZePage1(String zePage1) {
        this.zePage1 = zePage1;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // flag and error object print unquoted.
        return "PostWDFSACheckCaptureResponse{" +
                "amountErrorFlag=" + amountErrorFlag +
                ", bankAccountIDAccountNumber='" + bankAccountIDAccountNumber + '\'' +
                ", bankAccountIDBranchDomiciliation='" + bankAccountIDBranchDomiciliation + '\'' +
                ", disinvestedAmount='" + disinvestedAmount + '\'' +
                ", withdrawalAmount='" + withdrawalAmount + '\'' +
                ", zeConsultation='" + zeConsultation + '\'' +
                ", zePage1='" + zePage1 + '\'' +
                ", erreurFonctionnelle=" + erreurFonctionnelle +
                '}';
    }
}
