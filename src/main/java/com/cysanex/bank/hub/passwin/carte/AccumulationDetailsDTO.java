package com.cysanex.bank.hub.passwin.carte;

import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.Date;

/**
 * Container class for all the data obtained from the web service.
 *
 */
public class AccumulationDetailsDTO extends AbstractDTO {

    /** transaction date. */
    public String transactionDate;
    /** transaction hour. */
    public String transactionHour;
    /** points earned. */
    public String pointsEarned;

    /** merchant name. */
    public String merchantDbaName;
    /** transaction amount. */
    public String transactionAmount;
    /** complete transaction date. */
    public Date date;
    /** title month. */
    public String titleMonth;
    /** month of the accumulation. */
    public String titleMonthCumul;
    /** true if the transaction belongs to the current month. */
    public boolean isCurrentMonth;
    /** associated date string. */
    public String dateString;

    /**
     * @return the transactionDate
     */
    public String getTransactionDate() {
        return this.transactionDate;
    }

    /**
     * @param transactionDate set the transactionDate
     */
    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * @param transactionHour the transaction Hour to set
     */
    public void setTransactionHour(String transactionHour) {
        this.transactionHour = transactionHour;
    }

    /**
     * @return the pointsEarned
     */
    public String getPointsEarned() {
        return this.pointsEarned;
    }

    /**
     * @param pointsEarned set the pointsEarned
     */
    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    /**
     * @return the merchantDbaName
     */
    public String getMerchantDbaName() {
        return this.merchantDbaName;
    }

    /**
     * @param merchantDbaName set the merchantDbaName
     */
    public void setMerchantDbaName(String merchantDbaName) {
        this.merchantDbaName = merchantDbaName;
    }

    /**
     * @return the transactionAmount
     */
    public String getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * @param transactionAmount the transactionAmount to set
     */
    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * returns complete transaction date.
     *
     * @return complete transaction date
     */
    public Date getDate() {
        return this.date;
    }

    /**
     * sets complete transaction date.
     *
     * @param date complete transaction date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * returns title month.
     *
     * @return title month
     */
    public String getTitleMonth() {
        return this.titleMonth;
    }

    /**
     * Sets title month.
     *
     * @param titleMonth title month
     */
    public void setTitleMonth(String titleMonth) {
        this.titleMonth = titleMonth;
    }

    /**
     * returns month of the accumulation.
     *
     * @return month of the accumulation
     */
    public String getTitleMonthCumul() {
        return this.titleMonthCumul;
    }

    /**
     * sets month of the accumulation.
     *
     * @param titleMonthCumul month of the accumulation
     */
    public void setTitleMonthCumul(String titleMonthCumul) {
        this.titleMonthCumul = titleMonthCumul;
    }

    /**
     * returns true if the transaction belongs to the current month.
     *
     * @return true if the transaction belongs to the current month
     */
    public boolean isCurrentMonth() {
        return this.isCurrentMonth;
    }

    /**
     * sets whether the transaction belongs to the current month.
     *
     * @param isCurrentMonth true if the transaction belongs to the current month
     */
    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    /**
     * returns associated date string.
     *
     * @return associated date string
     */
    public String getDateString() {
        return this.dateString;
    }

    /**
     * sets associated date string.
     *
     * @param dateString associated date string
     */
    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (getClass() != object.getClass())) {
            return false;
        }

        AccumulationDetailsDTO that = (AccumulationDetailsDTO) object;

        // All ten fields take part, including the month flags and header fields. A header row and
        // a transaction row therefore never compare equal.
        if (this.isCurrentMonth != that.isCurrentMonth) {
            return false;
        }
        if ((this.transactionDate != null) ? (!this.transactionDate.equals(that.transactionDate)) : (that.transactionDate != null)) {
            return false;
        }
        if ((this.transactionHour != null) ? (!this.transactionHour.equals(that.transactionHour)) : (that.transactionHour != null)) {
            return false;
        }
        if ((this.pointsEarned != null) ? (!this.pointsEarned.equals(that.pointsEarned)) : (that.pointsEarned != null)) {
            return false;
        }
        if ((this.merchantDbaName != null) ? (!this.merchantDbaName.equals(that.merchantDbaName)) : (that.merchantDbaName != null)) {
            return false;
        }
        if ((this.transactionAmount != null) ? (!this.transactionAmount.equals(that.transactionAmount)) : (that.transactionAmount != null)) {
            return false;
        }
        if ((this.titleMonth != null) ? (!this.titleMonth.equals(that.titleMonth)) : (that.titleMonth != null)) {
            return false;
        }
        if ((this.titleMonthCumul != null) ? (!this.titleMonthCumul.equals(that.titleMonthCumul)) : (that.titleMonthCumul != null)) {
            return false;
        }
        if ((this.dateString != null) ? (!this.dateString.equals(that.dateString)) : (that.dateString != null)) {
            return false;
        }
        // Date equality compares the exact instant, down to milliseconds.
        return ((this.date != null) ? (this.date.equals(that.date)) : (that.date == null));

    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals, so equal objects hash alike. Changing a field,
        // including mutating the Date, after the object is stored in a hash-based collection makes
        // it unfindable.
        int result = (this.transactionDate != null) ? this.transactionDate.hashCode() : 0;
        result = 31 * result + ((this.transactionHour != null) ? this.transactionHour.hashCode() : 0);
        result = 31 * result + ((this.pointsEarned != null) ? this.pointsEarned.hashCode() : 0);
        result = 31 * result + ((this.merchantDbaName != null) ? this.merchantDbaName.hashCode() : 0);
        result = 31 * result + ((this.transactionAmount != null) ? this.transactionAmount.hashCode() : 0);
        result = 31 * result + ((this.titleMonth != null) ? this.titleMonth.hashCode() : 0);
        result = 31 * result + ((this.titleMonthCumul != null) ? this.titleMonthCumul.hashCode() : 0);
        result = 31 * result + ((this.dateString != null) ? this.dateString.hashCode() : 0);
        result = 31 * result + ((this.date != null) ? this.date.hashCode() : 0);
        // The boolean adds 1 or 0 after the last multiply-by-31 step.
        result = 31 * result + (this.isCurrentMonth ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccumulationDetailsDTO{" + "transactionDate='" + this.transactionDate + '\'' + ", transactionHour='" + this.transactionHour + '\''
                + ", pointsEarned='" + this.pointsEarned + '\'' + ", merchantDbaName='" + this.merchantDbaName + '\'' + ", transactionAmount='"
                + this.transactionAmount + '\'' + ", titleMonth='" + this.titleMonth + '\'' + ", titleMonthCumul='" + this.titleMonthCumul + '\''
                + ", dateString='" + this.dateString + '\'' + ", date=" + this.date + ", isCurrentMonth=" + this.isCurrentMonth + '}';
    }

}
