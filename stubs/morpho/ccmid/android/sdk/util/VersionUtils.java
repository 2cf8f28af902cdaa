// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// VersionUtils, the SCA server API versions the network modules compare against (the newest known
// version is taken as the minimum for key derivation and SHA-256 / RSA-PSS device authentication),
// and whether a server, or the app instance registered on it, supports a functionality.
package morpho.ccmid.android.sdk.util;

import android.content.Context;

import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;

public final class VersionUtils {

    public enum ServerVersion {
        SERVER_VERSION_V5(5),
        SERVER_VERSION_V12(12);

        private final int value;

        ServerVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final ServerVersion KEY_DERIVATION_MIN_VERSION = ServerVersion.SERVER_VERSION_V12;
    public static final ServerVersion DEVICE_AUTH_SHA256_MIN_VERSION = ServerVersion.SERVER_VERSION_V12;

    public enum ServerFunctionality {
        DEVICE_AUTH_SHA256(DEVICE_AUTH_SHA256_MIN_VERSION),
        DEVICE_AUTH_RSA_PSS(DEVICE_AUTH_SHA256_MIN_VERSION);

        private final ServerVersion minVersion;

        ServerFunctionality(ServerVersion minVersion) {
            this.minVersion = minVersion;
        }

        public ServerVersion getMinVersion() {
            return minVersion;
        }
    }

    private VersionUtils() {
    }

    /** True when the server version last seen for the server reaches the functionality's version. */
    public static boolean serverSupportsFunctionality(Context context, String serverUrl, ServerFunctionality functionality) {
        return AccountSettingsDAO.getInstance().getServerVersion(context, serverUrl) >= functionality.getMinVersion().getValue();
    }

    /** True when the version the app instance was registered with reaches the functionality's version. */
    public static boolean appInstanceSupportsFunctionality(Context context, String serverUrl, ServerFunctionality functionality) {
        return AccountSettingsDAO.getInstance().getAppInstanceVersion(context, serverUrl) >= functionality.getMinVersion().getValue();
    }
}
