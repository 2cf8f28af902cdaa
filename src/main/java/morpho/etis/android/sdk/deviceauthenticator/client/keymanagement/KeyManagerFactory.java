/*
 * Picks the key storage backend for a device alias and keeps that choice stable across runs by
 * storing it in the alias's preferences. A stored "AndroidKeyStore" value (any case) gives the
 * Android keystore manager, and any other stored value gives the PKCS12 manager. With nothing
 * stored, the Android keystore is used only when the caller allows it and the SDK is Android N or
 * later, and that choice is then recorded. A KeyStoreException from either constructor is wrapped
 * in a DeviceAuthException.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.keymanagement;

import android.content.Context;
import android.os.Build;

import java.security.KeyStoreException;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public final class KeyManagerFactory {
    public static AbstractKeyStore create(Context context, String deviceAlias, boolean allowAndroidKeyStore) throws DeviceAuthException  {
        try {
            final String keystoreType = PreferenceUtils.getPreference(PreferenceUtils.PREF_KEYSTORE_TYPE, context, deviceAlias);
            if (keystoreType != null) {
                if (keystoreType.equalsIgnoreCase("AndroidKeyStore")) {
                    return new AndroidKeyStoreManager(context, deviceAlias);
                } else {
                    return new Pkcs12KeyManager(context, deviceAlias);
                }
            } else {
                // The type is saved only after the constructor returns, so a constructor failure
                // records nothing.
                if (allowAndroidKeyStore && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final AndroidKeyStoreManager keyStoreManager = new AndroidKeyStoreManager(context, deviceAlias);
                    PreferenceUtils.putPreference(PreferenceUtils.PREF_KEYSTORE_TYPE, "AndroidKeyStore", context, deviceAlias);
                    return keyStoreManager;
                } else {
                    // This fallback is not recorded, so a later call with allowAndroidKeyStore
                    // true on Android N or later still reaches the branch above.
                    return new Pkcs12KeyManager(context, deviceAlias);
                }
            }
        } catch (final KeyStoreException e) {
            throw new DeviceAuthException(e);
        }
    }
}
