/*
 * One corner point as longitude and latitude, read from JSON or from a Parcel.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Southwest corner held as double lng and lat. optDouble yields -1 when a key is missing or not
 * numeric.
 */
public class Southwest implements Parcelable {

	private static final String LNG = "lng";
	private static final String LAT = "lat";

	public final double lng;
	public final double lat;

	public Southwest(JSONObject json) {
		// Example: an object holding only lng 2.35 gives lng 2.35 and lat -1.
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

	public static final Parcelable.Creator<Southwest> CREATOR = new Parcelable.Creator<Southwest>() {
		public Southwest createFromParcel(Parcel in) {
			return new Southwest(in);
		}

		public Southwest[] newArray(int size) {
			return new Southwest[size];
		}
	};

	public Southwest(Parcel in) {
		super();
		this.lng = in.readDouble();
		this.lat = in.readDouble();
	}
}
