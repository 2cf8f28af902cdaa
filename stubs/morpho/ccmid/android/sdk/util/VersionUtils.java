// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// VersionUtils, the SCA server API versions the network modules compare against (the newest known
// version is taken as the minimum for key derivation and SHA-256 device authentication).
package morpho.ccmid.android.sdk.util;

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

    private VersionUtils() {
    }
}
