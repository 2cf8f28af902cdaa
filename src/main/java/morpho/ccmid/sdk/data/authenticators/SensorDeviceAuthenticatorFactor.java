package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sensor device factor defined on the server.
 */
public class SensorDeviceAuthenticatorFactor extends AuthenticatorFactor {
    private static final String KEY_SENSOR_DEVICE_CHALLENGE = "sensorDeviceChallenge";

    /**
     * Holds raw bytes decoded from the Base64 "sensorDeviceChallenge" string. It stays null when
     * the key is absent.
     */
    public byte[] sensorDeviceChallenge = null;

    /**
     * Creates an empty factor.
     */
    public SensorDeviceAuthenticatorFactor() {
        super(IAuthenticatorFactor.TYPE.SENSOR_DEVICE);
    }

    /**
     * Clones this Sensor Authenticator Factor.
     * 
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Adds nothing beyond super.clone(). No field specific to this class is touched here.
        SensorDeviceAuthenticatorFactor newInstance = (SensorDeviceAuthenticatorFactor) super.clone();
        return newInstance;
    }

    /**
     * Get the Sensor Device Challenge.
     * 
     * @return nonce
     */
    public byte[] getSensorDeviceChallenge() {
        return sensorDeviceChallenge;
    }

    /**
     * Defines the Sensor Device Challenge.
     */
    public void setSensorDeviceChallenge(final byte[] sensorDeviceChallenge) {
        // The array is stored as given, so later changes by the caller show through the getter.
        this.sensorDeviceChallenge = sensorDeviceChallenge;
    }

    /**
     * Creates a copy of the given Sensor Authenticator Factor.
     * 
     * @param toClone
     *            the Sensor Authenticator Factor to duplicate.
     */
    public SensorDeviceAuthenticatorFactor(final SensorDeviceAuthenticatorFactor toClone) {
        // The challenge is not copied, so the duplicate starts with a null sensorDeviceChallenge.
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
    public SensorDeviceAuthenticatorFactor(final JSONObject json) throws CcmidException {
        super(json, IAuthenticatorFactor.TYPE.SENSOR_DEVICE);
        try {
            if (json.has(KEY_SENSOR_DEVICE_CHALLENGE)) {
                // The string is converted with the platform default charset. Base64 text is plain
                // ASCII, so the decoded bytes do not depend on it.
                this.sensorDeviceChallenge = Base64.decodeBase64(json.getString(KEY_SENSOR_DEVICE_CHALLENGE).getBytes());
            }
        } catch (JSONException e) {
            throw new CcmidRequestValidationFailureException("Unable to parse SensorDeviceAuthenticatorFactor.", e);
        } catch (Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to decrypt server data", e);
        }
    }

}
