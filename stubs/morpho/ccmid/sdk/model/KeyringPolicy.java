// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model): the policy of a
// keyring, i.e. the authenticator factors the server allows for it.
package morpho.ccmid.sdk.model;

import java.util.ArrayList;
import java.util.List;

import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

public class KeyringPolicy {

    private final List<IAuthenticatorFactor> authenticatorFactorsSettings;

    public KeyringPolicy(List<IAuthenticatorFactor> authenticatorFactorsSettings) {
        this.authenticatorFactorsSettings = authenticatorFactorsSettings != null
                ? authenticatorFactorsSettings : new ArrayList<IAuthenticatorFactor>();
    }

    public List<IAuthenticatorFactor> getAuthenticatorFactorsSettings() {
        return authenticatorFactorsSettings;
    }
}
