/*
 * Represents one store entry from a store-locator response: a nested Position plus text, int and
 * long attributes. The JSON constructor reads each key through an opt call with a fallback, so a
 * missing scalar key does not throw. The Parcel constructor reads the same fields in exactly the
 * order writeToParcel writes them, and CREATOR connects that constructor to Android's
 * unparcelling. toString prints only a short summary.
 */
package com.cysanex.bank.common.model.storelocator;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Results implements Parcelable {
    private static final String POSITION = "position";
    private static final String SERVICE_URL = "service_url";
    private static final String ADDED = "added";
    private static final String NB_ITEM = "nb_item";
    private static final String ALTITUDE = "altitude";
    private static final String TYPOLOGY_ID = "typology_id";
    private static final String ZIPCODE = "zipcode";
    private static final String CLEAN_URL = "clean_url";
    private static final String CONTACT_PHONE = "contact_phone";
    private static final String IMAGE = "image";
    private static final String TYPOLOGY_NAME = "typology_name";
    private static final String STORE_ID = "store_id";
    private static final String CITY = "city";
    private static final String CODE_ANABEL_STORE = "code_anabel_store";
    private static final String STYLE_URL = "style_url";
    private static final String CARREFOUR_STORE_UID = "carrefour_store_uid";
    private static final String ADDRESS = "address";
    private static final String NAME = "name";
    private static final String ALTITUDE_MODE = "altitude_mode";
    private static final String STYLE_ID = "style_id";
    private static final String STYLE_DIM = "style_dim";

    public final Position position;
    public final String service_url;
    public final boolean added;
    public final int nb_item;
    public final int altitude;
    public final long typology_id;
    public final int zipcode;
    public final String clean_url;
    public final String contact_phone;
    public final String image;
    public final String typology_name;
    public final long store_id;
    public final String city;
    public final int code_anabel_store;
    public final String style_url;
    public final int carrefour_store_uid;
    public final String address;
    public final String name;
    public final String altitude_mode;
    public final long style_id;
    public final String style_dim;

    public Results(JSONObject json) {
        this.position = new Position(json.optJSONObject(POSITION));
        this.service_url = json.optString(SERVICE_URL);
        this.added = json.optBoolean(ADDED, false);
        // Int and long fields fall back to -1 when the key is missing or not numeric, so -1 rather
        // than 0 is the value that marks an absent number.
        this.nb_item = json.optInt(NB_ITEM, -1);
        this.altitude = json.optInt(ALTITUDE, -1);
        // Identifiers use optLong, so a value beyond the int range, such as 3000000000, is kept
        // intact.
        this.typology_id = json.optLong(TYPOLOGY_ID, -1);
        // optInt also converts numeric strings: "75001" becomes 75001, and a leading zero is
        // dropped, so "01000" becomes 1000.
        this.zipcode = json.optInt(ZIPCODE, -1);
        // String fields use optString, which yields an empty string, not null, for a missing key.
        this.clean_url = json.optString(CLEAN_URL);
        this.contact_phone = json.optString(CONTACT_PHONE);
        this.image = json.optString(IMAGE);
        this.typology_name = json.optString(TYPOLOGY_NAME);
        this.store_id = json.optLong(STORE_ID, -1);
        this.city = json.optString(CITY);
        this.code_anabel_store = json.optInt(CODE_ANABEL_STORE, -1);
        this.style_url = json.optString(STYLE_URL);
        this.carrefour_store_uid = json.optInt(CARREFOUR_STORE_UID, -1);
        this.address = json.optString(ADDRESS);
        this.name = json.optString(NAME);
        this.altitude_mode = json.optString(ALTITUDE_MODE);
        this.style_id = json.optLong(STYLE_ID, -1);
        this.style_dim = json.optString(STYLE_DIM);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The summary covers only position, store_id, city and name and leaves out every other
        // field.
        final StringBuilder sb = new StringBuilder("Results{");
        if (position != null) {
            sb.append("position=").append(position.toString());
        }
        sb.append(", store_id=").append(store_id);
        sb.append(", city='").append(city).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format. The Parcel constructor reads by position, so adding,
        // removing or reordering a field here without the same change there shifts every later
        // value.
        dest.writeParcelable(this.position, 0);
        dest.writeString(this.service_url);
        // The boolean is written as one byte, 1 for true and 0 for false, because the Parcel
        // constructor reads it back by comparing with 1.
        dest.writeByte(this.added ? (byte) 1 : (byte) 0);
        dest.writeInt(this.nb_item);
        dest.writeInt(this.altitude);
        dest.writeLong(this.typology_id);
        dest.writeInt(this.zipcode);
        dest.writeString(this.clean_url);
        dest.writeString(this.contact_phone);
        dest.writeString(this.image);
        dest.writeString(this.typology_name);
        dest.writeLong(this.store_id);
        dest.writeString(this.city);
        dest.writeInt(this.code_anabel_store);
        dest.writeString(this.style_url);
        dest.writeInt(this.carrefour_store_uid);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeString(this.altitude_mode);
        dest.writeLong(this.style_id);
        dest.writeString(this.style_dim);
    }

    public Results(Parcel in) {
        // Position's class loader lets readParcelable resolve the Position class named in the
        // parcel.
        this.position = in.readParcelable(Position.class.getClassLoader());
        this.service_url = in.readString();
        this.added = in.readByte() == 1;
        this.nb_item = in.readInt();
        this.altitude = in.readInt();
        this.typology_id = in.readLong();
        this.zipcode = in.readInt();
        this.clean_url = in.readString();
        this.contact_phone = in.readString();
        this.image = in.readString();
        this.typology_name = in.readString();
        this.store_id = in.readLong();
        this.city = in.readString();
        this.code_anabel_store = in.readInt();
        this.style_url = in.readString();
        this.carrefour_store_uid = in.readInt();
        this.address = in.readString();
        this.name = in.readString();
        this.altitude_mode = in.readString();
        this.style_id = in.readLong();
        this.style_dim = in.readString();
    }

    /**
     * Android finds this public static CREATOR by reflection when it unparcels a Results,
     * including each element of the list that StoreLocatorDatasDTO reads back.
     */
    public static final Creator<Results> CREATOR = new Creator<Results>() {
        public Results createFromParcel(Parcel source) {
            return new Results(source);
        }

        // newArray lets the framework allocate a correctly typed array when a Parcel holds several
        // Results.
        public Results[] newArray(int size) {
            return new Results[size];
        }
    };
}
