package com.cysanex.bank.common.model.getlistereleve;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds the last publication date as received: a year-month string with no day part.
 */
public class DateLastPubResDTO extends AbstractDTO implements Parcelable {
    public String dateDernierePublication = null;

    public DateLastPubResDTO() {
    }

    /**
     * Get the month of this statement
     *
     * @return Month number in a year
     */
    public int getMonth() {
        // Note: months are 0-indexed so 0 is actually January
        Calendar cal = dateDernierePublication != null ? DateUtils.parseCalendar(dateDernierePublication + "-01", new SimpleDateFormat("yyyy-MM-dd")) : Calendar.getInstance();
        // The stored value has no day, so "-01" is appended to parse it as yyyy-MM-dd. A null
        // value falls back to the current month.
        return cal.get(Calendar.MONTH);
    }

    /**
     * Get the year of this statement
     *
     * @return Year number
     */
    public int getYear() {
        // Parsed the same way as in getMonth. A null value gives the current year.
        Calendar cal = dateDernierePublication != null ? DateUtils.parseCalendar(dateDernierePublication + "-01", new SimpleDateFormat("yyyy-MM-dd")) : Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static final Parcelable.Creator<DateLastPubResDTO> CREATOR = new Parcelable.Creator<DateLastPubResDTO>() {
        @Override
        public DateLastPubResDTO createFromParcel(Parcel parcel) {
            return new DateLastPubResDTO(parcel);
        }

        @Override
        public DateLastPubResDTO[] newArray(int size) {
            return new DateLastPubResDTO[size];
        }
    };

    /**
     * This constructor is for instantiation from a Parcel. The parameter is the source parcelable from which to reconstruct the object.
     */
    public DateLastPubResDTO(Parcel in) {
        // Reads the single string that writeToParcel writes. Both sides must stay in the same
        // order.
        dateDernierePublication = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateDernierePublication);
    }
}
