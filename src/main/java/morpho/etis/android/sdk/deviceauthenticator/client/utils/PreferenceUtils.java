/*
 * Static helpers shared by the key managers. Preferences are kept per alias, in a
 * SharedPreferences file named by a fixed prefix plus the alias. The detail helpers add one entry
 * to a DeviceAuthException's details map and return the same exception so calls can be chained.
 * The class also parses X.509 bytes and builds wrapped exceptions.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public final class PreferenceUtils {

    /**
     * Prefix for the per-alias preference file. For example, alias "srv" uses the prefix followed
     * by "srv".
     */
    private static final String PREFERENCE_ROOT = "idemia.ccmid.deviceauth.";

    public static final String PREF_KEYSTORE_TYPE = "keystoreType";

    /**
     * A null exception returns null without touching any map.
     */
    public static DeviceAuthException putDetail(DeviceAuthException e, String key, String value) {
        if (e == null) {
            return null;
        }
        Map<String, String> details = e.getDetails();
        details.put(key, value);
        return e;
    }

    public static DeviceAuthException putBase64Detail(DeviceAuthException e, String key, byte[] value) {
        if (e == null) {
            return null;
        }
        Map<String, String> details = e.getDetails();
        if (value == null) {
            details.put(key, null);
        } else {
            // NO_WRAP gives one line with no line breaks.
            details.put(key, Base64.encodeToString(value, Base64.NO_WRAP));
        }
        return e;
    }

    public static DeviceAuthException putStringDetail(DeviceAuthException e, String key, byte[] value) {
        if (e == null) {
            return null;
        }
        Map<String, String> details = e.getDetails();
        if (value == null) {
            details.put(key, null);
        } else {
            // The bytes are decoded with the platform default charset.
            details.put(key, new String(value));
        }
        return e;
    }

    public static boolean hasPreference(String key, Context context, String serverAlias) {
        return context.getSharedPreferences(PREFERENCE_ROOT + serverAlias, Context.MODE_PRIVATE).contains(key);
    }

    public static X509Certificate parseCertificate(byte[] encoded) throws DeviceAuthException {
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // encoded must be non-null. Parse errors come back as a DeviceAuthException.
            return (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encoded));
        } catch (final CertificateException e) {
            throw new DeviceAuthException(e);
        }
    }

    public static String getPreference(String key, Context context, String serverAlias) {
        // Returns null when the key is absent.
        return getPreferenceOrDefault(key, context, serverAlias, null);
    }

    public static String getPreferenceOrDefault(String key, Context context, String serverAlias, String defaultValue)
    {
        return context.getSharedPreferences(PREFERENCE_ROOT + serverAlias, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void throwWrapped(String message, final Exception e) throws DeviceAuthException {
        // Only the message text and the exception's toString are kept; the exception is not
        // attached as the cause.
        throw new DeviceAuthException(message + ": " + e);
    }

    public static void putPreference(String key, String value, Context context, String serverAlias) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_ROOT + serverAlias, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to storage before it returns.
        editor.commit();
    }

    public static void writeBytes(final byte[] data, final ByteArrayOutputStream stream) {
        // Writes the whole array; a null array throws a NullPointerException.
        stream.write(data, 0, data.length);
    }
}
