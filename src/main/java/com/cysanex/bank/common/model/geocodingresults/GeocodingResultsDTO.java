/*
 * Top-level geocoding response holding a list of Results and a status string. It is built from a
 * parsed JSONObject, by Gson from a JSON string, or from a Parcel, and serialize turns it back
 * into JSON with Gson. The public field names match the JSON keys, so Gson fills them without
 * using the JSONObject constructor.
 */
package com.cysanex.bank.common.model.geocodingresults;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.BaseDto;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeocodingResultsDTO extends BaseDto implements Parcelable {

	private static final String RESULTS = "results";
	private static final String STATUS = "status";

	public ArrayList<Results> results;

	public String status;

	public GeocodingResultsDTO() {

	}

	/**
	 * results is never null after this constructor: a missing or empty array leaves the list
	 * empty, and each array element becomes one Results.
	 */
	public GeocodingResultsDTO(JSONObject json) {
		this.results = new ArrayList<Results>();
		JSONArray resultsJson = json.optJSONArray(RESULTS);
		if (resultsJson != null && resultsJson.length() > 0) {
			for (int i = 0; i < resultsJson.length(); i++) {
				this.results.add(new Results(resultsJson.optJSONObject(i)));
			}
		}
		this.status = json.optString(STATUS);
	}

	public static GeocodingResultsDTO createFromJsonString(String jsonValue) {
		Gson gson = new Gson();
		return gson.fromJson(jsonValue, GeocodingResultsDTO.class);
	}

	public String serialize() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.results);
		dest.writeString(this.status);
	}

	public static final Parcelable.Creator<GeocodingResultsDTO> CREATOR = new Parcelable.Creator<GeocodingResultsDTO>() {
		public GeocodingResultsDTO createFromParcel(Parcel in) {
			return new GeocodingResultsDTO(in);
		}

		public GeocodingResultsDTO[] newArray(int size) {
			return new GeocodingResultsDTO[size];
		}
	};

	/**
	 * The list is created inline so readList has a target to fill; the order matches
	 * writeToParcel, list first and then status.
	 */
	public GeocodingResultsDTO(Parcel in) {
		super();
		in.readList(this.results = new ArrayList<Results>(),
				Results.class.getClassLoader());
		this.status = in.readString();
	}

}
