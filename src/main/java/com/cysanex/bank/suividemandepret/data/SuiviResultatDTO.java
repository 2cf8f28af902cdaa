/*
 * Holds one loan request tracking row, made of text fields plus a colour id, a step number and two
 * flags, and moves it between components as a Parcelable. writeToParcel and readFromParcel walk
 * the fields in the same order, and CREATOR rebuilds instances through the Parcel constructor.
 * equals and hashCode use the same eleven fields declared here, so equal rows hash equally.
 */
package com.cysanex.bank.suividemandepret.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.BaseDto;

public class SuiviResultatDTO extends BaseDto implements android.os.Parcelable {
    public String title;
    public String number;
    public String status;
    public String secondaryStatus;
    public String amount;
    public String duration;
    public String requestDate;
    public int colorId;
    public boolean isViv;
    public int step;
    /**
     * Defaults to false until a setter or a parcel read changes it.
     */
    public boolean showCheckIcon = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel field for field, because a change to one
        // without the other shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.number);
        dest.writeString(this.status);
        dest.writeString(this.secondaryStatus);
        dest.writeString(this.amount);
        dest.writeString(this.duration);
        dest.writeString(this.requestDate);
        dest.writeInt(this.colorId);
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(this.isViv ? 1 : 0);
        dest.writeInt(this.step);
        dest.writeInt(this.showCheckIcon ? 1 : 0);
    }

    /**
     * Public, so an existing instance can be refilled, and it goes through the setters rather than
     * the fields.
     */
    public void readFromParcel(Parcel in) {
        this.setTitle(in.readString());
        this.setNumber(in.readString());
        this.setStatus(in.readString());
        this.setSecondaryStatus(in.readString());
        this.setAmount(in.readString());
        this.setDuration(in.readString());
        this.setRequestDate(in.readString());
        this.setColorId(in.readInt());
        // Any nonzero int reads back as true, so a written 1 gives true and 0 gives false.
        this.setViv(in.readInt() != 0);
        this.setStep(in.readInt());
        this.setShowCheckIcon(in.readInt() != 0);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Two rows are equal only when all eleven fields match, with the four primitives checked
     * first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a SuiviResultatDTO.
        if (o == null || getClass() != o.getClass()) return false;

        SuiviResultatDTO that = (SuiviResultatDTO) o;

        if (colorId != that.colorId) return false;
        if (isViv != that.isViv) return false;
        if (step != that.step) return false;
        if (showCheckIcon != that.showCheckIcon) return false;
        // Each string check treats two nulls as equal and a null against a value as unequal.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (secondaryStatus != null ? !secondaryStatus.equals(that.secondaryStatus) : that.secondaryStatus != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        if (duration != null ? !duration.equals(that.duration) : that.duration != null)
            return false;
        return requestDate != null ? requestDate.equals(that.requestDate) : that.requestDate == null;

    }

    @Override
    public int hashCode() {
        // A null hashes as 0, and each later field first multiplies the running total by 31. For
        // example, with all strings null, colorId 0, isViv true, step 2 and showCheckIcon false,
        // the last four steps give 0, 1, 33, then 1023. Overflow wraps silently in int arithmetic.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (secondaryStatus != null ? secondaryStatus.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (requestDate != null ? requestDate.hashCode() : 0);
        result = 31 * result + colorId;
        result = 31 * result + (isViv ? 1 : 0);
        result = 31 * result + step;
        result = 31 * result + (showCheckIcon ? 1 : 0);
        return result;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSecondaryStatus() {
        return secondaryStatus;
    }

    public void setSecondaryStatus(String secondaryStatus) {
        this.secondaryStatus = secondaryStatus;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public boolean isViv() {
        return isViv;
    }

    public void setViv(boolean viv) {
        isViv = viv;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isShowCheckIcon() {
        return showCheckIcon;
    }

    public void setShowCheckIcon(boolean showCheckIcon) {
        this.showCheckIcon = showCheckIcon;
    }

    @Override
    public String toString() {
        // Labels use French field names, and the isViv flag prints under the label isViv7.
        return "SuiviResultatDTO{" +
                "titre='" + title + '\'' +
                ", numero='" + number + '\'' +
                ", statut='" + status + '\'' +
                ", statut2='" + secondaryStatus + '\'' +
                ", montant='" + amount + '\'' +
                ", duree='" + duration + '\'' +
                ", dateDemande='" + requestDate + '\'' +
                ", colorId=" + colorId +
                ", isViv7=" + isViv +
                ", step=" + step +
                ", showCheckIcon=" + showCheckIcon +
                '}';
    }

    /**
     * Android uses this to rebuild instances and arrays, such as the list the tracking activity
     * reads from its Intent.
     */
    public static final Parcelable.Creator<SuiviResultatDTO> CREATOR = new Parcelable.Creator<SuiviResultatDTO>() {
        @Override
        public SuiviResultatDTO createFromParcel(Parcel source) {
            return new SuiviResultatDTO(source);
        }

        @Override
        public SuiviResultatDTO[] newArray(int size) {
            return new SuiviResultatDTO[size];
        }
    };

    /**
     * Leaves every field at its default, so the strings are null until set.
     */
    public SuiviResultatDTO() {

    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    public SuiviResultatDTO(Parcel in) {
        this.readFromParcel(in);
    }

}
