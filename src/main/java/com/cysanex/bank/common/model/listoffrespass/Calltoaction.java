/*
 * Carries one call-to-action entry of an offer, built once from JSON or rebuilt from a Parcel,
 * with immutable public fields that Android can pass between components.
 */
package com.cysanex.bank.common.model.listoffrespass;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Calltoaction implements Parcelable {

	public final String content;
	private static final String CONTENT = "content";
	public final String type;
	private static final String TYPE = "type";
	public final String url;
	private static final String URL = "url";
	
	/**
	 * Constructor
	 * @param aJson
	 */
	public Calltoaction(JSONObject aJson) {
		// optString yields an empty string rather than null for a missing key, so JSON-built
		// instances never hold null here; a null aJson throws on this first call.
		this.content = aJson.optString(CONTENT);
		this.type = aJson.optString(TYPE);
		this.url = aJson.optString(URL);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeString(this.type);
		dest.writeString(this.url);
	}
	
	/**
	 * Must read content, type and url in the same order writeToParcel writes them, or the values
	 * land in the wrong fields.
	 */
	public Calltoaction(Parcel in) {
		this.content = in.readString();
		this.type = in.readString();
		this.url = in.readString();
	}
	
	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<Calltoaction> CREATOR = new Parcelable.Creator<Calltoaction>() {
		public Calltoaction createFromParcel(Parcel in) {
			return new Calltoaction(in);
		}

		public Calltoaction[] newArray(int size) {
			return new Calltoaction[size];
		}
	};
}
