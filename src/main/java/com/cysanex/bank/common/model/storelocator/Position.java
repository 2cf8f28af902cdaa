package com.cysanex.bank.common.model.storelocator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Position of a store, latitude and longitude kept as the raw strings from the JSON like the
 * corners of Bounds.
 */
public class Position implements Parcelable {

    private static final String LNG = "lng";
    private static final String LAT = "lat";

    public final String lng;
    public final String lat;

    /**
     * Results passes a missing or non-object "position" as null; both fields are then null.
     */
    public Position(JSONObject json) {
        this.lng = json != null ? json.optString(LNG) : null;
        this.lat = json != null ? json.optString(LAT) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Position{lat='" + lat + '\'' + ", lng='" + lng + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: lng first, then lat.
        dest.writeString(this.lng);
        dest.writeString(this.lat);
    }

    public Position(Parcel in) {
        this.lng = in.readString();
        this.lat = in.readString();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
