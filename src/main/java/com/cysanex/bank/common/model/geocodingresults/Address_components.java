/*
 * Holds one address component's long and short name, filled either from a parsed JSON object or
 * back from a Parcel. writeToParcel and the Parcel constructor must keep the same order, long name
 * then short name, or the two values swap when unparcelled.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Address_components implements Parcelable {

	private static final String LONG_NAME = "long_name";
	private static final String SHORT_NAME = "short_name";

	public final String long_name;
	public final String short_name;

	/**
	 * optString does not return null for a missing key, so both fields are non-null after this
	 * constructor and callers need no null check on them.
	 */
	public Address_components(JSONObject json) {
		this.long_name = json.optString(LONG_NAME);
		this.short_name = json.optString(SHORT_NAME);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.long_name);
		dest.writeString(this.short_name);
	}

	public static final Parcelable.Creator<Address_components> CREATOR = new Parcelable.Creator<Address_components>() {
		public Address_components createFromParcel(Parcel in) {
			return new Address_components(in);
		}

		public Address_components[] newArray(int size) {
			return new Address_components[size];
		}
	};

	public Address_components(Parcel in) {
		super();
		this.long_name = in.readString();
		this.short_name = in.readString();
	}

}
