/*
 * A process-wide BroadcastReceiver singleton that keeps TrackingCore's #TC_BATTERY_LEVEL# variable
 * current and sends low and available battery broadcasts, with a gap between 15 and 30 percent.
 * start, or startWithLifecycle, must run first: it keeps the application context, reads the sticky
 * battery intent once, registers for system battery changes and local SDK notifications, and can
 * install an ActivityLifecycleTracker. onReceive then passes internet notifications on to
 * TrackingCore, undoes every registration on the stop notification, and treats any other action as
 * a battery update. It also holds a seeded Random for nextRandom.
 */
package com.zentatix.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentatix.lib.core.Logger;

import java.util.Random;

public class BatteryReceiver extends BroadcastReceiver {
    public final Random random;
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryReceiver instance;

    public volatile Context appContext;
    public LocationCallbacks locationCallbacks;
    public ActivityLifecycleTracker lifecycleTracker;
    public String batteryState;

    public BatteryReceiver() {
        random = new Random(System.currentTimeMillis());
        setSeed(System.currentTimeMillis());
        // Starts as available, so the first reading at or below 15 sends a Low Battery broadcast.
        batteryState = "TCNotification: Battery Available";
    }

    public static BatteryReceiver getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // mean that calls racing on first use share one instance.
        if (instance == null) {
            synchronized (BatteryReceiver.class) {
                if (instance == null) {
                    instance = new BatteryReceiver();
                }
            }
        }
        return instance;
    }

    public int nextRandom() {
        // Results fall in 0 to Integer.MAX_VALUE, except that Math.abs leaves Integer.MIN_VALUE
        // negative.
        return Math.abs(random.nextInt());
    }

    public final void readBatteryLevel(Context context) {
        // this returns a sticky broadcast if the receiver is null
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Float division: level 42 and scale 100 give 42.0, stored as "42"; level 1 and scale
            // 3 give 33.33, cut to "33". If both extras are missing, the -1 defaults give 100.
            float pct = ((float)level) / scale * 100;
            TrackingCore.getInstance().setVariable("#TC_BATTERY_LEVEL#", ""+(int)pct);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void start(Context context) {
        // appContext doubles as the started flag, so later calls register nothing twice.
        if (appContext == null) {

            appContext = context.getApplicationContext();
            readBatteryLevel(context);

            // Listen for battery level changes
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (context.getApplicationContext() instanceof Application) {
                // The tracker is non-null only when startWithLifecycle created it, so a plain
                // start adds no lifecycle tracking.
                if (lifecycleTracker != null) {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleTracker);
                }
            } else {
                Logger.getInstance().log("NOT instanceof Application", 3);
            }

            // register to notifications
            LocalBroadcastManager tcManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("TCNotification: Internet Up");
            // One receiver is registered for several actions; onReceive tells them apart by the
            // intent action.
            tcManager.registerReceiver(this, filter);

            filter = new IntentFilter("TCNotification: Internet Down");
            tcManager.registerReceiver(this, filter);

            filter = new IntentFilter("TCNotification: Internet Changed");
            tcManager.registerReceiver(this, filter);

            filter = new IntentFilter("TCNotification: Stopping SDK");
            tcManager.registerReceiver(this, filter);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void startWithLifecycle(Context context) {
        if (appContext == null) {
            // The tracker has to exist before start runs, because start is where it gets
            // registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                lifecycleTracker = new ActivityLifecycleTracker(context);
            }
            start(context);
        }
    }

    /**
     * Reseeding with a fixed value makes nextRandom repeat the same sequence.
     */
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        if (intentAction != null) {
            switch (intentAction) {
                case "TCNotification: Internet Up":
                    TrackingCore.getInstance().onInternetUp();
                    break;
                case "TCNotification: Internet Down":
                    // carries no battery data
                    break;
                case "TCNotification: Internet Changed":
                    TrackingCore.getInstance().onInternetChanged();
                    break;
                case "TCNotification: Stopping SDK":
                    // Undoes both the local and the system registrations made in start, so start
                    // must have run first. appContext is not cleared afterwards, so a later start
                    // call does nothing.
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
                    appContext.unregisterReceiver(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (appContext.getApplicationContext() instanceof Application) {
                            if (lifecycleTracker != null) {
                                ((Application) appContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleTracker);
                            }
                        }
                    }
                    if (locationCallbacks != null) {
                        locationCallbacks.disconnectGoogleApi();
                    }
                    break;
                default:
                    try {
                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                        // The defaults here are 0: missing extras give 0/0, which is NaN, and
                        // casting NaN to int gives 0, so the reading counts as 0 percent.
                        int pct = (int) (((float) level) / scale * 100);
                        TrackingCore.getInstance().setVariable("#TC_BATTERY_LEVEL#", "" + pct);
                        // Example: 14 sends Low Battery, 20 changes nothing, and 30 sends Battery
                        // Available; readings from 16 to 29 never change the state.
                        if ((pct <= 15) && (batteryState.equals("TCNotification: Battery Available"))) {
                            Intent lowBatteryIntent = new Intent("TCNotification: Low Battery");
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(lowBatteryIntent);
                            // batteryState changes only when locationCallbacks is null. Otherwise
                            // the location call runs and the state stays the same, so each later
                            // qualifying reading broadcasts again.
                            if (locationCallbacks == null) {
                                batteryState = "TCNotification: Low Battery";
                            } else {
                                locationCallbacks.connectGoogleApi();
                            }
                        } else if ((pct >= 30) && (batteryState.equals("TCNotification: Low Battery"))) {
                            Intent availableBatteryIntent = new Intent("TCNotification: Battery Available");
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(availableBatteryIntent);
                            if (locationCallbacks == null) {
                                batteryState = "TCNotification: Battery Available";
                            } else {
                                locationCallbacks.requestLocationUpdates();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.getInstance().log("Battery Info Error: " + ex.getMessage(), 6);
                    }
            }
        }
    }
}
