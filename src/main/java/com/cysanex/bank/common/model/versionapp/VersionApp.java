/*
 * Wraps the optional version object of a response. version stays null when the JSON is null or has
 * no version object, and parcelling preserves that null.
 */
package com.cysanex.bank.common.model.versionapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.BaseDto;

import org.json.JSONObject;

public class VersionApp extends BaseDto implements Parcelable {
    private static final String VERSION = "version";

    public Version version;

    public VersionApp(JSONObject json) {
        // Checking both the argument and the child first keeps a missing version object from ever
        // reaching the Version constructor.
        if(json != null && json.optJSONObject(VERSION) != null) {
            this.version = new Version(json.optJSONObject(VERSION));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker for a null version, and readParcelable turns that
        // marker back into null.
        dest.writeParcelable(this.version, 0);
    }

    public VersionApp(Parcel in) {
        this.version = in.readParcelable(Version.class.getClassLoader());
    }

    public static final Creator<VersionApp> CREATOR = new Creator<VersionApp>() {
        public VersionApp createFromParcel(Parcel source) {
            return new VersionApp(source);
        }

        public VersionApp[] newArray(int size) {
            return new VersionApp[size];
        }
    };
}
