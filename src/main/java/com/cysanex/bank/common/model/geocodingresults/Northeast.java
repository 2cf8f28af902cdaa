/*
 * One corner point as longitude and latitude, read from JSON or from a Parcel.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Northeast corner held as double lng and lat. optDouble yields -1 when a key is missing or not
 * numeric.
 */
public class Northeast implements Parcelable {

	private static final String LNG = "lng";
	private static final String LAT = "lat";

	public final double lng;
	public final double lat;

	public Northeast(JSONObject json) {
		// Example: an object holding only lat 48.8 gives lat 48.8 and lng -1.
		this.lng = json.optDouble(LNG, -1);
		this.lat = json.optDouble(LAT, -1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written lng then lat, and the Parcel constructor reads in that same order; both are
		// plain doubles with no tags, so swapping either side would silently exchange the
		// coordinates.
		dest.writeDouble(this.lng);
		dest.writeDouble(this.lat);
	}

	public static final Parcelable.Creator<Northeast> CREATOR = new Parcelable.Creator<Northeast>() {
		public Northeast createFromParcel(Parcel in) {
			return new Northeast(in);
		}

		public Northeast[] newArray(int size) {
			return new Northeast[size];
		}
	};

	public Northeast(Parcel in) {
		super();
		this.lng = in.readDouble();
		this.lat = in.readDouble();
	}
}
