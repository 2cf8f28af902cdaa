/*
 * One geocoding result: its address components, formatted address and geometry. The JSON
 * constructor walks the address_components array into Address_components objects and passes the
 * geometry object to Geometry. writeToParcel and the Parcel constructor keep the same order: list,
 * then string, then nested Parcelable.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Results implements Parcelable {

	private static final String ADDRESS_COMPONENTS = "address_components";
	private static final String FORMATTED_ADDRESS = "formatted_address";
	private static final String GEOMETRY = "geometry";

	public final ArrayList<Address_components> address_components;
	public final String formatted_address;
	public final Geometry geometry;

	public Results(JSONObject jsonObject) {
		this.address_components = new ArrayList<Address_components>();
		JSONArray address_components = jsonObject
				.optJSONArray(ADDRESS_COMPONENTS);
		// A missing array leaves the list empty rather than null, so callers can iterate it
		// without a check; each element adds one component in array order.
		if (address_components != null) {
			for (int i = 0; i < address_components.length(); i++) {
				this.address_components.add(new Address_components(
						address_components.optJSONObject(i)));
			}
		}
		this.formatted_address = jsonObject.optString(FORMATTED_ADDRESS);
		// Geometry is built with no null check, so a geometry object is expected in every result.
		this.geometry = new Geometry(jsonObject.optJSONObject(GEOMETRY));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.address_components);
		dest.writeString(this.formatted_address);
		dest.writeParcelable(this.geometry, 0);
	}

	public static final Parcelable.Creator<Results> CREATOR = new Parcelable.Creator<Results>() {
		public Results createFromParcel(Parcel in) {
			return new Results(in);
		}

		public Results[] newArray(int size) {
			return new Results[size];
		}
	};

	public Results(Parcel in) {
		super();
		// The final list must be assigned before readList, which appends into it and uses the
		// Address_components class loader to rebuild each element.
		this.address_components = new ArrayList<Address_components>();
		in.readList(this.address_components,
				Address_components.class.getClassLoader());
		this.formatted_address = in.readString();
		this.geometry = in.readParcelable(Geometry.class.getClassLoader());
	}
}
