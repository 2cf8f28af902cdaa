// Stand-in for com.urbanairship.android:urbanairship-core (Urban Airship, not served by any
// registry here): UAirship.shared(), getNamedUser(), getApplicationContext() and takeOff(..),
// the members the app calls. No Airship back end: state is kept on the device.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class UAirship {

    private static volatile Application application;
    private static volatile UAirship sharedAirship;

    private final NamedUser namedUser;

    private UAirship(@NonNull Context context) {
        this.namedUser = new NamedUser(context);
    }

    /** Starts the SDK once per process; later calls are ignored. */
    public static synchronized void takeOff(@NonNull Application app) {
        if (application == null) {
            application = app;
        }
    }

    public static boolean isFlying() {
        return application != null;
    }

    /** The shared instance; takeOff must have run first. */
    @NonNull
    public static UAirship shared() {
        if (sharedAirship == null) {
            synchronized (UAirship.class) {
                if (sharedAirship == null) {
                    sharedAirship = new UAirship(getApplicationContext());
                }
            }
        }
        return sharedAirship;
    }

    @NonNull
    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return application.getApplicationContext();
    }

    @NonNull
    public NamedUser getNamedUser() {
        return namedUser;
    }
}
