/*
 * Pairs a southwest and a northeast corner, built from nested JSON objects or read back from a
 * Parcel. Each corner is parcelled as a nested Parcelable, so the Parcel constructor reads them in
 * write order, southwest first, each with its own class loader.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Bounds implements Parcelable {

	private static final String SOUTHWEST = "southwest";
	private static final String NORTHEAST = "northeast";

	public final Southwest southwest;
	public final Northeast northeast;

	/**
	 * Both corner objects are expected here: optJSONObject gives null for an absent key, and each
	 * corner constructor reads from whatever object it is given.
	 */
	public Bounds(JSONObject json) {
		this.southwest = new Southwest(json.optJSONObject(SOUTHWEST));
		this.northeast = new Northeast(json.optJSONObject(NORTHEAST));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.southwest, 0);
		dest.writeParcelable(this.northeast, 0);
	}

	public static final Parcelable.Creator<Bounds> CREATOR = new Parcelable.Creator<Bounds>() {
		public Bounds createFromParcel(Parcel in) {
			return new Bounds(in);
		}

		public Bounds[] newArray(int size) {
			return new Bounds[size];
		}
	};

	public Bounds(Parcel in) {
		super();
		this.southwest = in.readParcelable(Southwest.class.getClassLoader());
		this.northeast = in.readParcelable(Northeast.class.getClassLoader());
	}

}
