// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data):
// RegistrationTransaction, the transaction of a keyring registration: its registration session,
// activation code, whether an OTP is required, and for a roaming keyring its transcipher key and
// roaming authenticator factors.
package morpho.ccmid.sdk.data;

import java.util.ArrayList;
import java.util.Date;

import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

public class RegistrationTransaction extends ManagmentTransaction {

    private String registrationSessionId;
    private String activationCode;
    private boolean requiresOtp;
    private boolean roamingKeyring;
    private byte[] transcipherKey;
    private final ArrayList<IAuthenticatorFactor> roamingAuthenticationFactors = new ArrayList<>();

    public RegistrationTransaction() {
    }

    public RegistrationTransaction(String id, String description, Status status, Date expirationDate, Date currentDate) {
        super(id, description, status, expirationDate, currentDate);
    }

    @Override
    public TransactionType getType() {
        return TransactionType.REGISTRATION;
    }

    public String getRegistrationSessionId() {
        return registrationSessionId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public boolean isRequiresOtp() {
        return requiresOtp;
    }

    public boolean isRoamingKeyring() {
        return roamingKeyring;
    }

    public void setTranscipherKey(byte[] transcipherKey) {
        this.transcipherKey = transcipherKey;
    }

    public ArrayList<IAuthenticatorFactor> getRoamingAuthenticationFactors() {
        return roamingAuthenticationFactors;
    }

    /** The roaming factor of the given type, null when none. */
    public IAuthenticatorFactor getRoamingAuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        for (IAuthenticatorFactor factor : roamingAuthenticationFactors) {
            if (factor.getType() == type) {
                return factor;
            }
        }
        return null;
    }

    public boolean isContaingsRoamingPinSrpAuthenticatorFactor() {
        return getRoamingAuthenticatorFactor(IAuthenticatorFactor.TYPE.PIN_SRP) != null;
    }
}
