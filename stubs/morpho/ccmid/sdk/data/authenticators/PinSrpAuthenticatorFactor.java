// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators):
// PinSrpAuthenticatorFactor, the PIN factor of a keyring policy (a password factor of type PIN_SRP).
package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;

import org.json.JSONObject;

public class PinSrpAuthenticatorFactor extends AbstractPasswordAuthenticatorFactor {

    public PinSrpAuthenticatorFactor() {
        super(IAuthenticatorFactor.TYPE.PIN_SRP);
    }

    public PinSrpAuthenticatorFactor(PinSrpAuthenticatorFactor toClone) {
        super(toClone);
    }

    public PinSrpAuthenticatorFactor(JSONObject json) throws CcmidException {
        super(json, IAuthenticatorFactor.TYPE.PIN_SRP);
    }
}
