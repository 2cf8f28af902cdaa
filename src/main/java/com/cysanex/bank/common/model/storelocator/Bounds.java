/*
 * Holds a rectangular map area as two corner objects. It is built either from a JSON object with
 * southWest and northEast children or from a Parcel. The Parcel constructor must read the corners
 * in the order writeToParcel writes them, southwest first.
 */
package com.cysanex.bank.common.model.storelocator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Bounds implements Parcelable {

    private static final String SOUTHWEST = "southWest";
    private static final String NORTHEAST = "northEast";

    public final SouthWest southWest;
    public final NorthEast northEast;

    public Bounds(JSONObject json) {
        this.southWest = new SouthWest(json.optJSONObject(SOUTHWEST));
        this.northEast = new NorthEast(json.optJSONObject(NORTHEAST));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each corner with its class name, so readParcelable can rebuild
        // the right type using the class loader given in the Parcel constructor.
        dest.writeParcelable(this.southWest, 0);
        dest.writeParcelable(this.northEast, 0);
    }

    public Bounds(Parcel in) {
        this.southWest = in.readParcelable(SouthWest.class.getClassLoader());
        this.northEast = in.readParcelable(NorthEast.class.getClassLoader());
    }

    public static final Creator<Bounds> CREATOR = new Creator<Bounds>() {
        public Bounds createFromParcel(Parcel source) {
            return new Bounds(source);
        }

        public Bounds[] newArray(int size) {
            return new Bounds[size];
        }
    };
}
