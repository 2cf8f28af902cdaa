/*
 * Holds the app version rules sent by the server: os and environment labels, minimal and
 * recommended version numbers with their download messages, a store link, a flag for showing
 * statements, and one more version string. The JSON constructor reads each key with an opt
 * fallback. The Parcel constructor restores the fields in the order writeToParcel writes them,
 * which differs from the declaration order.
 */
package com.cysanex.bank.common.model.versionapp;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Version implements Parcelable {
    private static final String OS = "os";
    private static final String RECOMMENDEDVERSIONDOWNLOADMESSAGE = "recommendedVersionDownloadMessage";
    private static final String ENVIRONMENT = "environment";
    private static final String RECOMMENDEDVERSION = "recommendedVersion";
    private static final String STOREURL = "storeURL";
    private static final String MINIMALVERSIONDOWNLOADMESSAGE = "minimalVersionDownloadMessage";
    private static final String MINIMALVERSION = "minimalVersion";
    private static final String MINIMAL_CPAY_VERSION = "carrefourEtMoiMinimalVersionForCPay";
    private static final String STATEMENT_ICON = "displayReleveIcon";

    public final String os;
    public final String recommendedVersionDownloadMessage;
    public final String environment;
    public final int recommendedVersion;
    public final String storeURL;
    public final String minimalVersionDownloadMessage;
    public final int minimalVersion;
    /**
     * This is the only non-final field, so it can be reassigned after construction. It is still
     * parcelled last.
     */
    public String carrefourEtMoiMinimalVersionForCPay;

    /**
     * The field is private and read through isEStatementsEnabled. It is filled from the
     * displayReleveIcon key and is false when that key is absent.
     */
    private final boolean isEStatementsEnabled;

    public Version(JSONObject json) {
        this.os = json.optString(OS);
        this.recommendedVersionDownloadMessage = json.optString(RECOMMENDEDVERSIONDOWNLOADMESSAGE);
        this.environment = json.optString(ENVIRONMENT);
        // Version numbers fall back to -1 when the key is missing or not numeric.
        this.recommendedVersion = json.optInt(RECOMMENDEDVERSION, -1);
        this.storeURL = json.optString(STOREURL);
        this.minimalVersionDownloadMessage = json.optString(MINIMALVERSIONDOWNLOADMESSAGE);
        this.minimalVersion = json.optInt(MINIMALVERSION, -1);
        this.isEStatementsEnabled = json.optBoolean(STATEMENT_ICON, false);
        // optString returns an empty string, not null, when this key is missing.
        this.carrefourEtMoiMinimalVersionForCPay = json.optString(MINIMAL_CPAY_VERSION);
    }

    public boolean isEStatementsEnabled() {
        return isEStatementsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.os);
        dest.writeString(this.recommendedVersionDownloadMessage);
        dest.writeString(this.environment);
        dest.writeInt(this.recommendedVersion);
        dest.writeString(this.storeURL);
        dest.writeString(this.minimalVersionDownloadMessage);
        dest.writeInt(this.minimalVersion);
        // The flag is written before the last string field rather than in declaration order. The
        // Parcel constructor follows the same sequence, so both places must change together.
        dest.writeByte(this.isEStatementsEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.carrefourEtMoiMinimalVersionForCPay);
    }

    public Version(Parcel in) {
        this.os = in.readString();
        this.recommendedVersionDownloadMessage = in.readString();
        this.environment = in.readString();
        this.recommendedVersion = in.readInt();
        this.storeURL = in.readString();
        this.minimalVersionDownloadMessage = in.readString();
        this.minimalVersion = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.isEStatementsEnabled = in.readByte() != 0;
        this.carrefourEtMoiMinimalVersionForCPay = in.readString();
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
