package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Point of one result, held as double lng and lat like the corners of Northeast and Southwest.
 * optDouble yields -1 when a key is missing or not numeric.
 */
public class Location implements Parcelable {

	private static final String LNG = "lng";
	private static final String LAT = "lat";

	public final double lng;
	public final double lat;

	public Location(JSONObject json) {
		this.lng = json.optDouble(LNG, -1);
		this.lat = json.optDouble(LAT, -1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.lng);
		dest.writeDouble(this.lat);
	}

	public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
		public Location createFromParcel(Parcel in) {
			return new Location(in);
		}

		public Location[] newArray(int size) {
			return new Location[size];
		}
	};

	/**
	 * lng is read before lat, in the same order writeToParcel writes them.
	 */
	public Location(Parcel in) {
		super();
		this.lng = in.readDouble();
		this.lat = in.readDouble();
	}
}
