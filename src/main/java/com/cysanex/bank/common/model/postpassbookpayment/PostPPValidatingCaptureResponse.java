/*
 * Holds the validating-capture part of a passbook payment reply, read from the same JSON keys as
 * the checking-capture response except erreurFonctionnelle. Unlike that class its amountErrorFlag
 * is a primitive, so it is never null and its getter is isAmountErrorFlag. Equality, hashing and
 * toString cover all four fields.
 */
package com.cysanex.bank.common.model.postpassbookpayment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class PostPPValidatingCaptureResponse {
    @JsonProperty("alertCode")
    private String alertCode;
    @JsonProperty("amountErrorFlag")
    private boolean amountErrorFlag;
    @JsonProperty("elcData")
    private PostPPELCData[] elcData;
    @JsonProperty("zeIdOperation")
    private String zeIdOperation;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostPPValidatingCaptureResponse that = (PostPPValidatingCaptureResponse) o;

        // The primitive flags are compared with != since they cannot be null; the strings and the
        // array then follow the same null rules as in the other classes.
        if (amountErrorFlag != that.amountErrorFlag) return false;
        if (alertCode != null ? !alertCode.equals(that.alertCode) : that.alertCode != null) return false;
        if (!Arrays.equals(elcData, that.elcData)) return false;
        return zeIdOperation != null ? zeIdOperation.equals(that.zeIdOperation) : that.zeIdOperation == null;

    }

    public String getAlertCode() {
        return alertCode;
    }

    public PostPPELCData[] getElcData() {
        return elcData;
    }

    public String getZeIdOperation() {
        return zeIdOperation;
    }

    @Override
    public int hashCode() {
        int result = alertCode != null ? alertCode.hashCode() : 0;
        // A true flag adds 1 and false adds 0; with every other field null and the flag true the
        // steps give 0, 1, 31, then 961.
        result = 31 * result + (amountErrorFlag ? 1 : 0);
        result = 31 * result + (zeIdOperation != null ? zeIdOperation.hashCode() : 0);
        result = 31 * result + (elcData != null ? Arrays.hashCode(elcData) : 0);
        return result;
    }

    public boolean isAmountErrorFlag() {
        return amountErrorFlag;
    }

    public void setAlertCode(String alertCode) {
        this.alertCode = alertCode;
    }

    public void setAmountErrorFlag(boolean amountErrorFlag) {
        this.amountErrorFlag = amountErrorFlag;
    }

    public void setElcData(PostPPELCData[] elcData) {
        this.elcData = elcData;
    }

    public void setZeIdOperation(String zeIdOperation) {
        this.zeIdOperation = zeIdOperation;
    }


    @Override
    public String toString() {
        return "PostPPValidatingCaptureResponse{" +
                "alertCode='" + alertCode + '\'' +
                ", amountErrorFlag=" + amountErrorFlag +
                ", zeIdOperation='" + zeIdOperation + '\'' +
                ", elcData=" + Arrays.toString(elcData) +
                '}';
    }
}
