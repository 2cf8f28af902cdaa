// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// OfflineAuthenticationHolder, the offline-authentication data (C and the shared OTP key) the SDK
// keeps on the device per server, Base64 in the app's SharedPreferences; the OTP counter helpers.
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class OfflineAuthenticationHolder {

    private static final String PREFS_NAME = "ccmid_offline_auth";

    private final SharedPreferences preferences;

    private OfflineAuthenticationHolder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static OfflineAuthenticationHolder getInstance(Context context) {
        return new OfflineAuthenticationHolder(context);
    }

    /** Stores C and the shared OTP key for the server; the keyring id, when given, prefixes the keys. */
    public void saveOfflineAuthDataInAppLocalStorage(String keyringId, byte[] c, byte[] sharedKeyOTP, String server) {
        String prefix = (keyringId != null ? keyringId + "_" : "") + server + "_";
        preferences.edit()
                .putString(prefix + "c", Base64.encodeToString(c, Base64.NO_WRAP))
                .putString(prefix + "sharedKeyOTP", Base64.encodeToString(sharedKeyOTP, Base64.NO_WRAP))
                .apply();
    }

    /**
     * The data stored for the keyring: slot 0 the salt, 1 the counter C, 2 the shared OTP key
     * (absent slots are missing from the map); null when nothing is stored for it.
     */
    public HashMap<Integer, byte[]> getOfflineAuthData(String keyringId) {
        HashMap<Integer, byte[]> data = null;
        String prefix = keyringId + "_";
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            int slot = key.endsWith("_salt") ? 0 : key.endsWith("_c") ? 1 : key.endsWith("_sharedKeyOTP") ? 2 : -1;
            if (!key.startsWith(prefix) || slot < 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            data.put(slot, Base64.decode((String) entry.getValue(), Base64.NO_WRAP));
        }
        return data;
    }

    /** Replaces the stored counter C of the keyring. */
    public void updateOfflineCounterInAppLocalStorage(byte[] counter, String keyringId) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(keyringId + "_") && key.endsWith("_c")) {
                editor.putString(key, Base64.encodeToString(counter, Base64.NO_WRAP));
            }
        }
        editor.apply();
    }

    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.position(Math.max(0, Long.BYTES - bytes.length));
        buffer.put(bytes, Math.max(0, bytes.length - Long.BYTES), Math.min(bytes.length, Long.BYTES));
        return buffer.getLong(0);
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    }

    /** The next counter value. */
    public static long increaseCounterC(long counter) {
        return counter + 1;
    }

    /** The code on exactly length digits: left-padded with zeros, or its last length digits. */
    public static String roundSpecifiedLen(String code, int length) {
        StringBuilder padded = new StringBuilder(code);
        while (padded.length() < length) {
            padded.insert(0, '0');
        }
        return padded.substring(padded.length() - length);
    }
}
