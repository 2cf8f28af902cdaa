// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model): the policy of a
// keyring, i.e. the authenticator factors the server allows for it, its enhanced-security settings
// and whether the keyring was moved onto roaming.
package morpho.ccmid.sdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

public class KeyringPolicy {

    private final List<IAuthenticatorFactor> authenticatorFactorsSettings;
    private EnhancedSecurity enhancedSecurity;
    private boolean keyringMovedOnRoaming;

    public KeyringPolicy(List<IAuthenticatorFactor> authenticatorFactorsSettings) {
        this.authenticatorFactorsSettings = authenticatorFactorsSettings != null
                ? authenticatorFactorsSettings : new ArrayList<IAuthenticatorFactor>();
    }

    public List<IAuthenticatorFactor> getAuthenticatorFactorsSettings() {
        return authenticatorFactorsSettings;
    }

    /** The policy's settings for the factor type; NoSuchElementException when it has none. */
    public IAuthenticatorFactor getAuthenticatorFactorSettings(IAuthenticatorFactor.TYPE type) {
        for (IAuthenticatorFactor factor : authenticatorFactorsSettings) {
            if (factor.getType() == type) {
                return factor;
            }
        }
        throw new NoSuchElementException("No settings for " + type);
    }

    /** The keyring's enhanced-security settings, null when the server sets none. */
    public EnhancedSecurity getEnhancedSecurity() {
        return enhancedSecurity;
    }

    public boolean isKeyringMovedOnRoaming() {
        return keyringMovedOnRoaming;
    }

    public void setKeyringMovedOnRoaming(boolean keyringMovedOnRoaming) {
        this.keyringMovedOnRoaming = keyringMovedOnRoaming;
    }
}
