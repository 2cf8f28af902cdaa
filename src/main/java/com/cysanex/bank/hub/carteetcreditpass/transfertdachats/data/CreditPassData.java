/*
 * Holds one card account's credit pass figures for the purchase-transfer screens. CreditPassMapper
 * fills the amounts, last purchase date, account number and pass flag from the repository model.
 * CreditPassDataSource then adds the installment flag and, when a transfer lookup succeeds, the
 * RIB. Amounts stay as the strings the model returns, and parsing them is left to callers.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data;

import com.cysanex.bank.common.dto.AbstractDTO;

public class CreditPassData extends AbstractDTO {

    public String accountNumber;
    public String lastPurchaseDate;
    public String cashAmount;
    public String creditAmount;
    public String encours;
    /**
     * Left null unless the transfer lookup returns a non-null RIB, which only happens when the
     * cash and credit amounts aren't both zero.
     */
    public String rib;
    /**
     * Copied from the retriever's hasCardForAccount() result, not from the CreditPass model.
     */
    public boolean passPresent;
    public boolean installment = false;
    public String comptantAvailableAmount;
    public String comptantCeilingAmount;
    public String availableAmount;

    // Getters
    public String getAccountNumber() { return accountNumber; }
    public String getLastPurchaseDate() { return lastPurchaseDate; }
    public String getCashAmount() { return cashAmount; }
    public String getCreditAmount() { return creditAmount; }
    public String getEncours() { return encours; }
    public String getComptantAvailableAmount() { return comptantAvailableAmount; }
    public String getComptantCeilingAmount() { return comptantCeilingAmount; }
    public String getAvailableAmount() { return availableAmount; }
    public String getRib() { return rib; }
    public boolean isPassPresent() { return passPresent; }
    public boolean isInstallment() { return installment; }

    // Setters
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public void setLastPurchaseDate(String lastPurchaseDate) { this.lastPurchaseDate = lastPurchaseDate; }
    public void setCashAmount(String cashAmount) { this.cashAmount = cashAmount; }
    public void setCreditAmount(String creditAmount) { this.creditAmount = creditAmount; }
    public void setEncours(String encours) { this.encours = encours; }
    public void setPassPresent(boolean passPresent) { this.passPresent = passPresent; }
    public void setInstallment(boolean installment) { this.installment = installment; }
    public void setComptantAvailableAmount(String comptantAvailableAmount) { this.comptantAvailableAmount = comptantAvailableAmount; }
    public void setComptantCeilingAmount(String comptantCeilingAmount) { this.comptantCeilingAmount = comptantCeilingAmount; }
    public void setAvailableAmount(String availableAmount) { this.availableAmount = availableAmount; }
    public void setCeilingAmount(String s) {}
    public void setRib(String rib) { this.rib = rib; }
}
