/*
 * Data holder for a single account operation: title, card, mode, date, amount with a separate sign
 * flag, units and unit price. Equality and hashing cover all ten fields, while natural ordering
 * uses only the date. Fields are public and can be read or set directly, besides the accessors.
 */
package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.Date;

public class LastOpDTO extends AbstractDTO implements Comparable<LastOpDTO> {

    public String title;
    public String cardNumber;
    public String mode;
    public Date date;
    public Float amount;
    public Float numberOfUnits;
    public Float unitPrice;
    /**
     * The sign is kept apart from amount; equals and hashCode both take it into account.
     */
    public boolean negativeAmount;
    public String transactionId;
    /**
     * Has no accessor here, so callers use the field directly; it still takes part in equals,
     * hashCode and toString.
     */
    public Long alreadyInTheList;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the cardNumber
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /***
     ** @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * @return the montant
     */
    public Float getAmount() {
        return amount;
    }

    /**
     * @return numberOfUnits The number of units of the transaction.
     */
    public Float getNumberOfUnits() {
        return numberOfUnits;
    }

    /**
     * @param cardNumber the cardNumber to set
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /***
     ** @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @param mode the mode to set
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @param montant the montant to set
     */
    public void setAmount(Float montant) {
        this.amount = montant;
    }

    /**
     * @param negativeAmount the negativeAmount to set
     */
    public void setNegativeAmount(boolean negativeAmount) {
        this.negativeAmount = negativeAmount;
    }

    /**
     * @param numberOfUnits Set the number of units of the transaction.
     */
    public void setNumberOfUnits(Float numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @return True if the amount is negative; False otherwise.
     */
    public boolean getNegativeAmount() {
        return negativeAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so an instance of a subclass never equals a plain
        // LastOpDTO.
        if (o == null || getClass() != o.getClass()) return false;
        LastOpDTO that = (LastOpDTO) o;
        if (negativeAmount != that.negativeAmount) return false;

        if (alreadyInTheList != null ? !alreadyInTheList.equals(that.alreadyInTheList) : that.alreadyInTheList != null)
            return false;

        if (cardNumber != null ? !cardNumber.equals(that.cardNumber) : that.cardNumber != null) return false;

        if (date != null ? !date.equals(that.date) : that.date != null) return false;

        if (mode != null ? !mode.equals(that.mode) : that.mode != null) return false;

        // Float.equals compares bit patterns: 0.0f and -0.0f are unequal, while NaN equals NaN.
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;

        if (numberOfUnits != null ? !numberOfUnits.equals(that.numberOfUnits) : that.numberOfUnits != null)
            return false;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;

        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null)
            return false;

        if (unitPrice != null ? !unitPrice.equals(that.unitPrice) : that.unitPrice != null)
            return false;

        return true;
    }

    @Override
    public int compareTo(LastOpDTO lastOpDTO) {
        // Sorts by ascending date; a null date on either side throws a NullPointerException. Two
        // operations on the same date compare as 0 even when equals returns false.
        return this.date.compareTo(lastOpDTO.date);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal operations always get equal
        // hashes; for example, title null and date null give 0, then 31*0 for the date step.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (negativeAmount ? 1 : 0);
        result = 31 * result + (transactionId != null ? transactionId.hashCode() : 0);
        result = 31 * result + (numberOfUnits != null ? numberOfUnits.hashCode() : 0);
        result = 31 * result + (unitPrice != null ? unitPrice.hashCode() : 0);
        result = 31 * result + (alreadyInTheList != null ? alreadyInTheList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints amount under the label montant and puts numberOfUnits and unitPrice in quotes,
        // though they are numbers.
        return "LastOpDTO{" +
                "title='" + title + '\'' +
                ", date=" + date +
                ", montant=" + amount +
                ", mode='" + mode + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", negativeAmount=" + negativeAmount +
                ", transactionId='" + transactionId + '\'' +
                ", numberOfUnits='" + numberOfUnits + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", alreadyInTheList=" + alreadyInTheList +
                '}';
    }
}
