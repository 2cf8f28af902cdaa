/*
 * Builds the values used to authenticate this device to a service URL: a hash of the app instance
 * id joined with a server identifier, and authenticator clients set up with SHA-256 and RSA-PSS
 * flags from VersionUtils. getServerIdentifier picks either the full URL or its host, based on the
 * app instance version stored in AccountSettingsDAO for that URL, and every other method here goes
 * through it. createRegisteredAuthenticator first copies the server version into the stored app
 * instance version. After that, the identifier it computes, and any identifier computed later for
 * the same URL, follows the server's version.
 */
package morpho.ccmid.android.sdk.deviceauthenticator;

import android.content.Context;

import com.google.common.hash.Hashing;

import java.net.URL;

import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.util.VersionUtils;
import morpho.ccmid.utils.StringUtils;
import morpho.etis.android.sdk.deviceauthenticator.client.DeviceClient;
import morpho.etis.android.sdk.deviceauthenticator.client.RegisteredDeviceClient;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceAuthenticator;
import morpho.etis.deviceauthenticator.interfaces.client.RegisteredDeviceAuthenticator;

public class DeviceAuthenticationHelper {

    /**
     * Hashes appInstanceId followed by the server identifier (nullToEmpty applied to the
     * identifier) as UTF-8, using SHA-256 when the app instance supports DEVICE_AUTH_SHA256 and
     * SHA-1 otherwise, and returns Guava's hex form of the digest. For a version above V5 and a
     * URL whose host is h, the hashed text is appInstanceId + h.
     */
    public static String computeAuthHash(Context context, String appInstanceId, URL serviceURL) {
        String authHash;
        try {
            String host=getServerIdentifier(context, serviceURL);
            if (VersionUtils.appInstanceSupportsFunctionality(context, serviceURL.toString(), VersionUtils.ServerFunctionality.DEVICE_AUTH_SHA256)) {
                authHash = Hashing.sha256().hashString(appInstanceId + StringUtils.nullToEmpty(host), StringUtils.UTF_8).toString();
            } else {
                authHash = Hashing.sha1().hashString(appInstanceId + StringUtils.nullToEmpty(host), StringUtils.UTF_8).toString();
            }
        } catch (Throwable t) {
            // Any Throwable, including one from the version lookups, is caught here, and its text
            // is returned in place of a hash, so this method does not throw.
            authHash = t.toString();
        }

        return authHash;
    }

    /**
     * The stored app instance version is looked up by the URL's string form, so the same service
     * reached through a differently written URL string can get another version and identifier.
     */
    public static String getServerIdentifier(Context context, URL serviceURL) {
        String serverIdentifier;

        // Up to server version V5 the full URL identifies the server, later versions use the host only
        if (AccountSettingsDAO.getInstance().getAppInstanceVersion(context, serviceURL.toString()) <= VersionUtils.ServerVersion.SERVER_VERSION_V5.getValue()) {
            serverIdentifier = serviceURL.toString();
        } else {
            serverIdentifier = serviceURL.getHost();
        }
        return serverIdentifier;
    }

    public static DeviceAuthenticator createDeviceAuthenticator(Context context, String appInstanceId, URL serviceURL) throws DeviceAuthException {
        // Both flags are read with appInstanceSupportsFunctionality, unlike the registered path,
        // which asks serverSupportsFunctionality.
        boolean authSHA256 = VersionUtils.appInstanceSupportsFunctionality(context, serviceURL.toString(), VersionUtils.ServerFunctionality.DEVICE_AUTH_SHA256);
        boolean rsaPSS = VersionUtils.appInstanceSupportsFunctionality(context, serviceURL.toString(), VersionUtils.ServerFunctionality.DEVICE_AUTH_RSA_PSS);
        String host = getServerIdentifier(context, serviceURL);

        return new DeviceClient(context, appInstanceId, host, authSHA256, rsaPSS);
    }

    public static RegisteredDeviceAuthenticator createRegisteredAuthenticator(Context context, String appInstanceId, URL serviceURL) throws DeviceAuthException {
        // Capabilities here come from the server, because the app instance version is aligned with
        // the server version just below.
        boolean authSHA256 = VersionUtils.serverSupportsFunctionality(context, serviceURL.toString(), VersionUtils.ServerFunctionality.DEVICE_AUTH_SHA256);
        boolean rsaPSS = VersionUtils.serverSupportsFunctionality(context, serviceURL.toString(), VersionUtils.ServerFunctionality.DEVICE_AUTH_RSA_PSS);

        // Store the server's version as the app instance version
        AccountSettingsDAO asDAO = AccountSettingsDAO.getInstance();
        int authVersion = asDAO.getServerVersion(context, serviceURL.toString());
        asDAO.setAppInstanceVersion(context, serviceURL.toString(), authVersion);

        // Runs after the stored version has been overwritten, so the identifier follows the server
        // version; moving this above the store would use the previous app instance version.
        String host = getServerIdentifier(context, serviceURL);

        return new RegisteredDeviceClient(context, appInstanceId, host, authSHA256, rsaPSS);
    }
}
