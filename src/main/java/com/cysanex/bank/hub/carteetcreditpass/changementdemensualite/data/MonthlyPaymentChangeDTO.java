/*
 * Holds the figures for a monthly-payment change: the current payment, ceiling, available amount,
 * and the contract and legal minimums, plus purchase-transfer data. MonthlyPaymentChangeMapper
 * fills in the amounts, and MonthlyPaymentChangeSource attaches the purchase transfer afterwards.
 * Every field stays null until it is set.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;

public class MonthlyPaymentChangeDTO extends AbstractDTO {

    public Float currentMonthlyPayment;
    public Float ceiling;
    public Float available;
    public Float minContract;
    public Float minLegal;
    /**
     * MonthlyPaymentChangeSource sets this after the mapper runs, even when reading the monthly
     * payment fails.
     */
    public CreditPassData purchaseTransfer;

    public MonthlyPaymentChangeDTO() {

    }

    public void setCurrentMonthlyPayment(Float currentMonthlyPayment) {
        this.currentMonthlyPayment = currentMonthlyPayment;
    }

    public Float getAvailable() {
        return available;
    }

    /**
     * This is the only getter with a default: a missing payment reads as 0f, while the other
     * getters return null as it is.
     */
    public Float getCurrentMonthlyPayment() {
        return currentMonthlyPayment != null ? currentMonthlyPayment : 0f;
    }

    public Float getMinContract() {
        return minContract;
    }

    public Float getMinLegal() {
        return minLegal;
    }

    public Float getCeiling() {
        return ceiling;
    }

    public void setMinContract(Float minContract) {
        this.minContract = minContract;
    }

    public void setMinLegal(Float minLegal) {
        this.minLegal = minLegal;
    }

    public void setCeiling(Float ceiling) {
        this.ceiling = ceiling;
    }

    public void setPurchaseTransfer(CreditPassData purchaseTransfer) {
        this.purchaseTransfer = purchaseTransfer;
    }

    public void setAvailable(Float available) {
        this.available = available;
    }

    @Override
    public String toString() {
        // Prints the raw fields under French labels, so a missing payment shows as null here
        // rather than the 0 the getter gives.
        return "ChgmtMensualiteDTO{" +
                "mensualiteActuelle=" + currentMonthlyPayment +
                ", plafond=" + ceiling +
                ", disponible=" + available +
                ", minContrat=" + minContract +
                ", minLegal=" + minLegal +
                ", transAchatDTO=" + purchaseTransfer +
                '}';
    }
}
