// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model):
// Keyring, a keyring registered for this device, known by its id, with its policy, the SCA server
// it lives on and its registered authenticator factors (per app instance).
package morpho.ccmid.sdk.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

public class Keyring {

    private final String id;
    private final KeyringPolicy policy;
    private final String serverUrl;
    private final Map<String, List<IAuthenticatorFactor>> authenticatorFactors = new LinkedHashMap<>();

    public Keyring(String id) {
        this(id, new KeyringPolicy(null));
    }

    public Keyring(String id, KeyringPolicy policy) {
        this(id, policy, null);
    }

    public Keyring(String id, String serverUrl) {
        this(id, new KeyringPolicy(null), serverUrl);
    }

    public Keyring(String id, KeyringPolicy policy, String serverUrl) {
        this.id = id;
        this.policy = policy;
        this.serverUrl = serverUrl;
    }

    public String getId() {
        return id;
    }

    public KeyringPolicy getPolicy() {
        return policy;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /** The factor of the given type registered by the given app instance, null when none. */
    public IAuthenticatorFactor getAuthenticatorFactor(IAuthenticatorFactor.TYPE type, String appInstanceId) {
        List<IAuthenticatorFactor> factors = authenticatorFactors.get(appInstanceId);
        if (factors != null) {
            for (IAuthenticatorFactor factor : factors) {
                if (factor.getType() == type) {
                    return factor;
                }
            }
        }
        return null;
    }

    /** The first factor of the given type registered by any app instance, null when none. */
    public IAuthenticatorFactor getAuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        for (String appInstanceId : new ArrayList<>(authenticatorFactors.keySet())) {
            IAuthenticatorFactor factor = getAuthenticatorFactor(type, appInstanceId);
            if (factor != null) {
                return factor;
            }
        }
        return null;
    }
}
