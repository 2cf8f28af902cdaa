/*
 * Holds one savings account's display data: its number, name, type, product type, balance as both
 * a float and text, balance date, a bank-details flag with domiciliation, and an optional
 * installment flag. Equality, hashing and ordering all depend on balanceAmount alone. Sorting a
 * list therefore puts the largest balance first, and two accounts with matching balances count as
 * equal whatever their numbers.
 */
package com.cysanex.bank.hub.comptesurlivret.versement.data;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.MoneyUtils;

@SuppressWarnings({"NullableProblems", "SpellCheckingInspection", "unused", "FieldCanBeLocal"})
public class SavingsAccountDTO extends AbstractDTO implements Comparable<SavingsAccountDTO> {

    // Defaults to false until setHasRib is called; it is read through isHasRib and printed by
    // toString.
    public boolean hasRib = false;
    public String domiciliation;

    public String getBalanceDate() {
        return balanceDate;
    }

    public String getDomiciliation() {
        return domiciliation;
    }

    public String getProductType() {

        return productType;
    }

    public boolean isHasRib() {
        return hasRib;
    }

    // Boxed so it can stay null when the installment status was never set, as distinct from false.
    public Boolean getExistingInstallment() {
        return existingInstallment;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    // Only the numeric balance changes; balanceAmountStr is set separately and is not rebuilt from
    // this value.
    public void setBalanceAmount(float balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBalanceAmountStr(String balanceAmountStr) {
        this.balanceAmountStr = balanceAmountStr;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public void setDomiciliation(String domiciliation) {
        this.domiciliation = domiciliation;
    }

    public void setExistingInstallment(Boolean existingInstallment) {
        this.existingInstallment = existingInstallment;
    }

    public void setHasRib(boolean hasRib) {
        this.hasRib = hasRib;
    }

    public void setLegacyValue(String legacyValue) {
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String accountType;
    public String accountNumber;
    public float balanceAmount;
    public String balanceAmountStr;
    public String productType;
    public String balanceDate;
    public String accountName;
    public Boolean existingInstallment;

    // Compares only balanceAmount through MoneyUtils.areFloatsIdentical, ignoring the account
    // number, name and every other field; any object that is not a SavingsAccountDTO, including
    // null, gives false.
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SavingsAccountDTO))
            return false;
        return MoneyUtils.areFloatsIdentical(balanceAmount, ((SavingsAccountDTO) obj).balanceAmount);
    }

    @Override
    public int compareTo(SavingsAccountDTO o) {
        // Sorts by descending balance. Balances less than 1 apart are still ordered: 150.75 comes
        // before 150.20. This 200 against o 100 gives a negative result, which places 200 first.
        return Float.compare(o.balanceAmount, this.balanceAmount);
    }

    // The hash is built only from balanceAmount, the single field equals reads: 31 * 17 = 527 plus
    // Float.hashCode of the balance, so a balance of 0.0f, whose bit pattern is 0, hashes to 527.
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Float.valueOf(balanceAmount).hashCode();
        return result;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public float getBalanceAmount() {
        return balanceAmount;
    }

    // Renders every field; a null string prints as 'null' inside the quotes.
    @Override
    public String toString() {
        return "BankSavingsDTO{" +
                "accountType='" + accountType + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", balanceAmount=" + balanceAmount +
                ", balanceAmountStr='" + balanceAmountStr + '\'' +
                ", productType='" + productType + '\'' +
                ", balanceDate='" + balanceDate + '\'' +
                ", hasRib=" + hasRib +
                ", domiciliation='" + domiciliation + '\'' +
                ", accountName='" + accountName + '\'' +
                ", existingInstallment=" + existingInstallment +
                '}';
    }

    public String getBalanceAmountStr() {
        return balanceAmountStr;
    }
}
