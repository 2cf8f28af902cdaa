/*
 * Holds one call-to-action of an advertisement location, a numeric type and a URL, read from JSON
 * or restored from a Parcel. AdLocations creates these from its JSON array and parcels them inside
 * its list, so the write order here (int type, then url) must match the Parcel constructor.
 */
package com.cysanex.bank.common.model.pubapp;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CallToAction implements Parcelable{

    private static final String URL = "url";
    private static final String TYPE = "type";

    public final int type;
    public final String url;

    public  CallToAction(final JSONObject json)
    {
        // A missing or non-numeric "type" becomes -1.
        this.type = json.optInt(TYPE, -1);
        // A missing "url" becomes an empty string, not null.
        this.url = json.optString(URL);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }
    public static final Creator<CallToAction> CREATOR = new Creator<CallToAction>() {

        public CallToAction createFromParcel(Parcel source) {
            return new CallToAction(source);
        }

        public CallToAction[] newArray(int size) {
            return new CallToAction[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }
    public CallToAction(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();

    }


}
