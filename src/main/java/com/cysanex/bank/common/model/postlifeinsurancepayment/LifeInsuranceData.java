/*
 * Holds insurance figures: four amounts and rates as text, plus the anniversary-offer choice as a
 * boolean. It can be flattened into an Android Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order. Android uses the CREATOR
 * field to recreate an instance from a Parcel.
 */
package com.cysanex.bank.common.model.postlifeinsurancepayment;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeInsuranceData implements Parcelable {
    /**
     * These start as empty strings, so a default-constructed instance returns "" rather than null
     * from its getters. The setters and the Parcel constructor can still store null.
     */
    private String
            chargeAmount = "",
            paymentAmount = "",
            investedAmount = "",
            chargeRate = "";
    private boolean existingAnniversaryOffer = false;

    public LifeInsuranceData() {
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeRate() {
        return chargeRate;
    }

    public String getInvestedAmount() {
        return investedAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public boolean isExistingAnniversaryOffer() {
        return existingAnniversaryOffer;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    public void setExistingAnniversaryOffer(boolean existingAnniversaryOffer) {
        this.existingAnniversaryOffer = existingAnniversaryOffer;
    }

    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this order: chargeAmount, paymentAmount, investedAmount, the offer
     * byte, then chargeRate. If this order changes without the same change in the Parcel
     * constructor, every later read lands on the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeAmount);
        dest.writeString(paymentAmount);
        dest.writeString(investedAmount);
        // The flag travels as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (existingAnniversaryOffer ? 1 : 0));
        dest.writeString(chargeRate);
    }

    public LifeInsuranceData(Parcel in) {
        chargeAmount = in.readString();
        paymentAmount = in.readString();
        investedAmount = in.readString();
        // Only a byte equal to 1 reads back as true; 0 or any other value gives false.
        existingAnniversaryOffer = in.readByte() == 1;
        chargeRate = in.readString();
    }

    /**
     * Android looks up this static field to unparcel instances. newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<LifeInsuranceData> CREATOR
            = new Parcelable.Creator<LifeInsuranceData>() {
        public LifeInsuranceData createFromParcel(Parcel in) {
            return new LifeInsuranceData(in);
        }

        public LifeInsuranceData[] newArray(int size) {
            return new LifeInsuranceData[size];
        }
    };
}
