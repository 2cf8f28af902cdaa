package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The finger device factor defined on the server.
 */
public class FingerAuthenticatorFactor extends AuthenticatorFactor {
    private static final String KEY_FINGER_DEVICE_CHALLENGE = "fingerDeviceChallenge";

    /**
     * Holds raw bytes decoded from the Base64 "fingerDeviceChallenge" string. It stays null when
     * the key is absent.
     */
    public byte[] fingerDeviceChallenge = null;

    /**
     * Creates an empty factor.
     */
    public FingerAuthenticatorFactor() {
        super(IAuthenticatorFactor.TYPE.FINGER_DEVICE);
    }

    /**
     * Clones this Finger Authenticator Factor.
     * 
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Adds nothing beyond super.clone(). No field specific to this class is touched here.
        FingerAuthenticatorFactor newInstance = (FingerAuthenticatorFactor) super.clone();
        return newInstance;
    }

    /**
     * Get the Finger Device Challenge.
     * 
     * @return nonce
     */
    public byte[] getFingerDeviceChallenge() {
        return fingerDeviceChallenge;
    }

    /**
     * Defines the Finger Device Challenge.
     */
    public void setFingerDeviceChallenge(final byte[] fingerDeviceChallenge) {
        // The array is stored as given, so later changes by the caller show through the getter.
        this.fingerDeviceChallenge = fingerDeviceChallenge;
    }

    /**
     * Creates a copy of the given Finger Authenticator Factor.
     * 
     * @param toClone
     *            the Finger Authenticator Factor to duplicate.
     */
    public FingerAuthenticatorFactor(final FingerAuthenticatorFactor toClone) {
        // The challenge is not copied, so the duplicate starts with a null fingerDeviceChallenge.
        super(toClone);
    }

    /**
     * Creates an authenticator factor from the given JSON object. This method assumes that the object corresponds to
     * the given type.
     * 
     * @param json
     *            the object received from the server
     * @throws CcmidRequestValidationFailureException
     */
    public FingerAuthenticatorFactor(final JSONObject json) throws CcmidException {
        super(json, IAuthenticatorFactor.TYPE.FINGER_DEVICE);
        try {
            if (json.has(KEY_FINGER_DEVICE_CHALLENGE)) {
                // The string is converted with the platform default charset. Base64 text is plain
                // ASCII, so the decoded bytes do not depend on it.
                this.fingerDeviceChallenge = Base64.decodeBase64(json.getString(KEY_FINGER_DEVICE_CHALLENGE).getBytes());
            }
        } catch (JSONException e) {
            throw new CcmidRequestValidationFailureException("Unable to parse FingerAuthenticatorFactor.", e);
        } catch (Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to decrypt server data", e);
        }
    }

}
