// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators):
// AuthenticatorFactor, the base of the factor classes (PIN, PUK, finger, sensor): its type, the
// copy and JSON constructors and the policy hook its subclasses call through super.
package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;

import org.json.JSONObject;

public abstract class AuthenticatorFactor implements IAuthenticatorFactor, Cloneable {

    protected IAuthenticatorFactor.TYPE type;

    public AuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        this.type = type;
    }

    public AuthenticatorFactor(AuthenticatorFactor toClone) {
        this.type = toClone.type;
    }

    public AuthenticatorFactor(JSONObject json, IAuthenticatorFactor.TYPE type) throws CcmidException {
        this.type = type;
    }

    public IAuthenticatorFactor.TYPE getType() {
        return type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Takes the settings of the keyring policy's factor of the same type; the base keeps its type. */
    public void configurePolicySettings(IAuthenticatorFactor policy) {
    }
}
