/*
 * Turns activity lifecycle callbacks into app-level foreground and background broadcasts sent
 * through LocalBroadcastManager. Every callback adds its event name through recordEvent, which
 * first empties the list when more than 3 units of TrackingCore's timestamp have passed since the
 * last event, so only a recent burst of events is matched. The resumed and stopped callbacks then
 * test the end of the list. The static foregroundState is shared by all instances and blocks
 * repeat foreground broadcasts until a background transition resets it.
 */
package com.zentatix.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Context context;
    public List<String> activityEvents;
    public long lastEventTime;
    public static String createdEvent = "onActivityCreated";
    public static String startedEvent = "onActivityStarted";
    public static String resumedEvent = "onActivityResumed";
    public static String pausedEvent = "onActivityPaused";
    public static String stoppedEvent = "onActivityStopped";
    public static String saveStateEvent = "onActivitySaveInstanceState";
    public static String destroyedEvent = "onActivityDestroyed";
    /**
     * Static, so every tracker reads and writes the same value; it starts as BACKGROUND, so the
     * first matching resume sends a foreground broadcast.
     */
    public static AppState foregroundState = AppState.BACKGROUND;

    public ActivityLifecycleTracker(Context context) {
        this.context = context;
        this.activityEvents = new ArrayList<>();
        // Gives recordEvent's gap check a starting point, so the first event is measured against
        // the time of construction.
        this.lastEventTime = TrackingCore.getInstance().getTimestamp();
    }

    public final void recordEvent(String event) {
        long curTimeStampSeconds = TrackingCore.getInstance().getTimestamp();

        // events further apart than this start a new sequence
        if (curTimeStampSeconds - lastEventTime > 3L) {
            // Example: last event at 100 and this one at 104 gives 4 > 3, so older events are
            // dropped before this one is added; at 103 they would be kept.
            activityEvents.clear();
        }

        activityEvents.add(event);

        lastEventTime = curTimeStampSeconds;
    }

    public final Boolean isBackgroundTransition() {
        int eventCount = activityEvents.size();
        if (eventCount > 1) {
            // Requires paused then stopped as the last events, optionally with save-state between
            // them; clearing the list stops a later lone stopped event from matching again.
            if (activityEvents.get(eventCount - 1).equals(stoppedEvent) &&
                    (activityEvents.get(eventCount - 2).equals(pausedEvent) ||
                    (eventCount > 2 && activityEvents.get(eventCount - 3).equals(pausedEvent) &&
                    activityEvents.get(eventCount - 2).equals(saveStateEvent)))) {
                activityEvents.clear();
                return true;
            }
        }
        return false;
    }

    public final Boolean isForegroundTransition() {
        int eventCount = activityEvents.size();
        if (eventCount > 1) {
            // Unlike the background check, this one leaves the list alone; foregroundState is what
            // stops a repeat broadcast.
            if (activityEvents.get(eventCount - 2).equals(startedEvent) &&
                    activityEvents.get(eventCount - 1).equals(resumedEvent)) {
                // [created, started, resumed] gives true, while [paused, created, started,
                // resumed], as when one activity pauses and another opens, gives false because the
                // fourth event from the end is paused.
                return (!((eventCount > 3) && (activityEvents.get(eventCount - 4).equals(pausedEvent))));
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        recordEvent(createdEvent);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        recordEvent(destroyedEvent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(pausedEvent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(resumedEvent);

        // foregroundState is tested first, so the sequence check runs only while the app is marked
        // background.
        if ((foregroundState != AppState.FOREGROUND) && isForegroundTransition()) {
            Intent intent = new Intent("TCNotification: On Foreground");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            foregroundState = AppState.FOREGROUND;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        recordEvent(saveStateEvent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(startedEvent);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(stoppedEvent);

        // Sets BACKGROUND whatever the previous state was, which makes the next matching resume
        // broadcast a foreground notice again.
        if (isBackgroundTransition()) {
            Intent intent = new Intent("TCNotification: On Background");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            foregroundState = AppState.BACKGROUND;
        }
    }
}
