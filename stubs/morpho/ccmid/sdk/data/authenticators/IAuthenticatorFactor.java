// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators):
// IAuthenticatorFactor with its TYPE values (the factor's members come with AuthenticatorFactor).
package morpho.ccmid.sdk.data.authenticators;

public interface IAuthenticatorFactor {

    enum TYPE {
        UNKNOWN,
        PIN_SRP,
        PUK_SRP,
        PASSWORD_SRP,
        OTP,
        FACE_DEVICE,
        FINGER_DEVICE,
        SENSOR_DEVICE,
        DEVICE_ONLY,
        EDOC_DEVICE
    }
}
