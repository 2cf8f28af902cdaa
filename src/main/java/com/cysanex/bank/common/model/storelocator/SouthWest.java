/*
 * Carries the southwest corner's longitude and latitude as strings, taken from the JSON keys lng
 * and lat or restored from a Parcel in the same lng-then-lat order they are written.
 */
package com.cysanex.bank.common.model.storelocator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SouthWest implements Parcelable {

    private static final String LNG = "lng";
    private static final String LAT = "lat";

    public final String lng;
    public final String lat;

    public SouthWest(JSONObject json) {
        // A missing key becomes an empty string rather than null, and a number such as 48.8 is
        // kept as the text "48.8".
        this.lng = json.optString(LNG);
        this.lat = json.optString(LAT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lng);
        dest.writeString(this.lat);
    }

    public SouthWest(Parcel in) {
        this.lng = in.readString();
        this.lat = in.readString();
    }

    public static final Creator<SouthWest> CREATOR = new Creator<SouthWest>() {
        public SouthWest createFromParcel(Parcel source) {
            return new SouthWest(source);
        }

        public SouthWest[] newArray(int size) {
            return new SouthWest[size];
        }
    };
}
