/*
 * Pairs a map marker and its store with a distance, so markers can be sorted nearest first through
 * compareTo. equals and hashCode look only at the distance and ignore the marker options and the
 * store, with equals delegating to MoneyUtils.areDoublesIdentical. Two markers for different
 * stores at the same distance therefore compare as equal.
 */
package com.cysanex.bank.storelocator.models;

import com.cysanex.bank.business.models.store.Store;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerDistance implements Comparable<MarkerDistance> {

    public final double distance;
    public final MarkerOptions markerOptions;
    public final Store store;

    public MarkerDistance(double d, MarkerOptions markeroptions, Store agence) {
        distance = d;
        markerOptions = markeroptions;
        store = agence;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this)
            return true;
        if(!(o instanceof MarkerDistance))
            return false;
        else
            return MoneyUtils.areDoublesIdentical(distance, ((MarkerDistance)o).distance);
    }

    @Override
    public int compareTo(MarkerDistance o) {
        // Distances are compared exactly, so fractional differences still order the markers.
        return Double.compare(distance, o.getDistance());
    }

    @Override
    public int hashCode() {
        Double boxedDistance = distance;
        // Boxing gives access to Double.hashCode, which is added to the constant 17 * 31 = 527.
        return 17 * 31 + boxedDistance.hashCode();
    }

    public double getDistance() {
        return distance;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public Store getStore() {
        return store;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MarkerDistance{");
        builder.append("distance=").append(distance);
        // The store may be null, in which case only the distance is printed.
        if (store != null) {
            builder.append(", ville=").append(store.getCity());
            builder.append(", name=").append(store.getName());
        }
        builder.append('}');
        return builder.toString();
    }
}
