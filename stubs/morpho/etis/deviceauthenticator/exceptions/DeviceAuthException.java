// Stand-in for a missing class of the device authenticator SDK
// (morpho.etis.deviceauthenticator.exceptions): DeviceAuthException with its details map
// (getDetails, getErrorDetails).
package morpho.etis.deviceauthenticator.exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceAuthException extends Exception {

    private final Map<String, String> details = new LinkedHashMap<>();

    public DeviceAuthException(String message) {
        super(message);
    }

    public DeviceAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceAuthException(Throwable cause) {
        super(cause);
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public Map<String, String> getErrorDetails() {
        return details;
    }

    public Map<String, String> getExtras() {
        return details;
    }
}
