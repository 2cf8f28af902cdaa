// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators):
// AuthenticatorFactor, the base of the factor classes (PIN, PUK, finger, sensor): its type, the
// copy and JSON constructors, the policy hook its subclasses call through super, and the factor's
// state (status, completion, retry limits and counters, remaining attempts, attempt delays in
// seconds, attempt times, lock end), read from the server's JSON under the same names.
package morpho.ccmid.sdk.data.authenticators;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morpho.ccmid.api.error.exceptions.CcmidException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AuthenticatorFactor implements IAuthenticatorFactor, Cloneable {

    protected IAuthenticatorFactor.TYPE type;
    protected STATUS status = STATUS.VALID;
    protected boolean completed;
    protected int maxRegistrationRetriesAllowed;
    protected int maxVerificationRetriesAllowed;
    protected int maxAuthenticationRetriesAllowed;
    protected int registrationRetriesCounter;
    protected int verificationRetriesCounter;
    protected int authenticationRetriesCounter;
    protected int remainingRegistrationAttempts;
    protected int remainingVerificationAttempts;
    protected int remainingAuthenticationAttempts;
    protected List<Integer> verificationAttemptDelays = new ArrayList<>();
    protected List<Integer> registrationAttemptDelays = new ArrayList<>();
    protected List<Integer> authenticationAttemptDelays = new ArrayList<>();
    protected Date lastRegistrationAttemptTime;
    protected Date lastVerificationAttemptTime;
    protected Date lastAuthenticationAttemptTime;
    protected Date lockedUntil;

    public AuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        this.type = type;
    }

    public AuthenticatorFactor(AuthenticatorFactor toClone) {
        this.type = toClone.type;
        this.status = toClone.status;
        this.completed = toClone.completed;
        this.maxRegistrationRetriesAllowed = toClone.maxRegistrationRetriesAllowed;
        this.maxVerificationRetriesAllowed = toClone.maxVerificationRetriesAllowed;
        this.maxAuthenticationRetriesAllowed = toClone.maxAuthenticationRetriesAllowed;
        this.registrationRetriesCounter = toClone.registrationRetriesCounter;
        this.verificationRetriesCounter = toClone.verificationRetriesCounter;
        this.authenticationRetriesCounter = toClone.authenticationRetriesCounter;
        this.remainingRegistrationAttempts = toClone.remainingRegistrationAttempts;
        this.remainingVerificationAttempts = toClone.remainingVerificationAttempts;
        this.remainingAuthenticationAttempts = toClone.remainingAuthenticationAttempts;
        this.verificationAttemptDelays = new ArrayList<>(toClone.verificationAttemptDelays);
        this.registrationAttemptDelays = new ArrayList<>(toClone.registrationAttemptDelays);
        this.authenticationAttemptDelays = new ArrayList<>(toClone.authenticationAttemptDelays);
        this.lockedUntil = toClone.lockedUntil;
    }

    public AuthenticatorFactor(JSONObject json, IAuthenticatorFactor.TYPE type) throws CcmidException {
        this.type = type;
        String statusName = json.optString("status", null);
        if (statusName != null) {
            try {
                this.status = STATUS.valueOf(statusName);
            } catch (IllegalArgumentException e) {
                throw new CcmidException("Unknown authenticator factor status: " + statusName, e);
            }
        }
        maxRegistrationRetriesAllowed = json.optInt("maxRegistrationRetriesAllowed");
        maxVerificationRetriesAllowed = json.optInt("maxVerificationRetriesAllowed");
        maxAuthenticationRetriesAllowed = json.optInt("maxAuthenticationRetriesAllowed");
        registrationRetriesCounter = json.optInt("registrationRetriesCounter");
        verificationRetriesCounter = json.optInt("verificationRetriesCounter");
        authenticationRetriesCounter = json.optInt("authenticationRetriesCounter");
        remainingRegistrationAttempts = json.optInt("remainingRegistrationAttempts");
        remainingVerificationAttempts = json.optInt("remainingVerificationAttempts");
        remainingAuthenticationAttempts = json.optInt("remainingAuthenticationAttempts");
        verificationAttemptDelays = readDelays(json.optJSONArray("verificationAttemptDelays"));
        registrationAttemptDelays = readDelays(json.optJSONArray("registrationAttemptDelays"));
        authenticationAttemptDelays = readDelays(json.optJSONArray("authenticationAttemptDelays"));
    }

    private static List<Integer> readDelays(JSONArray array) {
        List<Integer> delays = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                delays.add(array.optInt(i));
            }
        }
        return delays;
    }

    public IAuthenticatorFactor.TYPE getType() {
        return type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AuthenticatorFactor clone = (AuthenticatorFactor) super.clone();
        clone.verificationAttemptDelays = new ArrayList<>(verificationAttemptDelays);
        clone.registrationAttemptDelays = new ArrayList<>(registrationAttemptDelays);
        clone.authenticationAttemptDelays = new ArrayList<>(authenticationAttemptDelays);
        return clone;
    }

    /** Takes the settings of the keyring policy's factor of the same type; the base keeps its type. */
    public void configurePolicySettings(IAuthenticatorFactor policy) {
    }

    @Override
    public STATUS getStatus() {
        return status;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status = status;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public int getMaxRegistrationRetriesAllowed() {
        return maxRegistrationRetriesAllowed;
    }

    @Override
    public void setMaxRegistrationRetriesAllowed(int max) {
        this.maxRegistrationRetriesAllowed = max;
    }

    @Override
    public int getMaxVerificationRetriesAllowed() {
        return maxVerificationRetriesAllowed;
    }

    @Override
    public void setMaxVerificationRetriesAllowed(int max) {
        this.maxVerificationRetriesAllowed = max;
    }

    @Override
    public int getMaxAuthenticationRetriesAllowed() {
        return maxAuthenticationRetriesAllowed;
    }

    @Override
    public int getRegistrationRetriesCounter() {
        return registrationRetriesCounter;
    }

    @Override
    public int getVerificationRetriesCounter() {
        return verificationRetriesCounter;
    }

    @Override
    public int getAuthenticationRetriesCounter() {
        return authenticationRetriesCounter;
    }

    @Override
    public int getRemainingRegistrationAttempts() {
        return remainingRegistrationAttempts;
    }

    @Override
    public void setRemainingRegistrationAttempts(int remaining) {
        this.remainingRegistrationAttempts = remaining;
    }

    @Override
    public int getRemainingVerificationAttempts() {
        return remainingVerificationAttempts;
    }

    @Override
    public void setRemainingVerificationAttempts(int remaining) {
        this.remainingVerificationAttempts = remaining;
    }

    @Override
    public void setRemainingAuthenticationAttempts(int remaining) {
        this.remainingAuthenticationAttempts = remaining;
    }

    @Override
    public List<Integer> listVerificationAttemptDelays() {
        return verificationAttemptDelays;
    }

    @Override
    public void setVerificationAttemptDelays(List<Integer> delays) {
        this.verificationAttemptDelays = delays != null ? new ArrayList<>(delays) : new ArrayList<Integer>();
    }

    @Override
    public void setLastRegistrationAttemptTime(Date time) {
        this.lastRegistrationAttemptTime = time;
    }

    @Override
    public void setLastVerificationAttemptTime(Date time) {
        this.lastVerificationAttemptTime = time;
    }

    @Override
    public void setLastAuthenticationAttemptTime(Date time) {
        this.lastAuthenticationAttemptTime = time;
    }

    @Override
    public void setLockedUntil(Date lockedUntil) {
        this.lockedUntil = lockedUntil;
    }

    public Date getLockedUntil() {
        return lockedUntil;
    }

    @Override
    public boolean setLockedUntilForVerificationCounter(int counter) {
        return lockFor(verificationAttemptDelays, counter, lastVerificationAttemptTime);
    }

    @Override
    public boolean setLockedUntilForRegistrationCounter(int counter) {
        return lockFor(registrationAttemptDelays, counter, lastRegistrationAttemptTime);
    }

    @Override
    public boolean setLockedUntilForAuthenticationCounter(int counter) {
        return lockFor(authenticationAttemptDelays, counter, lastAuthenticationAttemptTime);
    }

    /**
     * The delay for the counter-th failed attempt (the last one for higher counters), counted from
     * the attempt's time (now when unknown); a delay of 0 or no delays sets no lock.
     */
    private boolean lockFor(List<Integer> delays, int counter, Date attemptTime) {
        if (delays.isEmpty() || counter <= 0) {
            return false;
        }
        int delaySeconds = delays.get(Math.min(counter, delays.size()) - 1);
        if (delaySeconds <= 0) {
            return false;
        }
        long from = attemptTime != null ? attemptTime.getTime() : System.currentTimeMillis();
        lockedUntil = new Date(from + delaySeconds * 1000L);
        return true;
    }
}
