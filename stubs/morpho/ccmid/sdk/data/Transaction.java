// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): Transaction,
// a keyring transaction: id, description, status, expiration and current dates, keyring, and what
// the terminal service keeps on it (session context, workflow status, unique id, app instance,
// challenge, the combinations of authenticator factors that complete it).
package morpho.ccmid.sdk.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.sdk.model.ApplicationInstance;
import morpho.ccmid.sdk.model.Keyring;
import morpho.ccmid.sdk.model.SessionContext;

import org.json.JSONObject;

public abstract class Transaction {

    public enum Status {
        CREATED,
        FINISHED,
        CANCELED,
        UNKNOWN
    }

    /** Where the terminal service is in running the transaction. */
    public enum WorkflowStatus {
        CREATED,
        VALIDATED_ACODE,
        AUTHENTICATING,
        AUTHENTICATED,
        AUTHENTICATING_OTP,
        AUTHENTICATED_OTP,
        AUTHENTICATING_ROAMING,
        AUTHENTICATED_ROAMING,
        AUTHENTICATING_RESET,
        AUTHENTICATED_RESET,
        INITIALIZING_AUTHENTICATION,
        INITIALIZED_AUTHENTICATION,
        INITIALIZING_ENROLMENT,
        INITIALIZED_ENROLMENT,
        ENROLLING,
        ENROLLED,
        VERIFYING,
        VERIFIED,
        SYNCHRONIZING_AF,
        SYNCHRONIZED_AF,
        UPDATING_AF_STATUS,
        UPDATED_AF_STATUS,
        ACTIVATING_KEYRING,
        ACTIVATED_KEYRING
    }

    protected String id;
    protected String description;
    protected Status status = Status.UNKNOWN;
    protected Date expirationDate;
    protected Date currentDate;
    protected Keyring keyring;
    protected SessionContext sessionContext = new SessionContext();
    protected WorkflowStatus workflowStatus = WorkflowStatus.CREATED;
    protected String uniqueId;
    protected ApplicationInstance applicationInstance;
    protected byte[] challenge;
    protected final List<ICombinationAuthenticationFactors> authenticatorFactorCombinations = new ArrayList<>();

    protected Transaction() {
    }

    protected Transaction(String id, String description, Status status, Date expirationDate, Date currentDate) {
        this.id = id;
        this.description = description;
        this.status = status != null ? status : Status.UNKNOWN;
        this.expirationDate = expirationDate;
        this.currentDate = currentDate;
    }

    /**
     * A transaction as the server sends it (id, description, status, expiration and server dates
     * in ms, keyring id, app instance id) on the context's server.
     */
    protected Transaction(JSONObject json, CryptoContext context) throws CcmidException {
        this.id = json.optString("id", null);
        this.description = json.optString("description", null);
        try {
            this.status = Status.valueOf(json.optString("status", "UNKNOWN"));
        } catch (IllegalArgumentException e) {
            this.status = Status.UNKNOWN;
        }
        this.expirationDate = json.has("expirationDate") ? new Date(json.optLong("expirationDate")) : null;
        this.currentDate = json.has("currentDate") ? new Date(json.optLong("currentDate")) : null;
        String keyringId = json.optString("keyringId", null);
        if (keyringId != null) {
            this.keyring = new Keyring(keyringId, context != null ? context.getServerUrl() : null);
        }
        String appInstanceId = json.optString("appInstanceId", null);
        if (appInstanceId != null) {
            this.applicationInstance = new ApplicationInstance(appInstanceId);
        }
        this.sessionContext.setAuthenticationContext(context);
    }

    public abstract TransactionType getType();

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status != null ? status : Status.UNKNOWN;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /** The keyring this transaction works on (set by the terminal service). */
    public Keyring getKeyring() {
        return keyring;
    }

    public void setKeyring(Keyring keyring) {
        this.keyring = keyring;
    }

    /** True once the expiration date is reached on the server's clock (currentDate). */
    public boolean isExpired() {
        return expirationDate != null && currentDate != null && !currentDate.before(expirationDate);
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public WorkflowStatus getWorkflowStatus() {
        return workflowStatus;
    }

    public void setWorkflowStatus(WorkflowStatus workflowStatus) {
        this.workflowStatus = workflowStatus;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public ApplicationInstance getApplicationInstance() {
        return applicationInstance;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public List<ICombinationAuthenticationFactors> listAuthenticatorFactorCombination() {
        return authenticatorFactorCombinations;
    }

    /** The first factor of the given type in the transaction's combinations, null when none. */
    public IAuthenticatorFactor getAuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        for (ICombinationAuthenticationFactors combination : authenticatorFactorCombinations) {
            for (IAuthenticatorFactor factor : combination.getAuthenticationFactors()) {
                if (factor.getType() == type) {
                    return factor;
                }
            }
        }
        return null;
    }
}
