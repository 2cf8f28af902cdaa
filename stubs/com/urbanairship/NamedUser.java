// Stand-in for com.urbanairship.android:urbanairship-core (Urban Airship, not served by any
// registry here): NamedUser.setId(String)/getId(), the members the app calls; the id is kept in
// the SDK's preferences.
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class NamedUser {

    static final String PREFERENCES = "com.urbanairship.preferences";
    private static final String KEY_ID = "com.urbanairship.nameduser.NAMED_USER_ID_KEY";
    private static final int MAX_NAMED_USER_ID_LENGTH = 128;

    private final SharedPreferences preferences;

    NamedUser(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Nullable
    public String getId() {
        return preferences.getString(KEY_ID, null);
    }

    /** Sets the named user id; a null or blank id clears it, an id over 128 characters is ignored. */
    public void setId(@Nullable String namedUserId) {
        String id = namedUserId == null ? null : namedUserId.trim();
        if (id != null && id.length() > MAX_NAMED_USER_ID_LENGTH) {
            return;
        }
        if (id == null || id.isEmpty()) {
            preferences.edit().remove(KEY_ID).apply();
        } else {
            preferences.edit().putString(KEY_ID, id).apply();
        }
    }
}
