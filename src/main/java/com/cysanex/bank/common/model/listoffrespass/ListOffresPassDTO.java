/*
 * Holds the list of offers parsed from the JSON item array, skipping entries that fail to parse,
 * and carries that list across Android components as a Parcel.
 */
package com.cysanex.bank.common.model.listoffrespass;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.BaseDto;
import com.cysanex.bank.common.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Java representation of a list of offres pass.
 * 
 */
public class ListOffresPassDTO extends BaseDto implements Parcelable {

	private static final String ITEM = "item";

	public final ArrayList<OffrePassDTO> item;

	/**
	 * Constructor
	 */
	public ListOffresPassDTO() {
		super();
		this.item = new ArrayList<OffrePassDTO>();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the list; the Parcel constructor reads it back with OffrePassDTO's class
		// loader so each element is rebuilt through its CREATOR.
		dest.writeList(this.item);
	}

	/**
	 * Constructor parsing a JSONObject to instantiate a Java representation.
	 */
	public ListOffresPassDTO(JSONObject aJson) {
		super();
		this.item = new ArrayList<OffrePassDTO>();
		// A missing or non-array item key gives null here and leaves the list empty instead of
		// failing.
		JSONArray itemArray = aJson.optJSONArray(ITEM);
		if (itemArray != null) {
			for (int i = 0; i < itemArray.length(); i++) {
				// Each entry is parsed on its own, so one bad offer is logged and dropped while
				// the rest are kept. A non-object element gives null from optJSONObject and then
				// fails inside the OffrePassDTO constructor.
				try {
					this.item.add(new OffrePassDTO(itemArray.optJSONObject(i)));
				} catch (Exception ex) {
					Logger.error("ListOffresPassDTO", ex.toString());
				}
			}
		}
	}


	/**
	 * Parcelable Constructor
	 * 
	 * @param in
	 */
	public ListOffresPassDTO(Parcel in) {
		this.item = new ArrayList<OffrePassDTO>();
		in.readList(this.item, OffrePassDTO.class.getClassLoader());
	}

	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<ListOffresPassDTO> CREATOR = new Parcelable.Creator<ListOffresPassDTO>() {
		public ListOffresPassDTO createFromParcel(Parcel in) {
			return new ListOffresPassDTO(in);
		}

		public ListOffresPassDTO[] newArray(int size) {
			return new ListOffresPassDTO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
