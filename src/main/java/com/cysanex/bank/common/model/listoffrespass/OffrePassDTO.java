/*
 * Represents one offer parsed from JSON: its text fields, a numeric id, a cleaned image address
 * and a list of call-to-action entries. It can also rebuild the same values from a Parcel. Parsing
 * from JSON reads string resources through the application context to clean the image address,
 * while the Parcel path copies stored values back without touching resources. The Parcel write and
 * read sequences must stay in step, field for field.
 */
package com.cysanex.bank.common.model.listoffrespass;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.AppInfoHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffrePassDTO implements Parcelable {

	public final String content;
	private static final String CONTENT = "content";
	public final int nodeID;
	private static final String NODEID = "nodeID";
	public final String title;
	private static final String TITLE = "title";
	public final String category;
	private static final String CATEGORY = "category";
	public final String legals;
	private static final String LEGALS = "legals";
	/**
	 * Not final, unlike the other fields.
	 */
	public String image;
	private static final String IMAGE = "image";
	public final ArrayList<Calltoaction> calltoaction;
	private static final String CALLTOACTION = "calltoaction";
	public final String url;
	private static final String URL = "url";

	/**
	 * Constructor parsing a JSONObject to instantiate a Java representation.
	 */
	public OffrePassDTO(JSONObject aJson) {
		this.content = aJson.optString(CONTENT);
		// Defaults to -1 when nodeID is absent or not numeric.
		this.nodeID = aJson.optInt(NODEID, -1);
		this.title = aJson.optString(TITLE);
		this.category = aJson.optString(CATEGORY);
		this.legals = aJson.optString(LEGALS);
		this.image = sanitizeImageUrl(aJson.optString(IMAGE));
		this.calltoaction = new ArrayList<Calltoaction>();
		JSONArray calltoactionArray = aJson.optJSONArray(CALLTOACTION);
		if (calltoactionArray != null) {
			// A non-object element gives null from optJSONObject, so the Calltoaction constructor
			// throws and the whole offer fails; ListOffresPassDTO catches that and drops the
			// offer.
			for (int i = 0; i < calltoactionArray.length(); i++) {
				this.calltoaction.add(new Calltoaction(calltoactionArray
						.optJSONObject(i)));
			}
		}
		this.url = aJson.optString(URL);
	}

	/**
	 * Strips the known suffixes from the image URL and appends the image
	 * suffix; returns null for a blank URL.
	 * 
	 * @param imageUrl
	 */
	private String sanitizeImageUrl(String imageUrl) {
		// Blank or whitespace-only input yields null. Since optString gives an empty string for a
		// missing key, an offer without an image gets a null image.
		if (imageUrl != null && imageUrl.trim().length() > 0) {
			// Remove the phone SD and HD suffixes.
			if (imageUrl.contains(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_phone_sd))) {
				// replace removes every occurrence of the suffix anywhere in the address, not only
				// at its end. The SD, HD and jpg removals run in that fixed order, each on the
				// result of the previous step.
				imageUrl = imageUrl.replace(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_phone_sd), "");
			}
			if (imageUrl.contains(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_phone_hd))) {
				imageUrl = imageUrl.replace(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_phone_hd), "");
			}
			// Remove the jpg suffix.
			if (imageUrl.contains(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_jpg))) {
				imageUrl = imageUrl.replace(CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_offres_pass_jpg),"");
			}
			// Append the image suffix.
			imageUrl += AppInfoHelper.getPubTabSuffix();

			// The returned address has the suffix from AppInfoHelper.getPubTabSuffix appended
			// after the removals.
			return imageUrl;
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeInt(this.nodeID);
		dest.writeString(this.title);
		dest.writeString(this.category);
		dest.writeString(this.legals);
		dest.writeString(this.image);
		dest.writeList(this.calltoaction);
		dest.writeString(this.url);
	}

	public OffrePassDTO(Parcel in) {
		this.content = in.readString();
		this.nodeID = in.readInt();
		this.title = in.readString();
		this.category = in.readString();
		this.legals = in.readString();
		// The image read back is the already cleaned address, so it is not cleaned or suffixed a
		// second time.
		this.image = in.readString();
		this.calltoaction = new ArrayList<Calltoaction>();
		in.readList(this.calltoaction, Calltoaction.class.getClassLoader());
		this.url = in.readString();
	}

	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<OffrePassDTO> CREATOR = new Parcelable.Creator<OffrePassDTO>() {
		public OffrePassDTO createFromParcel(Parcel in) {
			return new OffrePassDTO(in);
		}

		public OffrePassDTO[] newArray(int size) {
			return new OffrePassDTO[size];
		}
	};
}
