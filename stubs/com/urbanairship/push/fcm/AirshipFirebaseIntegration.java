// Stand-in for com.urbanairship.android:urbanairship-fcm (Urban Airship, not served by any
// registry here): AirshipFirebaseIntegration.processMessageSync(Context, RemoteMessage) and
// processNewToken(Context), the members the app calls. Without the Airship back end, an Airship
// push's alert text is shown as a plain notification and the new token is kept on the device.
package com.urbanairship.push.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class AirshipFirebaseIntegration {

    static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    static final String EXTRA_TITLE = "com.urbanairship.title";
    static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";
    static final String CHANNEL_ID = "com.urbanairship.default";
    private static final String PREFERENCES = "com.urbanairship.preferences";
    private static final String KEY_TOKEN_REFRESH = "com.urbanairship.push.fcm.TOKEN_REFRESH";

    private AirshipFirebaseIntegration() {
    }

    /** Handles an Airship push on the calling thread. Messages that are not Airship's are ignored. */
    public static void processMessageSync(@NonNull Context context, @NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        String alert = data.get(EXTRA_ALERT);
        if (alert == null || alert.isEmpty()) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true);
        String title = data.get(EXTRA_TITLE);
        if (title != null) {
            builder.setContentTitle(title);
        }
        String sendId = data.get(EXTRA_SEND_ID);
        int id = sendId != null ? sendId.hashCode() : alert.hashCode();
        try {
            manager.notify(id, builder.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted
        }
    }

    /** Marks the registration token as refreshed, so the next channel update sends it. */
    public static void processNewToken(@NonNull Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong(KEY_TOKEN_REFRESH, System.currentTimeMillis()).apply();
    }
}
