/*
 * Geometry of one result: optional bounds, a viewport, a location type string and a location. The
 * nested parts are parcelled as Parcelables in field order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Geometry implements Parcelable {

	private static final String BOUNDS = "bounds";
	private static final String VIEWPORT = "viewport";
	private static final String LOCATION_TYPE = "location_type";
	private static final String LOCATION = "location";

	public final Bounds bounds;
	public final Viewport viewport;
	public final String location_type;
	public final Location location;

	public Geometry(JSONObject json) {

		// bounds is optional, so it stays null when the key is absent; viewport and location have
		// no such check, so they are expected in the JSON.
		if (json.optJSONObject(BOUNDS) != null) {
			this.bounds = new Bounds(json.optJSONObject(BOUNDS));
		} else {
			this.bounds = null;
		}

		this.viewport = new Viewport(json.optJSONObject(VIEWPORT));
		this.location_type = json.optString(LOCATION_TYPE);
		this.location = new Location(json.optJSONObject(LOCATION));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null bounds is written as a null marker by writeParcelable, and readParcelable then
		// gives null back, so the optional case survives the round trip.
		dest.writeParcelable(this.bounds, 0);
		dest.writeParcelable(this.viewport, 0);
		dest.writeString(this.location_type);
		dest.writeParcelable(this.location, 0);
	}

	public static final Parcelable.Creator<Geometry> CREATOR = new Parcelable.Creator<Geometry>() {
		public Geometry createFromParcel(Parcel in) {
			return new Geometry(in);
		}

		public Geometry[] newArray(int size) {
			return new Geometry[size];
		}
	};

	public Geometry(Parcel in) {
		super();
		this.bounds = in.readParcelable(Bounds.class.getClassLoader());
		this.viewport = in.readParcelable(Viewport.class.getClassLoader());
		this.location_type = in.readString();
		this.location = in.readParcelable(Location.class.getClassLoader());
	}

}
