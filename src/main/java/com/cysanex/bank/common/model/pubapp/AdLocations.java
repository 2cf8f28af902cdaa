/*
 * Builds advertisement locations from a JSON object and carries them between Android components as
 * a Parcelable. Each location has an id, an image reference with a suffix from AppInfoHelper
 * appended, and a list of CallToAction entries parsed from the "calltoaction" array. The JSON
 * constructor and the Parcel constructor both fill the same final fields, and the Parcel path must
 * read in the order writeToParcel writes: int, string, then list.
 */
package com.cysanex.bank.common.model.pubapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.helper.AppInfoHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLocations implements Parcelable{

    private static final String LOCATIONID = "locationId";
    private static final String IMAGE = "image";
    private static final String CALLTOACTION = "calltoaction";

    public final int locationId;
    public final String image;
    public final ArrayList<CallToAction> callToAction;

    public AdLocations(final JSONObject json)
    {
        // optInt yields -1 when the key is absent or not numeric, so -1 marks a location with no
        // usable id.
        this.locationId = json.optInt(LOCATIONID, -1);
        json.optString(IMAGE);
        // optString gives an empty string for a missing key, so the suffix is still appended and
        // image is built even without an image in the JSON.
        this.image = json.optString(IMAGE)+ AppInfoHelper.getPubTabSuffix();
        this.callToAction = new ArrayList<CallToAction>();
        // A missing or non-array "calltoaction" leaves the list empty rather than null; when
        // present, entries are added in array order.
        JSONArray arrayjson = json.optJSONArray(CALLTOACTION);
        if(arrayjson !=null){
            for(int i = 0; i < arrayjson.length(); i ++) {
                this.callToAction.add(new CallToAction(arrayjson.optJSONObject(i)));
            }
        }

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.locationId);
        dest.writeString(this.image);
        // writeList stores each CallToAction through its own Parcelable writing, which the
        // readList call in the Parcel constructor reverses.
        dest.writeList(this.callToAction);
    }
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<AdLocations> CREATOR = new Creator<AdLocations>() {

        public AdLocations createFromParcel(Parcel source) {
            return new AdLocations(source);
        }

        public AdLocations[] newArray(int size) {
            return new AdLocations[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }
    public AdLocations(Parcel in) {
        this.locationId = in.readInt();
        this.image = in.readString();
        this.callToAction = new ArrayList<CallToAction>();
        // The class loader of CallToAction is passed so readList can resolve that type when
        // restoring the list elements.
        in.readList(this.callToAction, CallToAction.class.getClassLoader());
    }

}
