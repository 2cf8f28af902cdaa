/*
 * Holds the checking-capture part of a passbook payment reply, filled by Jackson from the JSON
 * keys named in each @JsonProperty and read back through plain getters and setters. Value
 * equality, hashing and the text form all work on alertCode, amountErrorFlag, the elcData array
 * and zeIdOperation; erreurFonctionnelle is carried along but takes part in none of them.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class PostPPCheckingCaptureResponse {
    @JsonProperty("alertCode")
    private String alertCode;
    @JsonProperty("amountErrorFlag")
    private Boolean amountErrorFlag;
    @JsonProperty("elcData")
    private PostPPELCData[] elcData;
    @JsonProperty("erreurFonctionnelle")
    private ErreurFonctionnelle erreurFonctionnelle;
    @JsonProperty("zeIdOperation")
    private String zeIdOperation;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPCheckingCaptureResponse that = (PostPPCheckingCaptureResponse) o;

        if (alertCode != null ? !alertCode.equals(that.alertCode) : that.alertCode != null) return false;
        if (amountErrorFlag != null ? !amountErrorFlag.equals(that.amountErrorFlag) : that.amountErrorFlag != null)
            return false;
        // Arrays.equals compares element by element through PostPPELCData.equals; two null arrays
        // match, but a null array and an empty array do not.
        if (!Arrays.equals(elcData, that.elcData)) return false;
        return zeIdOperation != null ? zeIdOperation.equals(that.zeIdOperation) : that.zeIdOperation == null;
    }

    public String getAlertCode() {
        return alertCode;
    }

    public Boolean getAmountErrorFlag() {
        return amountErrorFlag;
    }

    public PostPPELCData[] getElcData() {
        return elcData;
    }

    public ErreurFonctionnelle getErreurFonctionnelle() {
        return erreurFonctionnelle;
    }

    public String getZeIdOperation() {
        return zeIdOperation;
    }

    @Override
    public int hashCode() {
        int result = alertCode != null ? alertCode.hashCode() : 0;
        // With only amountErrorFlag set to TRUE the steps give 0, then Boolean's 1231, then 31 *
        // 1231 = 38161, then 31 * 38161 = 1182991.
        result = 31 * result + (amountErrorFlag != null ? amountErrorFlag.hashCode() : 0);
        result = 31 * result + (zeIdOperation != null ? zeIdOperation.hashCode() : 0);
        result = 31 * result + (elcData != null ? Arrays.hashCode(elcData) : 0);
        return result;
    }

    public void setAlertCode(String alertCode) {
        this.alertCode = alertCode;
    }

    public void setAmountErrorFlag(Boolean amountErrorFlag) {
        this.amountErrorFlag = amountErrorFlag;
    }

    public void setElcData(PostPPELCData[] elcData) {
        this.elcData = elcData;
    }

    public void setErreurFonctionnelle(ErreurFonctionnelle erreurFonctionnelle) {
        this.erreurFonctionnelle = erreurFonctionnelle;
    }

    public void setZeIdOperation(String zeIdOperation) {
        this.zeIdOperation = zeIdOperation;
    }

    @Override
    public String toString() {
        return "PostPPCheckingCaptureResponse{" +
                "alertCode='" + alertCode + '\'' +
                ", amountErrorFlag=" + amountErrorFlag +
                ", zeIdOperation='" + zeIdOperation + '\'' +
                ", elcData=" + Arrays.toString(elcData) +
                '}';
    }
}
