// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators):
// IAuthenticatorFactor with its TYPE and STATUS values and the factor's state the terminal service
// reads and updates (completion, retry limits and counters, remaining attempts, attempt times and
// lock periods).
package morpho.ccmid.sdk.data.authenticators;

import java.util.Date;
import java.util.List;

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

    enum STATUS {
        VALID,
        MUST_CHANGE,
        LOCKED,
        BLOCKED,
        REGISTRATION_LOCKED,
        REGISTRATION_BLOCKED,
        SUSPENDED
    }

    TYPE getType();

    STATUS getStatus();

    void setStatus(STATUS status);

    boolean isCompleted();

    void setCompleted(boolean completed);

    int getMaxRegistrationRetriesAllowed();

    void setMaxRegistrationRetriesAllowed(int max);

    int getMaxVerificationRetriesAllowed();

    void setMaxVerificationRetriesAllowed(int max);

    int getMaxAuthenticationRetriesAllowed();

    int getRegistrationRetriesCounter();

    int getVerificationRetriesCounter();

    int getAuthenticationRetriesCounter();

    int getRemainingRegistrationAttempts();

    void setRemainingRegistrationAttempts(int remaining);

    int getRemainingVerificationAttempts();

    void setRemainingVerificationAttempts(int remaining);

    void setRemainingAuthenticationAttempts(int remaining);

    List<Integer> listVerificationAttemptDelays();

    void setVerificationAttemptDelays(List<Integer> delays);

    void setLastRegistrationAttemptTime(Date time);

    void setLastVerificationAttemptTime(Date time);

    void setLastAuthenticationAttemptTime(Date time);

    void setLockedUntil(Date lockedUntil);

    /** Locks the factor for the delay set for this verification counter; false when it sets none. */
    boolean setLockedUntilForVerificationCounter(int counter);

    boolean setLockedUntilForRegistrationCounter(int counter);

    boolean setLockedUntilForAuthenticationCounter(int counter);
}
