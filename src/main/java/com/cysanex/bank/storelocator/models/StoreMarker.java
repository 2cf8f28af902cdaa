/*
 * Holds one store as an immutable cluster item, whose position the map clustering library reads
 * through getPosition. getInfos formats the name, address, zip code and city into a string
 * resource using the application context.
 */
package com.cysanex.bank.storelocator.models;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class StoreMarker implements ClusterItem {

    public final int count;
    public final long id;
    public final String name, address, city, zipCode;
    public final LatLng position;

    public StoreMarker(long id, LatLng position, String name, String address, String city, String zipCode, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.position = position;
        this.address = address;
        this.city = city;
        this.zipCode = zipCode;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getInfos() {
        return CarrefourBankApplication.Companion.getAppContext().getString(R.string.storemarker_infos, name, address, zipCode, city);
    }

    public String getIdAsString() {
        // Concatenating with an empty string gives the decimal form of the id, so 42 becomes "42".
        return id + "";
    }
}
