// Stand-in for a missing class of the consent SDK (consent.sdk.core.profile):
// UserPreferences(context) getIdentifier, getCustomIdentifier and getCustomPayload, the calls
// consent.network makes, read from the consent SDK's shared preferences.
package consent.sdk.core.profile;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import consent.sdk.core.util.storage.DepositCheckData;

public class UserPreferences {

    public static final String KEY_IDENTIFIER = "OT_DATA_SUBJECT_IDENTIFIER";
    public static final String KEY_CUSTOM_IDENTIFIER = "OT_CUSTOM_DATA_SUBJECT_IDENTIFIER";
    public static final String KEY_CUSTOM_PAYLOAD = "OT_CUSTOM_CONSENT_PAYLOAD";

    private final SharedPreferences prefs;

    public UserPreferences(Context context) {
        this.prefs = new DepositCheckData(context).prefs;
    }

    public String getIdentifier() {
        return prefs.getString(KEY_IDENTIFIER, null);
    }

    public String getCustomIdentifier() {
        return prefs.getString(KEY_CUSTOM_IDENTIFIER, null);
    }

    /** The stored custom consent payload, or null when none is stored or it is not JSON. */
    public JSONObject getCustomPayload() {
        String payload = prefs.getString(KEY_CUSTOM_PAYLOAD, null);
        if (payload == null) return null;
        try {
            return new JSONObject(payload);
        } catch (JSONException e) {
            return null;
        }
    }
}
