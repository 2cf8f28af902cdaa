/*
 * Viewport rectangle given by a southwest and a northeast corner, laid out like Bounds: built from
 * nested JSON objects, or read from a Parcel in write order, southwest then northeast.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Viewport implements Parcelable {

	private static final String SOUTHWEST = "southwest";
	private static final String NORTHEAST = "northeast";

	public final Southwest southwest;
	public final Northeast northeast;

	/**
	 * Unlike the bounds in Geometry, the viewport corners are built with no null check, so both
	 * keys are expected in the JSON.
	 */
	public Viewport(JSONObject json) {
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

	public static final Parcelable.Creator<Viewport> CREATOR = new Parcelable.Creator<Viewport>() {
		public Viewport createFromParcel(Parcel in) {
			return new Viewport(in);
		}

		public Viewport[] newArray(int size) {
			return new Viewport[size];
		}
	};

	public Viewport(Parcel in) {
		super();
		this.southwest = in.readParcelable(Southwest.class.getClassLoader());
		this.northeast = in.readParcelable(Northeast.class.getClassLoader());
	}
}
