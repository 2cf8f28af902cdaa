/*
 * Implements the Google Play services connection, connection-failure and location listener
 * interfaces with empty callbacks. It also offers the three control methods that BatteryReceiver
 * calls on low battery, on recovered battery and when the SDK stops.
 */
package com.zentatix.lib;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

/**
 * Receives Google Play services connection and location callbacks.
 */
public class LocationCallbacks implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * This method and the two below throw UnsupportedOperationException every time.
     * BatteryReceiver's battery branch catches and logs exceptions from such calls, but its stop
     * branch calls disconnectGoogleApi outside any catch.
     */
    public void requestLocationUpdates() {
        throw new UnsupportedOperationException();
    }

    public void connectGoogleApi() {
        throw new UnsupportedOperationException();
    }

    public void disconnectGoogleApi() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
