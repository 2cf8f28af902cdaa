/*
 * Holds a whole store-locator response: the map bounds, two counters, the list of store results
 * and a location string. It is filled either from a JSON object, where each element of the results
 * array becomes a Results, or from a Parcel that mirrors writeToParcel field by field. The
 * no-argument constructor leaves every field at its Java default.
 */
package com.cysanex.bank.common.model.storelocator;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanex.bank.common.dto.BaseDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreLocatorDatasDTO extends BaseDto implements Parcelable {

    private static final String BOUNDS = "bounds";
    private static final String COUNT_CLUSTER = "count_cluster";
    private static final String COUNT = "count";
    private static final String RESULTS = "results";
    private static final String LOCATION = "location";

    public Bounds bounds;
    public int count_cluster;
    public int count;
    public ArrayList<Results> results;
    public String location;

    public StoreLocatorDatasDTO() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bounds, 0);
        dest.writeInt(this.count_cluster);
        dest.writeInt(this.count);
        // writeList writes each element with its class name. readList needs that name, together
        // with Results' class loader, to rebuild the elements.
        dest.writeList(this.results);
        dest.writeString(this.location);
    }

    public StoreLocatorDatasDTO(JSONObject json) {
        this.bounds = new Bounds(json.optJSONObject(BOUNDS));
        this.count_cluster = json.optInt(COUNT_CLUSTER, -1);
        this.count = json.optInt(COUNT, -1);
        // The list is created before the array check, so a response without results gives an empty
        // list, never null.
        this.results = new ArrayList<>();
        JSONArray jsonResults = json.optJSONArray(RESULTS);
        if (jsonResults != null) {
            for (int i = 0; i < jsonResults.length(); i++) {
                this.results.add(new Results(jsonResults.optJSONObject(i)));
            }
        }
        this.location = json.optString(LOCATION);
    }

    public StoreLocatorDatasDTO(Parcel in) {
        this.bounds = in.readParcelable(Bounds.class.getClassLoader());
        this.count_cluster = in.readInt();
        this.count = in.readInt();
        // readList appends into an existing list, so the list has to be created first.
        this.results = new ArrayList<>();
        in.readList(this.results, Results.class.getClassLoader());
        this.location = in.readString();
    }

    public static final Creator<StoreLocatorDatasDTO> CREATOR = new Creator<StoreLocatorDatasDTO>() {
        public StoreLocatorDatasDTO createFromParcel(Parcel source) {
            return new StoreLocatorDatasDTO(source);
        }

        public StoreLocatorDatasDTO[] newArray(int size) {
            return new StoreLocatorDatasDTO[size];
        }
    };
}
