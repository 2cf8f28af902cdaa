/*
 * Maps the "checkingCaptureResponse" object of a SecuritiesAccountPayment onto seven string fields
 * and one nested ErreurFonctionnelle. Amount strings are kept as received and never parsed. Unlike
 * the other classes in this package, it has no catch-all map and no @JsonProperty on its
 * accessors. Binding comes from the annotated fields, and keys it does not name are left to the
 * mapper's own unknown-property setting. It is the only class here that overrides equals, hashCode
 * and toString, and each of the three covers the same eight fields.
 */
package com.cysanex.bank.common.model.postsecuritiesaccountpayment;

import com.cysanex.bank.common.model.postpassbookpayment.ErreurFonctionnelle;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckingCaptureResponse {
    @JsonProperty("amountErrorFlag")
    private String amountErrorFlag;
    @JsonProperty("bankAccountIDAccountNumber")
    private String bankAccountIDAccountNumber;
    @JsonProperty("bankAccountIDBranchDomiciliation")
    private String bankAccountIDBranchDomiciliation;
    /**
     * ErreurFonctionnelle comes from the postpassbookpayment package. Changes to that class
     * therefore change this class's JSON shape and the results of equals, hashCode and toString.
     */
    @JsonProperty("erreurFonctionnelle")
    private ErreurFonctionnelle erreurFonctionnelle;
    @JsonProperty("investedAmount")
    private String investedAmount;
    @JsonProperty("paymentAmount")
    private String paymentAmount;
    @JsonProperty("zeConsultation")
    private String zeConsultation;
    @JsonProperty("zePage1")
    private String zePage1;

    public String getAmountErrorFlag() {
        return amountErrorFlag;
    }

    public String getBankAccountIDAccountNumber() {
        return bankAccountIDAccountNumber;
    }

    public String getBankAccountIDBranchDomiciliation() {
        return bankAccountIDBranchDomiciliation;
    }

    public ErreurFonctionnelle getErreurFonctionnelle() {
        return erreurFonctionnelle;
    }

    public String getInvestedAmount() {
        return investedAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getZeConsultation() {
        return zeConsultation;
    }

    public String getZePage1() {
        return zePage1;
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

    public void setErreurFonctionnelle(ErreurFonctionnelle erreurFonctionnelle) {
        this.erreurFonctionnelle = erreurFonctionnelle;
    }

    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setZeConsultation(String zeConsultation) {
        this.zeConsultation = zeConsultation;
    }

    public void setZePage1(String zePage1) {
        this.zePage1 = zePage1;
    }

    /**
     * Uses getClass() rather than instanceof, so a subclass instance never equals an instance of
     * this class. Each field is compared null-safely: two nulls match, a null and a non-null do
     * not, and otherwise String.equals or ErreurFonctionnelle.equals decides. The first field that
     * differs ends the check with false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckingCaptureResponse that = (CheckingCaptureResponse) o;

        if (amountErrorFlag != null ? !amountErrorFlag.equals(that.amountErrorFlag) : that.amountErrorFlag != null)
            return false;
        if (bankAccountIDAccountNumber != null ? !bankAccountIDAccountNumber.equals(that.bankAccountIDAccountNumber) : that.bankAccountIDAccountNumber != null)
            return false;
        if (bankAccountIDBranchDomiciliation != null ? !bankAccountIDBranchDomiciliation.equals(that.bankAccountIDBranchDomiciliation) : that.bankAccountIDBranchDomiciliation != null)
            return false;
        if (erreurFonctionnelle != null ? !erreurFonctionnelle.equals(that.erreurFonctionnelle) : that.erreurFonctionnelle != null)
            return false;
        if (investedAmount != null ? !investedAmount.equals(that.investedAmount) : that.investedAmount != null)
            return false;
        if (paymentAmount != null ? !paymentAmount.equals(that.paymentAmount) : that.paymentAmount != null)
            return false;
        if (zeConsultation != null ? !zeConsultation.equals(that.zeConsultation) : that.zeConsultation != null)
            return false;
        return zePage1 != null ? zePage1.equals(that.zePage1) : that.zePage1 == null;
    }

    /**
     * Folds the same eight fields as equals, counting each null as 0, with the usual
     * multiply-by-31 step; int overflow simply wraps. The field order differs from equals, which
     * does not affect consistency, but any new field must be added to both methods. Example: with
     * every field null the result is 0. With only zePage1 = "a", the result is 97 after the
     * zePage1 step, then 31 * 97 = 3007 once the null erreurFonctionnelle is folded in.
     */
    @Override
    public int hashCode() {
        int result = amountErrorFlag != null ? amountErrorFlag.hashCode() : 0;
        result = 31 * result + (bankAccountIDAccountNumber != null ? bankAccountIDAccountNumber.hashCode() : 0);
        result = 31 * result + (bankAccountIDBranchDomiciliation != null ? bankAccountIDBranchDomiciliation.hashCode() : 0);
        result = 31 * result + (investedAmount != null ? investedAmount.hashCode() : 0);
        result = 31 * result + (paymentAmount != null ? paymentAmount.hashCode() : 0);
        result = 31 * result + (zeConsultation != null ? zeConsultation.hashCode() : 0);
        result = 31 * result + (zePage1 != null ? zePage1.hashCode() : 0);
        result = 31 * result + (erreurFonctionnelle != null ? erreurFonctionnelle.hashCode() : 0);
        return result;
    }

    /**
     * Each String field is printed inside single quotes, so a null field shows as 'null'.
     * erreurFonctionnelle is printed without quotes, through its own toString.
     */
    @Override
    public String toString() {
        return "CheckingCaptureResponse{" +
                "amountErrorFlag='" + amountErrorFlag + '\'' +
                ", bankAccountIDAccountNumber='" + bankAccountIDAccountNumber + '\'' +
                ", bankAccountIDBranchDomiciliation='" + bankAccountIDBranchDomiciliation + '\'' +
                ", investedAmount='" + investedAmount + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", zeConsultation='" + zeConsultation + '\'' +
                ", zePage1='" + zePage1 + '\'' +
                ", erreurFonctionnelle=" + erreurFonctionnelle +
                '}';
    }
}
