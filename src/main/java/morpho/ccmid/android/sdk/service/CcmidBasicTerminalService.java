/*
 * Runs the terminal side of a keyring workflow against a remote server. Each operation fills a
 * Bundle with request parameters, picks a logic request object for the transaction type and
 * factor, and executes it with a NetworkParameter. Most operations reuse the transaction's session
 * or call authenticateTerminal, which keeps one SessionContext per server URL in
 * appInstanceSessionCache and hands out clones. Each callback variant runs its synchronous twin on
 * the shared thread pool and, on an invalid app instance session, drops the stale session and
 * retries once. Transactions carry a workflow status that methods advance before and after the
 * network step, and failed validations update the factor's retry counters and lock state.
 */
package morpho.ccmid.android.sdk.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.spec.SecretKeySpec;

import morpho.ccmid.android.sdk.deviceauthenticator.DeviceAuthenticationHelper;
import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata;
import morpho.ccmid.android.sdk.model.Idp;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestActivateKeyring;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestActivateRomaingKeyring;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestAuthenticateActivation;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestAuthenticateTerminal;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCancelAuthentication;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCancelRegistrationQcpn;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCancelSignature;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCheckDeviceRooted;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestConfirmAuthenticationTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCreateApplicationInstance;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCreateB2CRoamingAuthenticationTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCreateDeleteTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCreateIdpAuthentication;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestCreateUpdateTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestDeleteKeyring;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestGetRoamingTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrieveExistingTransaction;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrieveKeyrings;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrieveOauth2Token;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrievePendingTransactions;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrieveServerApiLevel;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestRetrieveTransactionHistory;
import morpho.ccmid.android.sdk.network.logical_operations.LogicRequestUpdateMetadata;
import morpho.ccmid.android.sdk.network.logical_operations.deviceonly.LogicRequestApproveAuthenticationDeviceOnly;
import morpho.ccmid.android.sdk.network.logical_operations.deviceonly.LogicRequestApproveUpdateDeviceOnly;
import morpho.ccmid.android.sdk.network.logical_operations.deviceonly.LogicRequestCreateDeviceOnly;
import morpho.ccmid.android.sdk.network.logical_operations.deviceonly.LogicRequestUpdateDeviceOnly;
import morpho.ccmid.android.sdk.network.logical_operations.deviceonly.LogicRequestUpdateDeviceOnlyStatus;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestCreateEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitApproveDeleteEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitApproveRegistrationEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitApproveUpdateEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitAuthenticationEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitCreateEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestUpdateEdocStatus;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyApproveDeleteEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyApproveRegistrationEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyApproveUpdateEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyAuthenticationEdoc;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestApproveAuthenticationFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestApproveDeleteFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestApproveRegistrationFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestApproveSignatureFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestApproveUpdateFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestCreateFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestUpdateFaceDevice;
import morpho.ccmid.android.sdk.network.logical_operations.face.face_device.LogicRequestUpdateFaceDeviceStatus;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestApproveAuthenticationFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestApproveDeleteFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestApproveRegistrationFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestApproveSignatureFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestApproveUpdateFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestCreateFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestCreateSensor;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestUpdateFinger;
import morpho.ccmid.android.sdk.network.logical_operations.finger.LogicRequestUpdateFingerStatus;
import morpho.ccmid.android.sdk.network.logical_operations.license.LogicRequestQcpnCertificate;
import morpho.ccmid.android.sdk.network.logical_operations.otp.LogicRequestOTPActivation;
import morpho.ccmid.android.sdk.network.logical_operations.otp.LogicRequestOTPAuthentication;
import morpho.ccmid.android.sdk.network.logical_operations.otp.LogicRequestOTPSignature;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestApproveAuthenticationPassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestApproveDeletePassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestApproveSignaturePassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestApproveUpdatePassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestCreatePassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestUpdatePassword;
import morpho.ccmid.android.sdk.network.logical_operations.password.LogicRequestUpdatePasswordStatus;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApproveAuthenticationPin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApproveDeletePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApprovePukPin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApproveRegistrationPin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApproveSignaturePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestApproveUpdatePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestCreatePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestCreateSignToken;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestResetPin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestSynchronizePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestUpdatePin;
import morpho.ccmid.android.sdk.network.logical_operations.pin.LogicRequestUpdatePinStatus;
import morpho.ccmid.android.sdk.network.responses.HistoryPageResponse;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;
import morpho.ccmid.android.sdk.service.async.CCMIDUIActions;
import morpho.ccmid.android.sdk.service.async.CcmidServiceAsyncTask;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.CcmidTerminalPrefs;
import morpho.ccmid.android.sdk.storage.OfflineAuthenticationHolder;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.AcodeUtil;
import morpho.ccmid.android.sdk.util.EncryptionUtil;
import morpho.ccmid.android.sdk.util.ExceptionUtil;
import morpho.ccmid.android.sdk.util.LogUtil;
import morpho.ccmid.android.sdk.util.TransactionHistoryFilter;
import morpho.ccmid.android.sdk.util.UpgradeManager;
import morpho.ccmid.api.error.exceptions.CcmidAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidConnectionLostException;
import morpho.ccmid.api.error.exceptions.CcmidCredentialsBlockedException;
import morpho.ccmid.api.error.exceptions.CcmidCredentialsLockedException;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticatorDataNotFoundException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidAppInstanceSessionException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidCredentialsException;
import morpho.ccmid.api.error.exceptions.CcmidNotValidAuthenticatorFactorsFoundException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationBlockedException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationLockedException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.error.exceptions.CcmidUnauthorizedOperationException;
import morpho.ccmid.api.error.exceptions.CcmidUnauthorizedStateException;
import morpho.ccmid.api.error.exceptions.CcmidUnknownException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.api.network.SRPType;
import morpho.ccmid.api.network.SRPUtil;
import morpho.ccmid.sdk.data.AuthenticationTransaction;
import morpho.ccmid.sdk.data.DeleteTransaction;
import morpho.ccmid.sdk.data.ICombinationAuthenticationFactors;
import morpho.ccmid.sdk.data.ManagmentTransaction;
import morpho.ccmid.sdk.data.PendingTransaction;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.SignatureTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.TransactionType;
import morpho.ccmid.sdk.data.UpdateTransaction;
import morpho.ccmid.sdk.data.authenticators.AuthenticatorFactor;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.sdk.data.authenticators.PinSrpAuthenticatorFactor;
import morpho.ccmid.sdk.model.Keyring;
import morpho.ccmid.sdk.model.SessionContext;
import morpho.ccmid.utils.CcmidByteUtil;
import morpho.ccmid.utils.OtpGenerator;
import morpho.ccmid.utils.StringUtils;

import morpho.etis.android.sdk.deviceauthenticator.client.external.DeviceIdentityProvider;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceAuthenticator;

import net.danlew.android.joda.JodaTimeAndroid;

import org.apache.commons.codec.binary.Hex;

public abstract class CcmidBasicTerminalService implements ICcmidBasicTerminalService {

    /**
     * Log tag for every LogUtil call in this class and the source passed to the filter error in
     * retrieveTransactionHistory. Its value is the simple name of CcmidTerminalService, not of
     * this abstract class, so log filters must use that name.
     */
    public static final String TAG = CcmidTerminalService.class.getSimpleName();

    /**
     * Executor for every callback method in this class. A cached pool creates a thread when none
     * is idle and reuses idle ones, so tasks started at the same moment run side by side instead
     * of queueing. That is why authenticateTerminal and sendMetadata need their own locking. The
     * factory only names the threads.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {

        // Starts at 1, so the first pool thread is named "CCMID AsyncTask #1" and the next "#2".
        // getAndIncrement is atomic because the pool may ask for new threads from several
        // submitting threads at once.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        // Called by the pool only when no idle thread is available, so numbers grow with peak
        // concurrency, not with the number of submitted tasks.
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CCMID AsyncTask #" + threadNumber.getAndIncrement());
        }
    });

    /**
     * The list returned by the last successful retrievePendingTransactions call. The next call
     * copies the completed flags of its factors onto new transactions with the same id and then
     * replaces it. Null until the first successful retrieval.
     */
    public List<Transaction> mTransactions;

    /**
     * One session per server URL. The map's own lock protects single calls, but
     * authenticateTerminal, getUrlFromAppInstanceSession and
     * handleInvalidAppInstanceSession(Transaction) also lock it explicitly, because they check and
     * then change it or iterate it. Entries are removed on invalid-session handling, by
     * removeAppInstanceSessionFromCache and after each activation code check.
     */
    public final Map<URL, SessionContext> appInstanceSessionCache = Collections.synchronizedMap(new HashMap<URL, SessionContext>());
    /**
     * Instance-wide request id. retrievePendingTransactions, validateActivationCode and
     * retrieveTransactionHistory create it lazily when it is null, and retrieveKeyrings replaces
     * it on every call. The other retrieve methods use a fresh local id instead.
     */
    public String uniqueId = null;

    public Context context;

    /**
     * Runs the upgrade check and the Joda time initialisation before any operation can run. Every
     * storage and network helper below reads preferences and keys through the stored context.
     */
    public CcmidBasicTerminalService(Context context) {
        super();
        this.context = context;
        UpgradeManager.checkForUpgrade(context);
        JodaTimeAndroid.init(context);
    }

    /**
     * Turns a malformed string, for example one without a scheme, into
     * CcmidConnectionLostException so callers only see the SDK's checked exception type. A null
     * string also fails here.
     */
    private static URL getURL(String remoteServerUrl) throws CcmidConnectionLostException {
        URL url;
        try {
            url = new URL(remoteServerUrl);
        } catch (MalformedURLException e) {
            throw new CcmidConnectionLostException("Unable to read server URL", e);
        }
        return url;
    }

    /**
     * Returns true as soon as any factor in any combination has the given type. An empty
     * combination list gives false. validateAuthenticationFactor uses this to reject factor types
     * the server did not offer for this transaction.
     */
    private boolean pendingTransactionContainsAFType(Transaction transaction, IAuthenticatorFactor.TYPE type) {
        List<ICombinationAuthenticationFactors> combinationAuthenticationFactorsList = transaction.listAuthenticatorFactorCombination();
        for (ICombinationAuthenticationFactors combinationAuthenticationFactors : combinationAuthenticationFactorsList) {
            for (IAuthenticatorFactor authenticatorFactor : combinationAuthenticationFactors.getAuthenticationFactors()) {
                if (authenticatorFactor.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Activates the keyring of a registration transaction and returns the enrolment data the
     * server sends back. Roaming keyrings first pass checkDeviceRooted and then use the roaming
     * activation request; other keyrings use the plain activation request.
     */
    public IEnrolmentData activate(RegistrationTransaction transaction) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("transaction may not be null");
        }

        // Set before any network call, so a failure below leaves the transaction in
        // ACTIVATING_KEYRING and not ACTIVATED_KEYRING.
        transaction.setWorkflowStatus(Transaction.WorkflowStatus.ACTIVATING_KEYRING);
        // A transaction without an app instance session id gets a new session from
        // authenticateTerminal. The session is stored on the transaction before the parameters
        // below read its id.
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            SessionContext session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        }

        Bundle params = new Bundle();
        params.putString("REGISTRATION_SESSION_ID", transaction.getRegistrationSessionId());
        params.putString("APP_INSTANCE_SESSION_ID", transaction.getSessionContext().getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        // Always true on this path. getX509Certificate builds the same parameters without this
        // flag.
        params.putBoolean("isQcpNGenerated", true);
        params.putString("UNIQUE_ID", transaction.getUniqueId());
        
        AbstractLogicRequest getBundleLogicRequest;
        // For a roaming keyring, the current password goes into AUTHENTICATION_DATA only when a
        // roaming PIN factor exists. checkDeviceRooted runs before the activation request, and for
        // a roaming keyring it skips createApplicationInstance.
        if (transaction.isRoamingKeyring()) {
        	byte[] authData = transaction.getSessionContext().getAuthenticationContext().getPassword();

        	if(transaction.isContaingsRoamingPinSrpAuthenticatorFactor()) {
        		params.putByteArray("AUTHENTICATION_DATA", authData);
        	}
        	
        	checkDeviceRooted(transaction);
        	getBundleLogicRequest = new LogicRequestActivateRomaingKeyring();
        } else {
            getBundleLogicRequest = new LogicRequestActivateKeyring();
        }
        
        // Both branches end up with AUTHENTICATION_DATA set to the password of the current crypto
        // context, because this put replaces any value stored in the roaming branch.
        byte[] authData = transaction.getSessionContext().getAuthenticationContext().getPassword();
        params.putByteArray("AUTHENTICATION_DATA", authData);
        
        // execute returns an untyped result that is cast to IEnrolmentData. Passing the
        // transaction lets the request read or update it. Any exception leaves the workflow status
        // at ACTIVATING_KEYRING.
        IEnrolmentData result = (IEnrolmentData) getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
        
        transaction.setWorkflowStatus(Transaction.WorkflowStatus.ACTIVATED_KEYRING);
        
        return result;
    }

    /**
     * Returns a verified terminal session for the server, from the cache when possible. Otherwise
     * it refreshes the stored server API level if needed, builds the device authenticator and runs
     * the terminal SRP exchange under the terminal id and key. Every returned session is a clone,
     * so callers that change their copy (for example with setAuthenticationContext) do not change
     * the cached object.
     */
    public SessionContext authenticateTerminal(String remoteServerUrl, String uniqueId) throws CcmidException {
        if (remoteServerUrl == null) {
            throw new IllegalArgumentException("Remote Server URL may not be null");
        }

        // Parsed before taking the lock. A malformed URL throws here and never touches the cache.
        URL url = getURL(remoteServerUrl);

        SessionContext session;
        // The cache lock is held across the whole network exchange. Concurrent callers wait, and a
        // second caller for the same URL then finds the session the first one stored, so only one
        // exchange runs per URL at a time.
        synchronized (appInstanceSessionCache) {
            session = appInstanceSessionCache.get(url);
            // An unexpired cached session is reused. An expired one falls through and is replaced
            // by the put at the end once a new exchange succeeds.
            if (session != null && !session.isExpired()) {
                return session.clone();
            }

            // The terminal id for this server. It also becomes the SRP identity and is added to
            // error extras below.
            String tid = TidTkHolder.getInstance(this.context).getTid(remoteServerUrl);

            DeviceAuthenticator deviceAuthenticator;
            try {

                AccountSettingsDAO accountSettingsDAO = AccountSettingsDAO.getInstance();
                // Migration step: a level stored without an initial level gets copied as the
                // initial one. For example, a stored level 5 with no initial level records 5 as
                // initial before any refresh can change the current value.
                if (!accountSettingsDAO.hasInitialServerApiLevel(this.context, remoteServerUrl) && accountSettingsDAO.hasServerApiLevel(this.context, remoteServerUrl)) {
                    int serverApiLevel = accountSettingsDAO.getServerApiLevel(this.context, remoteServerUrl);
                    accountSettingsDAO.setInitialServerApiLevel(this.context, remoteServerUrl, serverApiLevel);
                }
                // The level is fetched when none is stored for this server or when the global
                // refresh flag is set. For example, on first contact the server reports 5 and 5 is
                // stored as both current and initial. A later refresh reporting 6 changes only the
                // current level.
                if (!accountSettingsDAO.hasServerApiLevel(this.context, remoteServerUrl) || accountSettingsDAO.isServerApiLevelRefreshRequired(this.context)) {
                    Bundle params = new Bundle();
                    params.putString("SERVER_URL", remoteServerUrl);
                    params.putString("UNIQUE_ID", uniqueId);

                    LogicRequestRetrieveServerApiLevel requestServerApiLevel = new LogicRequestRetrieveServerApiLevel();
                    Integer serverApiLevel = requestServerApiLevel.execute(new NetworkParameter(this.context, null, null, params));
                    // Cleared before the level is stored, and only after the request succeeded, so
                    // a failed request keeps the refresh pending for the next call.
                    accountSettingsDAO.setServerApiLevelRefreshRequired(this.context, false);
                    accountSettingsDAO.setServerApiLevel(this.context, remoteServerUrl, serverApiLevel);
                    if (!accountSettingsDAO.hasInitialServerApiLevel(this.context, remoteServerUrl)) {
                        accountSettingsDAO.setInitialServerApiLevel(this.context, remoteServerUrl, serverApiLevel);
                    }
                }

                // UNIQUE_ID is left out only for null. Callers such as sendMetadata pass an empty
                // string, which is still sent.
                Bundle params = new Bundle();
                if (uniqueId != null) {
                    params.putString("UNIQUE_ID", uniqueId);
                }

                LogicRequestAuthenticateTerminal requestAuthenticateTerminal = new LogicRequestAuthenticateTerminal();
                
                // If the device authenticator cannot be built, no SRP exchange is attempted. The
                // wrapped exception carries the tid, server identifier and storage hash for
                // diagnosis, plus the extras of the original exception.
                try {
                    deviceAuthenticator = DeviceAuthenticationHelper.createDeviceAuthenticator(context, tid, url);
                } catch (DeviceAuthException deviceAuthenticationException) {
                    ExceptionUtil exceptionUtil = new ExceptionUtil(new CcmidDeviceAuthenticationException("Unable to initialize authentication", deviceAuthenticationException));
                    exceptionUtil.putExtra("deviceauth.tid", tid);
                    exceptionUtil.putExtra("deviceauth.serverId", DeviceAuthenticationHelper.getServerIdentifier(context, url));
                    exceptionUtil.putExtra("deviceauth.storageId", DeviceAuthenticationHelper.computeAuthHash(context, tid, url));
                    exceptionUtil.putExtras(deviceAuthenticationException.getExtras());
                    throw exceptionUtil.build();
                }

                // Terminal authentication uses SRP type TK, with the tid as identity and the
                // terminal key bytes as password. The key size comes from the terminal preferences
                // that validateSrpKeySize fixes on first activation.
                CryptoContext authContext = new CryptoContext(remoteServerUrl, SRPType.TK, tid, TidTkHolder.getInstance(this.context).getTk().getBytes(), null, CcmidTerminalPrefs.getInstance(this.context).getSrpKeySize());
                session = requestAuthenticateTerminal.execute(new NetworkParameter(this.context, authContext, null, params, deviceAuthenticator));
                // The device authenticator is attached to the session so later requests (sign
                // token, approvals, factor registration) can pass it through
                // session.getDeviceAuthenticator().
                session.setDeviceAuthenticator(deviceAuthenticator);
                // The exchange can return without throwing but still be unverified. Such a session
                // is rejected and not cached.
                if (session.getAuthenticationContext().getStatus() != CryptoContext.SRPStatus.VERIFIED) {
                    throw new CcmidUnauthorizedStateException("Session SRP status not valid: " + session.getAuthenticationContext().getStatus().name());
                }
            } catch (CcmidException e) {
                // Any CcmidException thrown in the block, including the two built above, is logged
                // and rethrown with the server URL and tid added. The session id extra is always
                // null here because no id exists yet on this path.
                LogUtil.log(Log.ERROR, TAG, "Error authenticating terminal", e);
                ExceptionUtil exceptionUtil = new ExceptionUtil(e);
                exceptionUtil.putExtra("method.serverUrl", remoteServerUrl);
                exceptionUtil.putExtra("appInstanceId", tid);
                
                String appInstanceSessionId = null;                    
                exceptionUtil.putExtra("appInstanceSessionId", appInstanceSessionId);
                throw exceptionUtil.build();
            }

            // Only a verified session reaches the cache. After a failure, whatever entry was there
            // before stays unchanged.
            appInstanceSessionCache.put(url, session);
        }
        return session.clone();
    }

    /**
     * Cancels a transaction on the server, choosing the cancel request from its runtime type. The
     * instanceof checks run in order, so signature is tested before authentication and
     * registration. A registration cancel also sends the registration session id, a type marker
     * and a fixed cancellation reason.
     */
    public void cancelTransaction(Transaction transaction) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }

        Keyring keyring = transaction.getKeyring();
        SessionContext session;
        // A transaction without an app instance session id is first given a fresh session from
        // authenticateTerminal. The parameter below reads the session id from that result.
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(keyring.getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        AbstractLogicRequest getBundleLogicRequest = null;
        if (transaction instanceof SignatureTransaction) {
            getBundleLogicRequest = new LogicRequestCancelSignature();
        } else if (transaction instanceof AuthenticationTransaction) {
            getBundleLogicRequest = new LogicRequestCancelAuthentication();
        } else if (transaction instanceof RegistrationTransaction) {
            RegistrationTransaction registrationTransaction = (RegistrationTransaction) transaction;
            params.putString("REGISTRATION_SESSION_ID", registrationTransaction.getRegistrationSessionId());
            params.putString("type", "CANCEL_TRANSACTION");
            params.putString("cancellationReason", "CertificateAgreement");

            getBundleLogicRequest = new LogicRequestCancelRegistrationQcpn();
        }

        getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
    }

    /**
     * Checks whether a device authenticator can be built for the server and returns the problem
     * rather than throwing it. A null result means the authenticator was created; a malformed URL
     * returns a connection-lost exception.
     */
    @Override
    public CcmidException checkAppInstance(String remoteServerUrl) {
        CcmidException exception = null;

        URL url;
        try {
            url = new URL(remoteServerUrl);
        } catch (MalformedURLException e) {
            exception = new CcmidConnectionLostException("Unable to read server URL", e);
            return exception;
        }

        String tid = TidTkHolder.getInstance(this.context).getTid(remoteServerUrl);

        try {
            DeviceAuthenticationHelper.createDeviceAuthenticator(this.context, tid, url);
        } catch (DeviceAuthException deviceAuthenticationException) {
            String errorName;
            // Sorts the failure into an AppInstanceError name that becomes the exception message.
            // An IOException whose message mentions "password" maps to
            // DEVICE_CHANGED_OR_DATA_RESTORED, and any other IOException to NOT_FOUND.
            // UnrecoverableEntryException maps to DATA_BROKEN, the environment signature message
            // to DEVICE_CHANGED_OR_DATA_RESTORED, and anything else to UNKNOWN.
            if (deviceAuthenticationException.getCause() instanceof IOException) {
                String message = deviceAuthenticationException.getCause().getMessage();
                errorName = message != null && message.contains("password") ? AppInstanceError.DEVICE_CHANGED_OR_DATA_RESTORED.name() : AppInstanceError.NOT_FOUND.name();
            } else if (deviceAuthenticationException.getCause() instanceof UnrecoverableEntryException) {
                errorName = AppInstanceError.DATA_BROKEN.name();
            } else if ("Invalid environment data signature".equals(deviceAuthenticationException.getMessage())) {
                errorName = AppInstanceError.DEVICE_CHANGED_OR_DATA_RESTORED.name();
            } else {
                errorName = AppInstanceError.UNKNOWN.name();
            }
            // Adds the same diagnostic extras as authenticateTerminal, plus server URL and tid, so
            // callers can log a checkAppInstance result and an authentication failure in the same
            // way.
            ExceptionUtil exceptionUtil = new ExceptionUtil(new CcmidDeviceAuthenticationException(errorName, deviceAuthenticationException));
            exceptionUtil.putExtra("method.serverUrl", remoteServerUrl);
            exceptionUtil.putExtra("appInstanceId", tid);
            exceptionUtil.putExtra("deviceauth.tid", tid);
            exceptionUtil.putExtra("deviceauth.serverId", DeviceAuthenticationHelper.getServerIdentifier(this.context, url));
            exceptionUtil.putExtra("deviceauth.storageId", DeviceAuthenticationHelper.computeAuthHash(this.context, tid, url));
            exceptionUtil.putExtras(deviceAuthenticationException.getExtras());
            exception = exceptionUtil.build();
        }
        return exception;
    }

    /**
     * Sends the rooted-device check for a registration. When neither OTP nor a roaming keyring
     * applies, createApplicationInstance runs first, and it replaces the transaction's session.
     */
    public void checkDeviceRooted(RegistrationTransaction transaction) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("transaction may not be null");
        }

        if (!transaction.isRequiresOtp() && !transaction.isRoamingKeyring()) {
            createApplicationInstance(transaction);
        }

        // The parameters are read after createApplicationInstance, so APP_INSTANCE_SESSION_ID is
        // the session it just set up and not the one from activation.
        Bundle params = new Bundle();
        params.putString("REGISTRATION_SESSION_ID", transaction.getRegistrationSessionId());
        params.putString("APP_INSTANCE_SESSION_ID", transaction.getSessionContext().getAppInstanceSessionId());
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        AbstractLogicRequest getBundleLogicRequest = new LogicRequestCheckDeviceRooted();
        getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
    }

    /**
     * True when at least one combination has all of its factors completed. For combinations [PIN,
     * FACE] and [FINGER], completing FINGER alone gives true. An empty combination list gives
     * false, while a combination with no factors counts as completed.
     */
    public boolean checkIfAllAFCompleted(Transaction transaction) {
        List<ICombinationAuthenticationFactors> combinations = transaction.listAuthenticatorFactorCombination();
        for (ICombinationAuthenticationFactors combination : combinations) {
            List<IAuthenticatorFactor> factors = combination.getAuthenticationFactors();
            boolean isCompleted = true;
            for (IAuthenticatorFactor factor : factors) {
                if (!factor.isCompleted()) {
                    isCompleted = false;
                    break;
                }
            }
            if (isCompleted) {
                LogUtil.log(Log.DEBUG, TAG, "All factors completed for current transaction", null);
                return true;
            }
        }
        LogUtil.log(Log.DEBUG, TAG, "All factors are NOT completed for current transaction", null);
        return false;
    }

    /**
     * Runs createApplicationInstance(transaction) on THREAD_POOL_EXECUTOR and reports through the
     * callback. On CcmidInvalidAppInstanceSessionException, handleInvalidAppInstanceSession clears
     * the transaction's session id and the matching cache entry, so the single retry authenticates
     * again. A second failure, like any other exception, is rethrown to the task. A null callback
     * throws at once on the caller's thread.
     */
    public void createApplicationInstance(final RegistrationTransaction transaction, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.createApplicationInstance(transaction);
                } catch (Exception e) {
                    // Rethrowing the caught Exception compiles because the try block can only
                    // throw CcmidException or unchecked exceptions, which the language allows to
                    // be rethrown under the narrower type.
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.createApplicationInstance(transaction);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs retrieveAuthenticationTransaction on the pool. There is no transaction yet, so the
     * retry uses the URL form of handleInvalidAppInstanceSession, which drops the cache entry for
     * that server whatever session it holds.
     */
    @Override
    public void createAuthenticationTransaction(final String keyringId, final String remoteServerUrl, CCMIDUIActions<Transaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveAuthenticationTransaction(keyringId, remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveAuthenticationTransaction(keyringId, remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Authenticates against the IdP's cloud card URL with an empty unique id. It then asks the
     * server to create an IdP authentication transaction for the keyring and attaches the session
     * clone to that transaction, so later calls can reuse its app instance session id.
     */
    public Transaction createIDPAuthenticationInstance(String keyringId,
                                                       Idp idp) throws CcmidException {
        if (keyringId == null) {
            throw new IllegalArgumentException("keyring may not be null");
        }
        // Checked again here even though the callback variant validates the IdP, because this
        // public method can be called directly.
        if (idp == null || idp.getClientId() == null || idp.getIdpUrl() == null)
            throw new IllegalArgumentException("The idp is not valid");

        SessionContext session = this
                .authenticateTerminal(idp.getCloudcardUrl(), "");

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID",
                session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", keyringId);
        params.putSerializable("IDP", idp);

        LogicRequestCreateIdpAuthentication getBundleLogicRequest = new LogicRequestCreateIdpAuthentication();

        Transaction transaction = getBundleLogicRequest.execute(new NetworkParameter(
                this.context, session.getAuthenticationContext(), null, params));
        transaction.setSessionContext(session);

        return transaction;
    }

    /**
     * The IdP is validated on the caller's thread before scheduling, so bad input throws at once
     * rather than reaching the callback. The retry drops the cached session for the cloud card URL
     * that createIDPAuthenticationInstance authenticated against.
     */
    @Override
    public void createIDPAuthenticationTransaction(final String keyringId, final Idp idp, CCMIDUIActions<Transaction> callback) {

        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        if (idp == null || idp.getIdpUrl() == null || idp.getClientId() == null) {
            throw new IllegalArgumentException("IDP data is not valid");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.createIDPAuthenticationInstance(keyringId, idp);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(idp.getCloudcardUrl());
                        retrieved = CcmidBasicTerminalService.this.createIDPAuthenticationInstance(keyringId, idp);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests a sign token for the transaction's keyring, reusing the transaction's session when
     * it has an app instance session id. The device authenticator from the session goes with the
     * request.
     */
    @Override
    public void createSignToken(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        // Extras are copied first, so the fixed keys written afterwards replace any entries of the
        // same name from the caller.
        if (extras != null) {
            params.putAll(extras);
        }
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putByteArray("AUTHENTICATION_DATA", authenticationData);
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        AbstractLogicRequest getBundleLogicRequest = new LogicRequestCreateSignToken();
        getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction.getSessionContext().getDeviceAuthenticator(), transaction));
    }

    /**
     * Runs deleteKeyring(transaction, detachAccount) on the pool, with one retry after clearing
     * the transaction's session when the server reports an invalid app instance session.
     */
    @Override
    public void deleteKeyring(final Transaction transaction, final boolean detachAccount, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.deleteKeyring(transaction, detachAccount);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.deleteKeyring(transaction, detachAccount);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a 6-digit offline HOTP code from the stored data for the keyring and advances the
     * stored counter. The secret is the stored key followed by an SRP verifier computed from
     * keyringId as identity and the password. A wrong password therefore gives a different code
     * rather than an error.
     */
    @Override
    public String generateHOTP(String password, String keyringId) throws NoSuchAlgorithmException, CcmidServiceException {
        // No stored entry for the keyring is the only case that throws. Missing parts inside an
        // entry return null further down.
        HashMap<Integer, byte[]> offlineAuthentication = OfflineAuthenticationHolder.getInstance(context).getOfflineAuthData(keyringId);
        if (offlineAuthentication == null) {
            throw new CcmidServiceException("No offline authentication data found for this keyring: " + keyringId);
        }

        // Entries are read by the integer keys 0, 1 and 2 as salt, counter and key. If any one is
        // null the method returns null and the stored counter stays unchanged.
        byte[] salt = offlineAuthentication.get(0);
        byte[] counterBytes = offlineAuthentication.get(1);
        byte[] key = offlineAuthentication.get(2);

        if (salt != null && counterBytes != null && key != null) {

            MessageDigest messageDigest = SRPUtil.getMessageDigest();
            String srpKeySize = CcmidTerminalPrefs.getInstance(context).getSrpKeySize();
            // The verifier uses the same SRP key size preference as the online exchanges. A
            // different stored size gives a different verifier and so a different secret.
            byte[] vByteArray = SRPUtil.asUnsignedByteArray(SRPUtil.computeVerifier(messageDigest, keyringId.getBytes(), password.getBytes(), salt, srpKeySize));
            byte[] secret = CcmidByteUtil.combine(key, vByteArray);

            // Code length passed both to the generator and to roundSpecifiedLen, so the two agree.
            int _OTP_DIGITS_LENGTH = 6;

            OtpGenerator generator = OtpGenerator.create(_OTP_DIGITS_LENGTH, "HMAC-SHA256");
            SecretKeySpec skeySpec = new SecretKeySpec(secret, "RAW");

            long counter;
            String code;
            try {
                // The counter is decoded, increased, then used. The increased value is the one
                // written back, so a second call computes the next code.
                counter = OfflineAuthenticationHolder.bytesToLong(counterBytes);
                counter = OfflineAuthenticationHolder.increaseCounterC(counter);
                // computeOtp returns an int, so leading zeros are lost in Integer.toString. For
                // example, 42 becomes "42" before roundSpecifiedLen is applied with length 6.
                code = Integer.toString(generator.computeOtp(skeySpec, counter));
                code = OfflineAuthenticationHolder.roundSpecifiedLen(code, _OTP_DIGITS_LENGTH);
            } catch (InvalidKeyException e) {
                // A rejected key is logged and yields null, with the counter not written back.
                LogUtil.log(Log.ERROR,"",e.getMessage(),null);
                return null;
            }
            // The counter is stored only after a code was produced, so an exception or null result
            // above leaves the next call on the same counter.
            OfflineAuthenticationHolder.getInstance(context).updateOfflineCounterInAppLocalStorage(OfflineAuthenticationHolder.longToBytes(counter),keyringId);

            return code;
        }
        return null;
    }

    /**
     * A random (version 4) UUID in its 36-character text form. retrieve calls use it as a
     * per-request UNIQUE_ID.
     */
    public String generateUniqueId() {
        UUID idOne = UUID.randomUUID();
        String uniqueIdOneAsString = idOne.toString();
        return uniqueIdOneAsString;
    }

    /**
     * Looks up the cached session whose URL text equals the given string exactly. It returns the
     * cached instance itself rather than a clone, and throws NoSuchElementException when no key
     * matches.
     */
    @Deprecated
    public SessionContext getAppInstanceSessionFromCache(String remoteServerUrl) throws NoSuchElementException {
        URL url = getUrlFromAppInstanceSession(remoteServerUrl);
        SessionContext session = appInstanceSessionCache.get(url);

        return session;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds a registered device authenticator for the server in the transaction's current crypto
     * context. A malformed URL prints the stack trace and returns null; createApplicationInstance
     * turns null into IllegalStateException. A DeviceAuthException is wrapped with the same
     * diagnostic extras used in authenticateTerminal.
     */
    public AuthenticatorClient getDeviceAuthenticatorForRegistration(Transaction transaction) throws CcmidException {
        String tid = TidTkHolder.getInstance(this.context).getTid(transaction.getSessionContext().getAuthenticationContext().getServerUrl());

        URL url = null;
        try {
            url = new URL(transaction.getSessionContext().getAuthenticationContext().getServerUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            return DeviceAuthenticationHelper.createRegisteredAuthenticator(this.context, tid, url);
        } catch (DeviceAuthException deviceAuthenticationException) {
            ExceptionUtil exceptionUtil = new ExceptionUtil(new CcmidDeviceAuthenticationException("Unable to initialize registration", deviceAuthenticationException));
            exceptionUtil.putExtra("deviceauth.tid", tid);
            exceptionUtil.putExtra("deviceauth.serverId", DeviceAuthenticationHelper.getServerIdentifier(this.context, url));
            exceptionUtil.putExtra("deviceauth.storageId", DeviceAuthenticationHelper.computeAuthHash(this.context, tid, url));
            exceptionUtil.putExtras(deviceAuthenticationException.getExtras());
            throw exceptionUtil.build();
        }
    }

    /**
     * On API level 26 and above the static id comes from the Android ID based provider method;
     * below that from getStaticId(false). A DeviceAuthException gives null instead of an
     * exception.
     */
    @Override
    public byte[] getDeviceStaticId() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return new DeviceIdentityProvider(context)
                        .getStaticIdFromAndroidId();
            } else {
                return new DeviceIdentityProvider(context).getStaticId(false);
            }

        } catch (DeviceAuthException ignored) {
        }
        return null;
    }

    /**
     * Chooses the approval request from the transaction's runtime type and the factor type.
     * FINGER_DEVICE and SENSOR_DEVICE share one request everywhere. A factor the type does not
     * support throws UnsupportedOperationException, and a transaction of none of the five types
     * returns null. validateAuthenticationFactor wraps any exception from here in
     * CcmidServiceException.
     */
    public AbstractLogicRequest getLogicRequestApproveTransaction(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, ICcmidBasicTerminalService.AuthenticationMode mode) throws UnsupportedOperationException {
        AbstractLogicRequest<Void> logicRequestApproveTransaction = null;

        // Signature approvals accept PIN, face, password, OTP and finger or sensor factors.
        // DEVICE_ONLY and EDOC_DEVICE are rejected.
        if (transaction instanceof SignatureTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveSignaturePin();
                    break;

                case FACE_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveSignatureFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveSignaturePassword();
                    break;

                case OTP:
                    logicRequestApproveTransaction = new LogicRequestOTPSignature();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveSignatureFinger();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof AuthenticationTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveAuthenticationPin();
                    break;

                case FACE_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveAuthenticationFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveAuthenticationPassword();
                    break;

                case OTP:
                    logicRequestApproveTransaction = new LogicRequestOTPAuthentication();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveAuthenticationFinger();
                    break;

                case DEVICE_ONLY:
                    logicRequestApproveTransaction = new LogicRequestApproveAuthenticationDeviceOnly();
                    break;

                case EDOC_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestVerifyAuthenticationEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof UpdateTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveUpdatePin();
                    break;

                case FACE_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveUpdateFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveUpdatePassword();
                    break;

                case PUK_SRP:
                    logicRequestApproveTransaction = new LogicRequestApprovePukPin();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveUpdateFinger();
                    break;

                case DEVICE_ONLY:
                    logicRequestApproveTransaction = new LogicRequestApproveUpdateDeviceOnly();
                    break;

                case EDOC_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestVerifyApproveUpdateEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof DeleteTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveDeletePin();
                    break;

                case FACE_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveDeleteFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveDeletePassword();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveDeleteFinger();
                    break;

                case EDOC_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestVerifyApproveDeleteEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof RegistrationTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestApproveTransaction = new LogicRequestApproveRegistrationPin();
                    break;

                case FACE_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveRegistrationFaceDevice();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestApproveRegistrationFinger();
                    break;

                case EDOC_DEVICE:
                    logicRequestApproveTransaction = new LogicRequestVerifyApproveRegistrationEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        }

        return logicRequestApproveTransaction;
    }

    /**
     * Returns the first step of a two-step approval. Only EDOC_DEVICE has one, for authentication,
     * update, delete and registration. Signature transactions always throw, and other transaction
     * types return null.
     */
    public AbstractLogicRequest getLogicRequestInitApproveTransaction(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType) throws UnsupportedOperationException {
        AbstractLogicRequest<Bundle> logicRequestInitApproveTransaction = null;

        if (transaction instanceof SignatureTransaction) {
            switch (authenticatorFactorType) {
                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof AuthenticationTransaction) {
            switch (authenticatorFactorType) {
                case EDOC_DEVICE:
                    logicRequestInitApproveTransaction = new LogicRequestInitAuthenticationEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof UpdateTransaction) {
            switch (authenticatorFactorType) {
                case EDOC_DEVICE:
                    logicRequestInitApproveTransaction = new LogicRequestInitApproveUpdateEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof DeleteTransaction) {
            switch (authenticatorFactorType) {
                case EDOC_DEVICE:
                    logicRequestInitApproveTransaction = new LogicRequestInitApproveDeleteEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof RegistrationTransaction) {
            switch (authenticatorFactorType) {
                case EDOC_DEVICE:
                    logicRequestInitApproveTransaction = new LogicRequestInitApproveRegistrationEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        }

        return logicRequestInitApproveTransaction;
    }

    /**
     * Only a registration with EDOC_DEVICE has an enrolment start request. Any other factor on a
     * registration throws, and any other transaction type returns null.
     */
    public AbstractLogicRequest getLogicRequestInitEnrolment(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType) throws UnsupportedOperationException {
        AbstractLogicRequest<Bundle> logicRequestInitEnrolment = null;

        if (transaction instanceof RegistrationTransaction) {
            switch (authenticatorFactorType) {
                case EDOC_DEVICE:
                    logicRequestInitEnrolment = new LogicRequestInitCreateEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        }

        return logicRequestInitEnrolment;
    }

    /**
     * Chooses the request that creates or changes a factor. For a registration, FINGER_DEVICE and
     * SENSOR_DEVICE get separate create requests, unlike the approval mapping. Unsupported pairs
     * throw, and a transaction that is neither update nor registration returns null.
     */
    public AbstractLogicRequest getLogicRequestManagementTransaction(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType) throws UnsupportedOperationException {
        AbstractLogicRequest logicRequestManagementTransaction = null;

        if (transaction instanceof UpdateTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    // An update PIN goes to reset after a PUK was accepted, to synchronize while
                    // the workflow is SYNCHRONIZING_AF, and to a plain update otherwise.
                    // registerAuthenticatorFactor sets the workflow status before calling this, so
                    // the synchronize choice sees the new status.
                    logicRequestManagementTransaction = (((UpdateTransaction) transaction).isPukAuthenticated())
                            ? new LogicRequestResetPin()
                            : transaction.getWorkflowStatus() == Transaction.WorkflowStatus.SYNCHRONIZING_AF
                            ? new LogicRequestSynchronizePin()
                            : new LogicRequestUpdatePin();
                    break;

                case FACE_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestUpdateFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestManagementTransaction = new LogicRequestUpdatePassword();
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestUpdateFinger();
                    break;

                case DEVICE_ONLY:
                    logicRequestManagementTransaction = new LogicRequestUpdateDeviceOnly();
                    break;
                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        } else if (transaction instanceof RegistrationTransaction) {
            switch (authenticatorFactorType) {
                case PIN_SRP:
                    logicRequestManagementTransaction = new LogicRequestCreatePin();
                    break;

                case FACE_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestCreateFaceDevice();
                    break;

                case PASSWORD_SRP:
                    logicRequestManagementTransaction = new LogicRequestCreatePassword();
                    break;

                case FINGER_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestCreateFinger();
                    break;

                case SENSOR_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestCreateSensor();
                    break;

                case DEVICE_ONLY:
                    logicRequestManagementTransaction = new LogicRequestCreateDeviceOnly();
                    break;

                case EDOC_DEVICE:
                    logicRequestManagementTransaction = new LogicRequestCreateEdoc();
                    break;

                default:
                    throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
            }
        }

        return logicRequestManagementTransaction;
    }

    /**
     * Chooses the status-change request by factor type alone. FINGER_DEVICE and SENSOR_DEVICE
     * share one request; OTP and PUK_SRP throw.
     */
    public AbstractLogicRequest getLogicRequestUpdateAFStatus(IAuthenticatorFactor.TYPE authenticatorFactorType) throws UnsupportedOperationException {
        AbstractLogicRequest logicRequestUpdateAFStatus = null;

        switch (authenticatorFactorType) {
            case PIN_SRP:
                logicRequestUpdateAFStatus = new LogicRequestUpdatePinStatus();
                break;

            case FACE_DEVICE:
                logicRequestUpdateAFStatus = new LogicRequestUpdateFaceDeviceStatus();
                break;

            case PASSWORD_SRP:
                logicRequestUpdateAFStatus = new LogicRequestUpdatePasswordStatus();
                break;

            case FINGER_DEVICE:
            case SENSOR_DEVICE:
                logicRequestUpdateAFStatus = new LogicRequestUpdateFingerStatus();
                break;

            case DEVICE_ONLY:
                logicRequestUpdateAFStatus = new LogicRequestUpdateDeviceOnlyStatus();
                break;

            case EDOC_DEVICE:
                logicRequestUpdateAFStatus = new LogicRequestUpdateEdocStatus();
                break;

            default:
                throw new UnsupportedOperationException("Implementation unavailable for this authenticator factor: " + authenticatorFactorType);
        }

        return logicRequestUpdateAFStatus;
    }

    /**
     * Finds the cache key whose text equals the given string exactly; for example, the same server
     * with and without a trailing slash does not match. Iterating a synchronized map's key set
     * needs the map's own lock held, which the block below takes.
     */
    @Deprecated
    public URL getUrlFromAppInstanceSession(String remoteServerUrl) throws NoSuchElementException {
        Map<URL, SessionContext> map = appInstanceSessionCache;

        URL url = null;
        synchronized (map) {
            for (URL url2 : map.keySet()) {
                if (url2.toString().equals(remoteServerUrl)) {
                    url = url2;
                    break;
                }
            }
        }

        // No match throws rather than returning null, so both deprecated callers throw
        // NoSuchElementException for an unknown server.
        if (url == null) {
            NoSuchElementException exception = new NoSuchElementException("Previous session not found for this url: " + remoteServerUrl);
            throw exception;
        }
        return url;
    }

    /**
     * Starts like activate: status ACTIVATING_KEYRING, session refresh and the shared parameters.
     * A non-roaming keyring asks for the certificate; a roaming one runs the roaming check and
     * roaming activation. The result is cast to Bundle and the workflow status is not advanced
     * here.
     */
    public Bundle getX509Certificate(RegistrationTransaction transaction) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("transaction may not be null");
        }

        transaction.setWorkflowStatus(Transaction.WorkflowStatus.ACTIVATING_KEYRING);

        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            SessionContext session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        }

        Bundle params = new Bundle();
        params.putString("REGISTRATION_SESSION_ID", transaction.getRegistrationSessionId());
        params.putString("APP_INSTANCE_SESSION_ID", transaction.getSessionContext().getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        AbstractLogicRequest getBundleLogicRequest;
        if (transaction.isRoamingKeyring()) {
            byte[] authData = transaction.getSessionContext().getAuthenticationContext().getPassword();

            if (transaction.isContaingsRoamingPinSrpAuthenticatorFactor()) {
                params.putByteArray("AUTHENTICATION_DATA", authData);
            }

            checkDeviceRooted(transaction);

            getBundleLogicRequest = new LogicRequestActivateRomaingKeyring();
        } else {
            getBundleLogicRequest = new LogicRequestQcpnCertificate();
        }

        return (Bundle) getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
    }

    /**
     * Drops the cached session for the server whatever it holds, so the next authenticateTerminal
     * for that URL runs a new exchange. Transactions that copied the old session id keep it.
     */
    public final void handleInvalidAppInstanceSession(String remoteServerUrl) throws CcmidException {
        LogUtil.log(Log.DEBUG, TAG, "Invalid session", null);
        URL url = getURL(remoteServerUrl);
        appInstanceSessionCache.remove(url);
    }

    /**
     * Runs initializeAuthenticatorFactorRegistration on the pool and retries once after clearing
     * the transaction's session when the server reports an invalid app instance session.
     */
    @Override
    public void initializeAuthenticatorFactorRegistration(final Transaction transaction, final IAuthenticatorFactor.TYPE type, final Bundle extras, CCMIDUIActions<Bundle> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Bundle> task = new CcmidServiceAsyncTask<Bundle>(callback) {
            @Override
            public Bundle runInBackground() throws CcmidException {
                Bundle retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.initializeAuthenticatorFactorRegistration(transaction, type, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        retrieved = CcmidBasicTerminalService.this.initializeAuthenticatorFactorRegistration(transaction, type, extras);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs initializeAuthenticatorFactorValidation on the pool with the same single retry. The
     * authentication data is captured unchanged for both attempts.
     */
    @Override
    public void initializeAuthenticatorFactorValidation(final Transaction transaction, final byte[] authenticationData, final IAuthenticatorFactor.TYPE type, final Bundle extras, CCMIDUIActions<Bundle> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Bundle> task = new CcmidServiceAsyncTask<Bundle>(callback) {
            @Override
            public Bundle runInBackground() throws CcmidException {
                Bundle retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.initializeAuthenticatorFactorValidation(transaction, authenticationData, type, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        retrieved = CcmidBasicTerminalService.this.initializeAuthenticatorFactorValidation(transaction, authenticationData, type, extras);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends terminal metadata carrying the push notification identifier found in the bundle
     * to every server listed in it.
     *
     * @param bundle bundle holding the push notification identifier and the server URLs
     */
    public void notifyServerForPushNotification(final Bundle bundle) {

        // Does nothing unless one of the two push identifiers is present. When both are present,
        // the HCM identifier and its notification type are used.
        if (bundle.getString("FCM_PUSH_NOTIFICATION_ID") != null || bundle.getString("HCM_PUSH_NOTIFICATION_ID") != null) {
            try {
                final String pushNotificationIdentifier;
                String notificationType;
                if (bundle.getString("HCM_PUSH_NOTIFICATION_ID") != null){
                    pushNotificationIdentifier = bundle.getString("HCM_PUSH_NOTIFICATION_ID");
                    notificationType = "Huawei";
                } else {
                    pushNotificationIdentifier = bundle.getString("FCM_PUSH_NOTIFICATION_ID");
                    notificationType = "Google";
                }
                // A null URLS list makes the loop throw; the outer catch only logs it, so no
                // metadata is sent and the caller sees no error.
                List<String> urls = bundle.getStringArrayList("URLS");
                // One metadata object is built and shared by every server send below.
                AndroidTerminalMetadata updateMetadata = new AndroidTerminalMetadata(this.context, pushNotificationIdentifier, notificationType);
                for (final String url : urls) {
                    String serverUrl;
                    // Entries are either "url" or "prefix|url"
                    String array[] = url.split("\\|");
                    // split drops trailing empty strings, so "a|" gives one part and "a" is used.
                    // "a|b|c" uses "b", and "a|b" uses "b".
                    if (array.length == 1)
                        serverUrl = array[0];
                    else
                        serverUrl = array[1];

                    final String finalserverUrl = serverUrl;
                    // Each send runs as its own pool task and reports only to this callback, which
                    // logs success and failure. The loop does not wait for the sends, and one
                    // server's failure does not stop the others.
                    sendMetadata(serverUrl, updateMetadata, new CCMIDUIActions<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            LogUtil.log(Log.DEBUG, TAG, "Metadata updated > URL: " + finalserverUrl, null);
                        }

                        @Override
                        public void onError(CcmidException exception) {
                            LogUtil.log(Log.ERROR, TAG, "", exception);
                        }

                        @Override
                        public void onCancelled() {

                        }

                        @Override
                        public void onPreExecute() {
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.log(Log.ERROR, TAG, "", e);
            }
        }
    }

    /**
     * Appends the type only when the transaction has that factor and it is completed.
     * retrievePendingTransactions calls this once per factor type to record which factors were
     * already done.
     */
    public void putValuesInList(List<IAuthenticatorFactor.TYPE> authenticatorFactorList, Transaction transaction, IAuthenticatorFactor.TYPE factorType) {
        IAuthenticatorFactor authenticatorFactor = transaction.getAuthenticatorFactor(factorType);
        if ((authenticatorFactor != null) && authenticatorFactor.isCompleted()) {
            authenticatorFactorList.add(transaction.getAuthenticatorFactor(factorType).getType());
        }

    }

    /**
     * Sends a new or changed factor to the server, then marks the managed or roaming factor VALID
     * and advances the workflow status. The request comes from
     * getLogicRequestManagementTransaction, so the transaction type and the workflow status set
     * below decide what is sent.
     */
    public IEnrolmentData registerAuthenticatorFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }


        // An authenticated update whose PIN is marked MUST_CHANGE switches to SYNCHRONIZING_AF.
        // That status later makes the PIN request a synchronize and ends as SYNCHRONIZED_AF. Any
        // other case enters ENROLLING, unless a synchronization is already running.
        if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.AUTHENTICATED && transaction instanceof UpdateTransaction && authenticatorFactorType == IAuthenticatorFactor.TYPE.PIN_SRP && transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.PIN_SRP).getStatus() == IAuthenticatorFactor.STATUS.MUST_CHANGE) {
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.SYNCHRONIZING_AF);
        } else if (transaction.getWorkflowStatus() != Transaction.WorkflowStatus.SYNCHRONIZING_AF) {
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.ENROLLING);
        }

        SessionContext session;
        // Reuses the transaction's session when it has an app instance session id; otherwise
        // authenticates the terminal and stores the new session on the transaction.
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putByteArray("AUTHENTICATION_DATA", authenticationData);
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        // Sensor registrations add an extra marker so the shared finger-style requests can tell a
        // sensor from a finger.
        if ("SENSOR_DEVICE".equalsIgnoreCase(authenticatorFactorType.toString())) {
            params.putString("PARAM_SENSOR_DEVICE", authenticatorFactorType.toString());
        }


        boolean isRegistrationTransaction = transaction instanceof RegistrationTransaction;
        if (isRegistrationTransaction) {
            RegistrationTransaction registrationTransaction = (RegistrationTransaction) transaction;
            params.putString("REGISTRATION_SESSION_ID", registrationTransaction.getRegistrationSessionId());
            // When a roaming registration adds a finger, sensor or device-only factor while the
            // current context is a PIN context, the PIN's precedent context is restored. The
            // device factor is then registered under the context that existed before the PIN
            // exchange.
            if (registrationTransaction.isRoamingKeyring()) {
                CryptoContext precedentContext = null;
                if ((authenticatorFactorType == IAuthenticatorFactor.TYPE.FINGER_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.SENSOR_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.DEVICE_ONLY) &&
                        transaction.getSessionContext().getAuthenticationContext().getSRPType() == SRPType.PIN) {
                    precedentContext = transaction.getSessionContext().getAuthenticationContext().getPrecedentSRPContext();
                }
                if (precedentContext != null) {
                    transaction.getSessionContext().setAuthenticationContext(precedentContext);
                }
            }
        } else if (transaction instanceof UpdateTransaction) {
            // Updates restore the precedent context for the same three factor types whatever the
            // current SRP type is. Without a precedent the current context stays.
            CryptoContext precedentContext = null;
            if (authenticatorFactorType == IAuthenticatorFactor.TYPE.FINGER_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.SENSOR_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.DEVICE_ONLY) {
                precedentContext = transaction.getSessionContext().getAuthenticationContext().getPrecedentSRPContext();
            }
            if (precedentContext != null) {
                transaction.getSessionContext().setAuthenticationContext(precedentContext);
            }
        }

        AbstractLogicRequest getBundleLogicRequest = getLogicRequestManagementTransaction(transaction, authenticatorFactorType);
        // Built after the context swap above, so the request uses the restored context.
        NetworkParameter networkParameter = new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction.getSessionContext().getDeviceAuthenticator(), transaction);
        IEnrolmentData enrolmentData = (IEnrolmentData) getBundleLogicRequest.execute(networkParameter);

        IAuthenticatorFactor authenticatorFactor = null;
        // Roaming registrations mark the roaming copy of the factor VALID. Other managed
        // transactions mark the factor being managed. If neither finds one, nothing is marked.
        if (isRegistrationTransaction && ((RegistrationTransaction) transaction).isRoamingKeyring()) {
            authenticatorFactor = ((RegistrationTransaction) transaction).getRoamingAuthenticatorFactor(authenticatorFactorType);
        } else if (transaction instanceof ManagmentTransaction) {
            authenticatorFactor = ((ManagmentTransaction) transaction).getAuthenticatorFactorToManage(authenticatorFactorType);
        }

        if (authenticatorFactor != null) {
            authenticatorFactor.setStatus(IAuthenticatorFactor.STATUS.VALID);
        }

        // If is the last step to register the AF
        if (authenticatorFactorType != IAuthenticatorFactor.TYPE.FACE_DEVICE ||
                authenticatorFactorType == IAuthenticatorFactor.TYPE.FACE_DEVICE && enrolmentData != null && enrolmentData.getStatusProcess() == IEnrolmentData.STATUS_ENROLLMENT.ACCEPTED) {
            // Reached for every factor except face, and for face only when the enrolment data is
            // ACCEPTED. A face enrolment with another status leaves ENROLLING or SYNCHRONIZING_AF
            // for a later call to finish.
            if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.ENROLLING) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.ENROLLED);
            } else if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.SYNCHRONIZING_AF) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.SYNCHRONIZED_AF);
            }
        }
        return enrolmentData;
    }

    /**
     * Removes and returns the cached session whose URL text equals the string. It throws when none
     * matches.
     */
    @Deprecated
    public SessionContext removeAppInstanceSessionFromCache(String remoteServerUrl) throws NoSuchElementException {
        URL url = getUrlFromAppInstanceSession(remoteServerUrl);
        return appInstanceSessionCache.remove(url);
    }

    /**
     * Kept for older callers. It now creates a fresh authentication transaction through
     * createAuthenticationTransaction.
     */
    @Deprecated
    @Override
    public void retrieveAuthenticationTransaction(String keyringId, String remoteServerUrl, CCMIDUIActions<Transaction> callback) {
        createAuthenticationTransaction(keyringId, remoteServerUrl, callback);
    }

    /**
     * Runs retrieveDeleteTransaction on the pool. The retry drops the cached session for the URL
     * because no transaction exists yet.
     */
    @Override
    public void retrieveDeleteTransaction(final String keyringId, final String remoteServerUrl, CCMIDUIActions<Transaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveDeleteTransaction(keyringId, remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveDeleteTransaction(keyringId, remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Ignores the extra string and delegates to the four-argument callback form.
     */
    @Deprecated
    @Override
    public void retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl, String unusedParam, CCMIDUIActions<Transaction> callback) {
        retrieveExistingTransaction(transactionId, transactionType, remoteServerUrl, callback);
    }

    /**
     * Ignores the extra string and delegates to retrieveKeyrings with a callback.
     */
    @Deprecated
    @Override
    public void retrieveKeyrings(String remoteServerUrl, String unusedParam, CCMIDUIActions<List<Keyring>> callback) {
        retrieveKeyrings(remoteServerUrl, callback);
    }

    /**
     * Runs retrieveOAUTH2Token on the pool. The retry clears the pending transaction's own session
     * id and the matching cache entry.
     */
    @Override
    public void retrieveOAUTH2Token(final PendingTransaction pendingTransaction, final Idp idp, CCMIDUIActions<String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<String> task = new CcmidServiceAsyncTask<String>(callback) {
            @Override
            public String runInBackground() throws CcmidException {
                String retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveOAUTH2Token(pendingTransaction, idp);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(pendingTransaction);
                        retrieved = CcmidBasicTerminalService.this.retrieveOAUTH2Token(pendingTransaction, idp);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the keyring's pending transactions. It gives each one its own clone of the session
     * and keeps the completed state of factors seen in the previous call. On failure the exception
     * is rethrown with server URL, keyring id, tid and session id added.
     */
    public List<Transaction> retrievePendingTransactions(String keyringId, String remoteServerUrl) throws CcmidException {
        if (keyringId == null) {
            throw new IllegalArgumentException("keyringId may not be null");
        }

        // Creates the shared id only when none exists, so it stays the same across calls until
        // retrieveKeyrings replaces it.
        if(uniqueId == null)
            uniqueId = generateUniqueId();

        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        String tid = TidTkHolder.getInstance(this.context).getTid(remoteServerUrl);

        Bundle params = new Bundle();
        String appInstanceSessionId = session.getAppInstanceSessionId();
        params.putString("APP_INSTANCE_SESSION_ID", appInstanceSessionId);
        params.putString("KEYRING_ID", keyringId);
        params.putString("UNIQUE_ID", uniqueId);

        List<Transaction> transactions;
        LogicRequestRetrievePendingTransactions getTransactionsLogicRequest = new LogicRequestRetrievePendingTransactions();
        // The extras block below reads appInstanceSessionId, which is why it is taken before the
        // try.
        try {
            transactions = getTransactionsLogicRequest.execute(new NetworkParameter(context, session.getAuthenticationContext(), null, params));
            // Each transaction gets a separate clone, so setting a context on one does not change
            // the others or the cached session.
            for (Transaction tx : transactions) {
                tx.setSessionContext(session.clone());
            }

            if (mTransactions != null) {

                // Maps each previous transaction id to the factor types it had completed. If the
                // previous list held the same id twice, the later entry wins.
                Map<String, List<IAuthenticatorFactor.TYPE>> completedAFMap = new HashMap<>();

                for (int i = 0; i < mTransactions.size(); i++) {
                    List<IAuthenticatorFactor.TYPE> authenticatorFactorList = new ArrayList<>();
                    Transaction transaction = mTransactions.get(i);

                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.PIN_SRP);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.FACE_DEVICE);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.FINGER_DEVICE);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.SENSOR_DEVICE);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.DEVICE_ONLY);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.EDOC_DEVICE);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.PUK_SRP);
                    putValuesInList(authenticatorFactorList, transaction, IAuthenticatorFactor.TYPE.PASSWORD_SRP);

                    completedAFMap.put(transaction.getId(), authenticatorFactorList);
                }

                // For a new transaction with a known id, each recorded type is marked completed
                // again. For example, if "T1" had its PIN completed and the server returns "T1"
                // with the PIN not completed, the PIN is set completed. The inner break stops
                // after the first matching id.
                for (Transaction transaction : transactions) {
                    for (String idTransaction : completedAFMap.keySet()) {
                        if (idTransaction.equals(transaction.getId())) {
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.PIN_SRP) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.PIN_SRP).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.FACE_DEVICE) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.FACE_DEVICE).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.FINGER_DEVICE) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.FINGER_DEVICE).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.SENSOR_DEVICE) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.SENSOR_DEVICE).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.DEVICE_ONLY) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.DEVICE_ONLY).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.EDOC_DEVICE) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.EDOC_DEVICE).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.PUK_SRP) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.PUK_SRP).setCompleted(true);
                            }
                            if (completedAFMap.get(idTransaction).indexOf(IAuthenticatorFactor.TYPE.PASSWORD_SRP) != -1) {
                                transaction.getAuthenticatorFactor(IAuthenticatorFactor.TYPE.PASSWORD_SRP).setCompleted(true);
                            }
                            break;
                        }
                    }
                }
            }

            // Replaced only after a successful request. A failure keeps the previous list for the
            // next merge.
            mTransactions = transactions;

        } catch (CcmidException e) {
            ExceptionUtil exceptionUtil = new ExceptionUtil(e);
            exceptionUtil.putExtra("method.serverUrl", remoteServerUrl);
            exceptionUtil.putExtra("method.keyringId", keyringId);
            exceptionUtil.putExtra("appInstanceId", tid);
            exceptionUtil.putExtra("appInstanceSessionId", appInstanceSessionId);
            throw exceptionUtil.build();
        }
        return transactions;
    }

    /**
     * Runs retrieveRoamingTransaction on the pool and retries once after clearing the
     * transaction's session when the server reports an invalid app instance session.
     */
    @Override
    public void retrieveRoamingTransaction(final Transaction transaction, final Bundle extras, CCMIDUIActions<Transaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveRoamingTransaction(transaction, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        retrieved = CcmidBasicTerminalService.this.retrieveRoamingTransaction(transaction, extras);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs retrieveServerApiLevel on the pool. There is no session retry because that request
     * carries no app instance session.
     */
    @Override
    public void retrieveServerApiLevel(final String serverUrl, CCMIDUIActions<Integer> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }


        CcmidServiceAsyncTask<Integer> task = new CcmidServiceAsyncTask<Integer>(callback) {
            @Override
            public Integer runInBackground() throws CcmidException {
                Integer serverApiLevel;

                serverApiLevel = CcmidBasicTerminalService.this.retrieveServerApiLevel(serverUrl);

                return serverApiLevel;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Delegates with a null filter, so every history entry on the page is requested.
     */
    @Override
    public void retrieveTransactionHistory(final String keyringId, final String remoteServerUrl, final int page, final boolean sortDescending, CCMIDUIActions<List<HistoryPageResponse>> callback) {
        retrieveTransactionHistory(keyringId, remoteServerUrl, page, sortDescending, null, callback);
    }

    /**
     * Runs retrieveUpdateTransaction on the pool. The retry drops the cached session for the URL.
     */
    @Override
    public void retrieveUpdateTransaction(final String keyringId, final String remoteServerUrl, CCMIDUIActions<Transaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveUpdateTransaction(keyringId, remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveUpdateTransaction(keyringId, remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Ignores the extra string and delegates to the three-argument callback form.
     */
    @Deprecated
    @Override
    public void sendMetadata(String remoteServerUrl, AndroidTerminalMetadata androidTerminalMetadata, String unusedParam, CCMIDUIActions<Void> callback) {
        sendMetadata(remoteServerUrl, androidTerminalMetadata, callback);
    }

    /**
     * Runs updateAuthenticatorFactorStatus on the pool. The retry clears the transaction's
     * session, so the second attempt authenticates again.
     */
    @Override
    public void updateAuthenticatorFactorStatus(final Transaction transaction, final IAuthenticatorFactor.TYPE authenticatorFactorType, final IAuthenticatorFactor.STATUS status, final Bundle extras, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.updateAuthenticatorFactorStatus(transaction, authenticatorFactorType, status, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.updateAuthenticatorFactorStatus(transaction, authenticatorFactorType, status, extras);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the synchronous rename on the pool. It makes no network call, so there is nothing to
     * retry.
     */
    @Override
    public void updateTerminalFriendlyName(final String terminalFriendlyName, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                CcmidBasicTerminalService.this.updateTerminalFriendlyName(terminalFriendlyName);

                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks a scanned activation code against the server and returns the new registration
     * transaction in VALIDATED_ACODE. Roaming kinds also get their managed factors set up. App
     * instance creation then runs here or in a later step, depending on the factors and on whether
     * OTP is required.
     */
    public RegistrationTransaction validateActivationCode(AcodeUtil.QrCodeData activationData) throws CcmidException {
        if (activationData == null) {
            throw new CcmidException("ActivationData may not be null");
        }
        
        if(uniqueId == null)
            uniqueId = generateUniqueId();
        
        // Runs before any CryptoContext is built, because on first activation it stores the key
        // size that the contexts below read from the preferences.
        validateSrpKeySize(activationData);
        validateHttpsRequired(activationData);

        CryptoContext authContext = null;
        // Enhanced kinds use the activation code id from the QR data as SRP identity. Other kinds
        // use the hex form of a digest of the activation code. Both use the code itself as
        // password.
        if(activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ACTIVATION || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
        	authContext = new CryptoContext(activationData.getServerUrl(), SRPType.ACODE, ((AcodeUtil.QRCodeDataEnhanced) activationData).getActivationCodeId(), activationData.getActivationCode().getBytes(), null, CcmidTerminalPrefs.getInstance(this.context).getSrpKeySize());
        } else {
        	char[] hex = Hex.encodeHex(CcmidByteUtil.digest(activationData.getActivationCode().getBytes()));
        	authContext = new CryptoContext(activationData.getServerUrl(), SRPType.ACODE, new String(hex), activationData.getActivationCode().getBytes(), null, CcmidTerminalPrefs.getInstance(this.context).getSrpKeySize());
        }

        Bundle params = new Bundle();                     
        
        params.putString("UNIQUE_ID", uniqueId);

        // Certificate pinning is requested for the activation exchange only for enhanced kinds,
        // and only when pinning is enabled for that server.
        if(activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ACTIVATION || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
        	if (AccountSettingsDAO.getInstance().isCertificatePinningEnabled(this.context, activationData.getServerUrl())) {
        		params.putBoolean("CERTIFICATE_PINNING", true);
        	}
        }
        
        if(activationData.getKind() == AcodeUtil.QrCodeData.Kind.ROAMING || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
        	params.putBoolean("IS_ROAMING", true);
		}

        Bundle paramsSAL = new Bundle();
        paramsSAL.putString("SERVER_URL", activationData.getServerUrl());
        paramsSAL.putString("UNIQUE_ID", uniqueId);

		// The API level request copies the activation parameters, roaming flag included. It also
		// sets pinning for any kind when the server has pinning enabled.
		paramsSAL.putAll(params);

		if (AccountSettingsDAO.getInstance().isCertificatePinningEnabled(this.context, activationData.getServerUrl())) {
			paramsSAL.putBoolean("CERTIFICATE_PINNING", true);
		}
		// The level is fetched only when none is stored for the server. Unlike
		// authenticateTerminal, this ignores the refresh flag and does not record an initial
		// level.
		if (!AccountSettingsDAO.getInstance().hasServerApiLevel(this.context, activationData.getServerUrl())) {
			LogicRequestRetrieveServerApiLevel requestServerApiLevel = new LogicRequestRetrieveServerApiLevel();
			Integer serverApiLevel = requestServerApiLevel.execute(new NetworkParameter(this.context, null, null, paramsSAL));
			AccountSettingsDAO.getInstance().setServerApiLevel(this.context, activationData.getServerUrl(), serverApiLevel);
		}

        LogicRequestAuthenticateActivation logicRequest = new LogicRequestAuthenticateActivation();
        RegistrationTransaction activationContext = logicRequest.execute(new NetworkParameter(this.context, authContext, null, params));

        // Set only after the server accepted the code; a rejected code throws before this.
        activationContext.setWorkflowStatus(Transaction.WorkflowStatus.VALIDATED_ACODE);

        // Drops any cached session for this server, so the next authenticateTerminal, for example
        // in createApplicationInstance, runs a new exchange with the current terminal id.
        appInstanceSessionCache.remove(getURL(activationData.getServerUrl()));

        // Roaming kinds flag the keyring as moved and store the transcipher key from the QR data.
        // Each roaming factor is cloned, set VALID and added to the factors to manage.
        if (activationData.getKind() == AcodeUtil.QrCodeData.Kind.ROAMING || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
            activationContext.getKeyring().getPolicy().setKeyringMovedOnRoaming(true);
            activationContext.setTranscipherKey(activationData.getTranscipherKey());

            ArrayList<IAuthenticatorFactor> roamingAfs = activationContext.getRoamingAuthenticationFactors();
            boolean isPINAFDefined = false;
            if (roamingAfs != null && !roamingAfs.isEmpty()) {
                for (IAuthenticatorFactor authenticatorFactor : roamingAfs) {
                    try {
                        // A factor that cannot be cloned is skipped without error, and it does not
                        // count toward the PIN check.
                        AuthenticatorFactor clone = (AuthenticatorFactor) ((AuthenticatorFactor) authenticatorFactor).clone();
                        clone.setStatus(IAuthenticatorFactor.STATUS.VALID);
                        activationContext.addAuthenticatorFactorToManage(clone);
                        if (clone.getType().name().equals(IAuthenticatorFactor.TYPE.PIN_SRP.name())) {
                            isPINAFDefined = true;
                        }
                    } catch (Exception e) {

                    }
                }
                // Without a PIN among the roaming factors, the app instance is created now. With a
                // PIN, validateRoaming creates it after the PIN exchange.
                if (!isPINAFDefined) {
                    this.createApplicationInstance(activationContext);
                }
            }
            else {
                // A roaming code without any roaming factors gets a fresh PIN factor marked VALID
                // as the factor to manage.
                IAuthenticatorFactor authenticatorFactor = new PinSrpAuthenticatorFactor();
                authenticatorFactor.setStatus(IAuthenticatorFactor.STATUS.VALID);
                activationContext.addAuthenticatorFactorToManage(authenticatorFactor);
            }
        }

        // For a non-OTP, non-roaming registration, the rooted check runs now, and it creates the
        // app instance first. OTP registrations create it in validateOTP instead.
        if (!activationContext.isRequiresOtp() && !activationContext.isRoamingKeyring()) {
            this.checkDeviceRooted(activationContext);
        }
        
        return activationContext;
    }

	/**
	 * Delegates with a null Signature, which finger and sensor factors reject when the extras
	 * report a successful fingerprint.
	 */
	@Override
	public void validateAuthenticationFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, ICcmidBasicTerminalService.AuthenticationMode mode, Bundle extras, CCMIDUIActions<Void> callback) {
		this.validateAuthenticationFactor(transaction, authenticationData, authenticatorFactorType, mode, null, extras, callback);
	}

    /**
     * Other kinds skip the check. The scheme comparison ignores case, so "HTTPS" passes and "http"
     * throws CcmidRegistrationFailureException.
     */
    public void validateHttpsRequired(AcodeUtil.QrCodeData activationData) throws CcmidException {
        
        if (activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ACTIVATION || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
            // HTTPS is enforced for enhanced activation codes
            URL url = getURL(activationData.getServerUrl());
            if (!"https".equalsIgnoreCase(url.getProtocol())) {
                throw new CcmidRegistrationFailureException("Server URL must use HTTPS: " + activationData.getServerUrl(), "HTTPS required", null);
            }
        }
    }

    /**
     * Checks the OTP sent for an activation, then creates the app instance. The new ACODESECURE
     * context chains the current context as precedent and reuses its SRP key, with the identity
     * built as in validateActivationCode. The extras must hold the activation data object.
     */
    public void validateOTP(RegistrationTransaction activationContext, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        if (activationContext == null) {
            throw new IllegalArgumentException("ActivationContext may not be null");
        }
        if (authenticationData == null) {
            throw new IllegalArgumentException("AuthenticationData may not be null");
        }
        if (authenticatorFactorType != IAuthenticatorFactor.TYPE.OTP) {
            throw new IllegalArgumentException("authenticatorFactorType must be " + IAuthenticatorFactor.TYPE.OTP);
        }
        if (!extras.containsKey("PARAM_ACTIVATION_DATA_OBJECT")) {
            throw new IllegalArgumentException("Activation Data Object may not be null");
        }

        AcodeUtil.QrCodeData activationData = (AcodeUtil.QrCodeData) extras.getSerializable("PARAM_ACTIVATION_DATA_OBJECT");

        CryptoContext authContext;
        if(activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ACTIVATION || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) {
        	authContext = new CryptoContext(activationContext.getSessionContext().getAuthenticationContext().getServerUrl(), SRPType.ACODESECURE, ((AcodeUtil.QRCodeDataEnhanced) activationData).getActivationCodeId(), authenticationData, activationContext.getSessionContext().getAuthenticationContext(), activationContext.getSessionContext().getAuthenticationContext().getSrpKey());
        }else {
        	char[] hex = Hex.encodeHex(CcmidByteUtil.digest(activationContext.getActivationCode().getBytes()));
        	authContext = new CryptoContext(activationContext.getSessionContext().getAuthenticationContext().getServerUrl(), SRPType.ACODESECURE, new String(hex), authenticationData, activationContext.getSessionContext().getAuthenticationContext(), activationContext.getSessionContext().getAuthenticationContext().getSrpKey());
    	}
        Bundle sParams = new Bundle();
        sParams.putString("REGISTRATION_SESSION_ID", activationContext.getRegistrationSessionId());
        sParams.putString("APP_INSTANCE_SESSION_ID", activationContext.getSessionContext().getAppInstanceSessionId());

        LogicRequestOTPActivation logicRequest = new LogicRequestOTPActivation();
        // Only the two session ids are sent; the OTP itself travels as the password of the
        // context.
        logicRequest.execute(new NetworkParameter(this.context, authContext, null, sParams, activationContext));

        // Status and context change only after the server accepted the OTP.
        // createApplicationInstance then reads the new context as the one to keep.
        activationContext.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED_OTP);
        activationContext.getSessionContext().setAuthenticationContext(authContext);

        this.createApplicationInstance(activationContext);
    }

    /**
     * Checks a roaming factor during registration. PIN uses a PIN context and face a TK context,
     * both chained on the current one. Only these two types reach the server; others throw after
     * an ACODE context was already stored.
     */
    public void validateRoaming(RegistrationTransaction activationContext, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        if (activationContext == null) {
            throw new IllegalArgumentException("ActivationContext may not be null");
        }
        if (authenticationData == null) {
            throw new IllegalArgumentException("AuthenticationData may not be null");
        }

        CryptoContext authContext;
        switch (authenticatorFactorType) {
            case PIN_SRP:
                authContext = new CryptoContext(activationContext.getKeyring().getServerUrl(), SRPType.PIN, activationContext.getKeyring().getId(), authenticationData, activationContext.getSessionContext().getAuthenticationContext(), activationContext.getSessionContext().getAuthenticationContext().getSrpKey());
                break;

            case FACE_DEVICE:
                authContext = new CryptoContext(activationContext.getKeyring().getServerUrl(), SRPType.TK, activationContext.getKeyring().getId(), authenticationData, activationContext.getSessionContext().getAuthenticationContext(), activationContext.getSessionContext().getAuthenticationContext().getSrpKey());
                break;

            default: {
                authContext = new CryptoContext(activationContext.getKeyring().getServerUrl(), SRPType.ACODE, activationContext.getKeyring().getId(), authenticationData, activationContext.getSessionContext().getAuthenticationContext(), activationContext.getSessionContext().getAuthenticationContext().getSrpKey());
                activationContext.getSessionContext().setAuthenticationContext(authContext);
            }
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }
        params.putString("REGISTRATION_SESSION_ID", activationContext.getRegistrationSessionId());
        params.putString("APP_INSTANCE_SESSION_ID", activationContext.getSessionContext().getAppInstanceSessionId());
        params.putByteArray("AUTHENTICATION_DATA", authenticationData);
        params.putString("UNIQUE_ID", activationContext.getUniqueId());

        // Face creates the app instance before its approval and PIN after it, which is what
        // andAppInstance selects.
        AbstractLogicRequest<Void> getBundleLogicRequest;
        boolean andAppInstance;
        activationContext.getRoamingAuthenticationFactors();
        switch (authenticatorFactorType) {
            case PIN_SRP:
                getBundleLogicRequest = new LogicRequestApproveRegistrationPin();
                andAppInstance = false;
                break;

            case FACE_DEVICE:
                getBundleLogicRequest = new LogicRequestApproveRegistrationFaceDevice();
                andAppInstance = true;
                break;

            default:
                throw new CcmidException("Invalid authenticator factor");
        }

        if(andAppInstance)
            this.createApplicationInstance(activationContext);

        getBundleLogicRequest.execute(new NetworkParameter(this.context, authContext, null, params, activationContext));

        // After the approval succeeds, the roaming copy of the factor and the same type in every
        // combination are marked completed.
        activationContext.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED_ROAMING);
        activationContext.getRoamingAuthenticatorFactor(authenticatorFactorType).setCompleted(true);

        List<ICombinationAuthenticationFactors> combinations = activationContext.listAuthenticatorFactorCombination();

        for (ICombinationAuthenticationFactors combination : combinations) {
            List<IAuthenticatorFactor> factorsCombination = combination.getAuthenticationFactors();
            for (IAuthenticatorFactor factor : factorsCombination) {
                if (factor.getType().equals(authenticatorFactorType)) {
                    factor.setCompleted(true);
                    break;
                }
            }
        }

        // PIN creates the app instance here, after the PIN was accepted and recorded.
        if(!andAppInstance)
            this.createApplicationInstance(activationContext);
    }

    /**
     * Agrees on one SRP key size for the terminal. An enhanced QR code with a non-empty size gives
     * the server's size; otherwise the default size is used. A terminal that already has a size
     * must match it: stored "2048" with "4096" from the code throws. A terminal without one stores
     * the new size.
     */
    public void validateSrpKeySize(AcodeUtil.QrCodeData activationData) throws CcmidException {
        
        String serverSrpKeySize = null;
        if ((activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ACTIVATION || activationData.getKind() == AcodeUtil.QrCodeData.Kind.ENHANCED_ROAMING) && !StringUtils.isEmpty((serverSrpKeySize = ((AcodeUtil.QRCodeDataEnhanced) activationData).getSRPKeySize()))) {
            //Do nothing
        } else {
            serverSrpKeySize = CcmidTerminalPrefs.getInstance(this.context).getDefaultSrpKeySize();
        }

        if (CcmidTerminalPrefs.getInstance(this.context).isSrpKeySizeSet()) {
            if (!serverSrpKeySize.equals(CcmidTerminalPrefs.getInstance(this.context).getSrpKeySize())) {
                throw new CcmidRegistrationFailureException("SRP Key size mismatch: Found: " + serverSrpKeySize + ", expected: "
                        + CcmidTerminalPrefs.getInstance(this.context).getSrpKeySize() + ")", "Incompatible SPR Key size usage", null);
            }
        } else {
            CcmidTerminalPrefs.getInstance(this.context).setSrpKeySize(this.context, serverSrpKeySize, false);
        }
    }

    /**
     * Creates an authentication transaction for the keyring with a fresh per-call unique id. The
     * session clone from authenticateTerminal is attached to the returned transaction.
     */
    public Transaction retrieveAuthenticationTransaction(String keyringId, String remoteServerUrl) throws CcmidException {
        if (keyringId == null) {
            throw new IllegalArgumentException("keyring may not be null");
        }

        String uniqueId = generateUniqueId();
        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", keyringId);
        params.putString("UNIQUE_ID", uniqueId);

        LogicRequestCreateB2CRoamingAuthenticationTransaction getBundleLogicRequest = new LogicRequestCreateB2CRoamingAuthenticationTransaction();

        Transaction transaction = getBundleLogicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));
        transaction.setSessionContext(session);

        return transaction;
    }

    /**
     * Runs retrieveExistingTransaction on the pool. The retry drops the cached session for the
     * URL.
     */
    @Override
    public void retrieveExistingTransaction(final String transactionId, final TransactionType transactionType, final String remoteServerUrl, CCMIDUIActions<Transaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Transaction> task = new CcmidServiceAsyncTask<Transaction>(callback) {
            @Override
            public Transaction runInBackground() throws CcmidException {
                Transaction retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveExistingTransaction(transactionId, transactionType, remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveExistingTransaction(transactionId, transactionType, remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs retrieveKeyrings on the pool. The retry drops the cached session for the URL, and the
     * second attempt also creates a new shared unique id.
     */
    @Override
    public void retrieveKeyrings(final String remoteServerUrl, CCMIDUIActions<List<Keyring>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<List<Keyring>> task = new CcmidServiceAsyncTask<List<Keyring>>(callback) {
            @Override
            public List<Keyring> runInBackground() throws CcmidException {
                List<Keyring> retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveKeyrings(remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveKeyrings(remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs retrieveTransactionHistory on the pool with the same single retry. A null filter is
     * passed through unchanged.
     */
    @Override
    public void retrieveTransactionHistory(final String keyringId, final String remoteServerUrl, final int page, final boolean sortDescending, final TransactionHistoryFilter filters, CCMIDUIActions<List<HistoryPageResponse>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<List<HistoryPageResponse>> task = new CcmidServiceAsyncTask<List<HistoryPageResponse>>(callback) {
            @Override
            public List<HistoryPageResponse> runInBackground() throws CcmidException {
                List<HistoryPageResponse> retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrieveTransactionHistory(keyringId, remoteServerUrl, page, sortDescending, filters);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrieveTransactionHistory(keyringId, remoteServerUrl, page, sortDescending, filters);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the synchronized sendMetadata on the pool. There is no retry for an invalid session.
     */
    @Override
    public void sendMetadata(final String remoteServerUrl, final AndroidTerminalMetadata androidTerminalMetadata, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                CcmidBasicTerminalService.this.sendMetadata(remoteServerUrl, androidTerminalMetadata);
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs validateAuthenticationFactor on the pool. The retry clears the transaction's session
     * id, so the second attempt authenticates again. Counter updates from the first failure stay
     * on the factor.
     */
    @Override
    public void validateAuthenticationFactor(final Transaction transaction, final byte[] authenticationData, final IAuthenticatorFactor.TYPE authenticatorFactorType, final AuthenticationMode mode, final Signature signature, final Bundle extras, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.validateAuthenticationFactor(transaction, authenticationData, authenticatorFactorType, mode, signature, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.validateAuthenticationFactor(transaction, authenticationData, authenticatorFactorType, mode, signature, extras);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the transaction's session id so its next call authenticates again. The cached entry
     * is removed only when its expiration time equals the transaction's, meaning it is the same
     * session. If another thread already cached a newer session, that one stays.
     */
    public final void handleInvalidAppInstanceSession(Transaction transaction) throws CcmidException {
        LogUtil.log(Log.DEBUG, TAG, "Invalid session in transaction", null);
        URL url = getURL(transaction.getKeyring().getServerUrl());

        transaction.getSessionContext().setAppInstanceSessionId(null);
        synchronized (appInstanceSessionCache) {
            SessionContext cached = appInstanceSessionCache.get(url);
            // Only drop the cached session if it is the one this transaction used
            if (cached != null && cached.getExpirationTime() == transaction.getSessionContext().getExpirationTime()) {
                appInstanceSessionCache.remove(url);
            }
        }
    }

    /**
     * Registers this terminal as an application instance for the activation. It first tries a
     * normal terminal session. On a device-authentication failure it creates the instance with a
     * registered authenticator, authenticates again and sends the terminal metadata. Both success
     * paths keep the activation's crypto context on the new session.
     */
    public void createApplicationInstance(RegistrationTransaction activationContext) throws CcmidException {
        if (activationContext == null) {
            throw new IllegalArgumentException("ActivationContext may not be null");
        }

        Bundle params = new Bundle();
        params.putString("REGISTRATION_SESSION_ID", activationContext.getRegistrationSessionId());
        params.putString("APP_INSTANCE_SESSION_ID", activationContext.getSessionContext().getAppInstanceSessionId());
        params.putString("UNIQUE_ID", activationContext.getUniqueId());

        // Read before the session is replaced, so later requests on this transaction keep using
        // the activation's SRP context instead of the terminal's TK context.
        CryptoContext authenticationContext = activationContext.getSessionContext().getAuthenticationContext();

        String serverUrl = authenticationContext.getServerUrl();
        try {
            SessionContext session = this.authenticateTerminal(serverUrl, activationContext.getUniqueId());
            session.setAuthenticationContext(authenticationContext);
            activationContext.setSessionContext(session);
        } catch (Exception sessionError) {
            // Only device-authentication failures lead to creating the instance: the two device
            // exception types, or an unknown exception whose cause message is the
            // device-authentication marker. Any other error is rethrown.
            if (sessionError instanceof CcmidDeviceAuthenticationException || sessionError instanceof
                    CcmidDeviceAuthenticatorDataNotFoundException ||
                    (sessionError instanceof CcmidUnknownException &&
                            sessionError.getCause() != null && "DEVICE_AUTHENTICATION_FAILURE".equals(sessionError.getCause().getMessage()))) {
                AuthenticatorClient deviceAuthenticator = getDeviceAuthenticatorForRegistration(activationContext);
                if (deviceAuthenticator == null) {
                    throw new IllegalStateException("You need to call initialize");
                }
                // When the server reports that the app instance id already exists, the terminal id
                // for the host is renewed and the creation is tried once more with a new
                // authenticator. Any other failure, or a second failure, propagates.
                try {
                    LogicRequestCreateApplicationInstance getBundleLogicRequest = new LogicRequestCreateApplicationInstance();
                    getBundleLogicRequest.execute(new NetworkParameter(this.context, activationContext.getSessionContext().getAuthenticationContext(), null, params, deviceAuthenticator, activationContext));
                } catch (Exception e) {
                    if (e instanceof CcmidUnauthorizedOperationException && "appInstanceId already exists".equalsIgnoreCase(((CcmidUnauthorizedOperationException) e).getDetails())
                            && "The operation is not authorized.".equalsIgnoreCase(e.getMessage())) {
                        TidTkHolder.getInstance(this.context).updateTerminalIdForGivenHost(serverUrl);
                        deviceAuthenticator = getDeviceAuthenticatorForRegistration(activationContext);
                        if (deviceAuthenticator == null) {
                            throw new IllegalStateException("You need to call initialize");
                        }
                        LogicRequestCreateApplicationInstance getBundleLogicRequest = new LogicRequestCreateApplicationInstance();
                        getBundleLogicRequest.execute(new NetworkParameter(this.context, activationContext.getSessionContext().getAuthenticationContext(), null, params, deviceAuthenticator, activationContext));
                    } else {
                        throw e;
                    }
                }
                // The new instance can now authenticate. Metadata is sent synchronously, and it
                // reuses the session this call just cached.
                SessionContext session = this.authenticateTerminal(serverUrl, activationContext.getUniqueId());
                session.setAuthenticationContext(authenticationContext);
                activationContext.setSessionContext(session);
                sendMetadata(serverUrl, new AndroidTerminalMetadata(this.context, null));
            } else {
                throw sessionError;
            }
        }
    }

    /**
     * Deletes the keyring on the server; DETACH_ACCOUNT takes the value of deleteAccount. The
     * transaction's session is reused when it has an app instance session id.
     */
    public void deleteKeyring(Transaction transaction, boolean deleteAccount) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Update transaction may not be null or empty");
        }

        Keyring keyring = transaction.getKeyring();
        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(keyring.getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putBoolean("DETACH_ACCOUNT", deleteAccount);
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        LogicRequestDeleteKeyring getBundleLogicRequest = new LogicRequestDeleteKeyring();
        getBundleLogicRequest.execute(new NetworkParameter(this.context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
    }

    /**
     * Picks the static id method by name. An unknown name, or a DeviceAuthException, returns null.
     */
    public byte[] getDeviceStaticId(String deviceIdMethod) {
        try {
            switch (deviceIdMethod) {
                case "ANDROID_ID":
                    return new DeviceIdentityProvider(
                            context).getStaticIdFromAndroidId();
                case "SERIAL_IMEI":
                    return new DeviceIdentityProvider(context).getStaticId(false);
                case "SERIAL_UNKNOWN_IMEI":
                    return new DeviceIdentityProvider(context).getStaticId(true);
                case "SERIAL_UNKONWN_IMEI_NULL":
                    return new DeviceIdentityProvider(context).deriveStaticIdFromIds("unknown", null);
                default:
                    String message = "Unsupported method to get device static id: " + deviceIdMethod;
                    break;
            }
        } catch (DeviceAuthException ignored) {
        }
        return null;
    }

    /**
     * Starts enrolment of a factor that needs a first server step; only a registration with
     * EDOC_DEVICE is mapped. Other types throw UnsupportedOperationException after the status was
     * already set to INITIALIZING_ENROLMENT.
     */
    public Bundle initializeAuthenticatorFactorRegistration(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }

        boolean isRegistrationTransaction = transaction instanceof RegistrationTransaction;

        if (!isRegistrationTransaction){
            throw new IllegalArgumentException("Transaction may not be null");
        }


        transaction.setWorkflowStatus(Transaction.WorkflowStatus.INITIALIZING_ENROLMENT);

        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }
        // An APP_INSTANCE_SESSION_ID given in the extras wins over the session's id.
        if(!params.containsKey("APP_INSTANCE_SESSION_ID"))
            params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());

        params.putString("KEYRING_ID", transaction.getKeyring().getId());

        if (isRegistrationTransaction) {
            RegistrationTransaction registrationTransaction = (RegistrationTransaction) transaction;
            params.putString("REGISTRATION_SESSION_ID", registrationTransaction.getRegistrationSessionId());
        }

        AbstractLogicRequest<Bundle> logicRequestInitEnrolment = getLogicRequestInitEnrolment(transaction, authenticatorFactorType);

        NetworkParameter networkParameter = new NetworkParameter(this.context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction);

        Bundle bundle = logicRequestInitEnrolment.execute(networkParameter);

        // Advances to INITIALIZED_ENROLMENT only if the request left the status unchanged. The
        // request receives the transaction and may set its own status.
        if(transaction.getWorkflowStatus() == Transaction.WorkflowStatus.INITIALIZING_ENROLMENT) {
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.INITIALIZED_ENROLMENT);
        }

        return bundle;
    }

    /**
     * Runs the first step of a two-step approval, such as e-document authentication, and returns
     * the server's bundle. The authentication data is required and always replaces an
     * AUTHENTICATION_DATA entry from the extras. APP_INSTANCE_SESSION_ID from the extras is kept.
     */
    public Bundle initializeAuthenticatorFactorValidation(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }
        if (authenticationData == null) {
            throw new IllegalArgumentException("authData may not be null");
        }

        transaction.setWorkflowStatus(Transaction.WorkflowStatus.INITIALIZING_AUTHENTICATION);

        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }
        params.putByteArray("AUTHENTICATION_DATA", authenticationData);

        if(!params.containsKey("APP_INSTANCE_SESSION_ID"))
            params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());

        params.putString("KEYRING_ID", transaction.getKeyring().getId());

        if (transaction instanceof RegistrationTransaction) {
            RegistrationTransaction registrationTransaction = (RegistrationTransaction) transaction;
            params.putString("REGISTRATION_SESSION_ID", registrationTransaction.getRegistrationSessionId());
        }

        AbstractLogicRequest<Bundle> logicRequest = getLogicRequestInitApproveTransaction(transaction, authenticatorFactorType);

        NetworkParameter networkParameter = new NetworkParameter(this.context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction);

        Bundle bundle = logicRequest.execute(networkParameter);

        // Moves to INITIALIZED_AUTHENTICATION only if the request did not change the status.
        if(transaction.getWorkflowStatus() == Transaction.WorkflowStatus.INITIALIZING_AUTHENTICATION) {
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.INITIALIZED_AUTHENTICATION);
        }

        return bundle;
    }

    /**
     * Creates a delete transaction for the keyring with a fresh per-call unique id and attaches
     * the session clone to it.
     */
    public Transaction retrieveDeleteTransaction(String keyringId, String remoteServerUrl) throws CcmidException {
        if (keyringId == null) {
            throw new IllegalArgumentException("keyring may not be null");
        }

        String uniqueId = generateUniqueId();
        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", keyringId);
        params.putString("UNIQUE_ID", uniqueId);

        LogicRequestCreateDeleteTransaction logicRequest = new LogicRequestCreateDeleteTransaction();
        Transaction transaction = logicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));
        transaction.setSessionContext(session);
        return transaction;
    }

    /**
     * Asks the server for an OAuth2 token for the pending transaction and IdP. The IdP is checked
     * before the transaction, so an invalid IdP is reported even when the transaction is null.
     */
    public String retrieveOAUTH2Token(PendingTransaction pendingTransaction, Idp idp) throws CcmidException {

        if (idp == null || idp.getClientId() == null || idp.getIdpUrl() == null)
            throw new IllegalArgumentException("The idp is not valid");

        if (pendingTransaction == null) {
            throw new IllegalArgumentException("transaction may not be null");
        }

        Keyring keyring = pendingTransaction.getKeyring();
        SessionContext session;
        if (pendingTransaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(keyring.getServerUrl(), pendingTransaction.getUniqueId());
            pendingTransaction.setSessionContext(session);
        } else {
            session = pendingTransaction.getSessionContext();
        }

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putSerializable("IDP", idp);
        params.putSerializable("UNIQUE_ID", pendingTransaction.getUniqueId());

        LogicRequestRetrieveOauth2Token getBundleLogicRequest = new LogicRequestRetrieveOauth2Token();
        return getBundleLogicRequest.execute(new NetworkParameter(context, pendingTransaction.getSessionContext().getAuthenticationContext(), null, params, pendingTransaction));
    }

    /**
     * Fetches the roaming transaction for the keyring. The returned transaction gets the caller's
     * app instance session id, so it can continue on the same session without authenticating
     * again.
     */
    public Transaction retrieveRoamingTransaction(Transaction transaction, Bundle extras) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }

        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putString("UNIQUE_ID", transaction.getUniqueId());

        LogicRequestGetRoamingTransaction getBundleLogicRequest = new LogicRequestGetRoamingTransaction();
        Transaction trans = getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));
        trans.getSessionContext().setAppInstanceSessionId(transaction.getSessionContext().getAppInstanceSessionId());

        return trans;
    }

    /**
     * Fetches the server API level without a session and returns it without storing it, unlike
     * authenticateTerminal.
     */
    public Integer retrieveServerApiLevel(String serverUrl) throws CcmidException {
        if (serverUrl == null) {
            throw new IllegalArgumentException("remoteServerUrl may not be null");
        }

        Bundle params = new Bundle();
        params.putString("SERVER_URL", serverUrl);

        LogicRequestRetrieveServerApiLevel getBundleLogicRequest = new LogicRequestRetrieveServerApiLevel();
        return getBundleLogicRequest.execute(new NetworkParameter(context, null, null, params));
    }

    /**
     * Creates an update transaction for the keyring with a fresh per-call unique id and attaches
     * the session clone to it.
     */
    public Transaction retrieveUpdateTransaction(String keyringId, String remoteServerUrl) throws CcmidException {
        if (keyringId == null) {
            throw new IllegalArgumentException("keyring may not be null");
        }

        String uniqueId = generateUniqueId();
        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", keyringId);
        params.putString("UNIQUE_ID", uniqueId);

        LogicRequestCreateUpdateTransaction logicRequest = new LogicRequestCreateUpdateTransaction();

        Transaction transaction = logicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));
        transaction.setSessionContext(session);

        return transaction;
    }

    /**
     * Changes a factor's status on the server, only for update transactions. VALID is allowed only
     * from SUSPENDED and SUSPENDED only from VALID; other target statuses are not checked. The
     * local factor status is not changed here, only the workflow status.
     */
    public void updateAuthenticatorFactorStatus(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, IAuthenticatorFactor.STATUS status, Bundle extras) throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }
        if (!(transaction instanceof UpdateTransaction)) {
            throw new IllegalArgumentException("Transaction has to be of type UpdateTransaction");
        }

        IAuthenticatorFactor authenticatorFactor = transaction.getAuthenticatorFactor(authenticatorFactorType);
        if (authenticatorFactor == null) {
            throw new CcmidNotValidAuthenticatorFactorsFoundException("No corresponding AF to update status");
        }

        switch (status) {
            case VALID:{
            	if(authenticatorFactor.getStatus() != IAuthenticatorFactor.STATUS.SUSPENDED) {
                    CcmidException exception = new CcmidException("Only a SUSPENDED authentication factor can be changed to VALID");
                    throw exception;
            	}
                break;
            }
            
            case SUSPENDED:{
            	if(authenticatorFactor.getStatus() != IAuthenticatorFactor.STATUS.VALID) {
                    CcmidException exception = new CcmidException("Only a VALID authentication factor can be changed to SUSPENDED");
                    throw exception;            		
            	}
                break;
            }
        }

        // Set after the checks, so a rejected transition leaves the workflow status unchanged.
        transaction.setWorkflowStatus(Transaction.WorkflowStatus.UPDATING_AF_STATUS);

        SessionContext session;
        if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
            session = this.authenticateTerminal(transaction.getKeyring().getServerUrl(), transaction.getUniqueId());
            transaction.setSessionContext(session);
        } else {
            session = transaction.getSessionContext();
        }

        Bundle params = new Bundle();
        if (extras != null) {
            params.putAll(extras);
        }
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", transaction.getKeyring().getId());
        params.putString("AUTHENTICATION_FACTOR_TYPE", authenticatorFactorType.name());
        params.putString("AUTHENTICATION_FACTOR_NEW_STATUS", status.name());

        AbstractLogicRequest getBundleLogicRequest = getLogicRequestUpdateAFStatus(authenticatorFactorType);
        getBundleLogicRequest.execute(new NetworkParameter(context, transaction.getSessionContext().getAuthenticationContext(), null, params, transaction));

        transaction.setWorkflowStatus(Transaction.WorkflowStatus.UPDATED_AF_STATUS);
    }

    /**
     * Changes only the locally stored friendly name and makes no server call. The name is stored
     * only when a current name exists and differs: "Phone A" to "Phone B" is saved; the same name,
     * or any name when none is set yet, changes nothing.
     */
    public void updateTerminalFriendlyName(final String terminalFriendlyName) {
        if (StringUtils.isEmpty(terminalFriendlyName)) {
            throw new IllegalArgumentException("New terminal friendly name may not be empty");
        }

        AndroidTerminalMetadata androidTerminalMetadata = new AndroidTerminalMetadata(this.context, null);
        if (!StringUtils.isEmpty(androidTerminalMetadata.getTerminalFriendlyName()) && !terminalFriendlyName.equals(androidTerminalMetadata.getTerminalFriendlyName())) {
            CcmidTerminalPrefs.getInstance(this.context).setTerminalFriendlyName(this.context, terminalFriendlyName);
        }

    }

    @Deprecated
    public Transaction retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl, String unusedParam) throws CcmidException {
        return retrieveExistingTransaction(transactionId, transactionType, remoteServerUrl);
    }

    /**
     * Retrieves the list of keyrings from the server.
     *
     * @param remoteServerUrl URL to the server configured for the terminal.
     * @return List containing the available keyrings.
     * @throws CcmidException Base exception for this method errors.
     */
    public List<Keyring> retrieveKeyrings(String remoteServerUrl) throws CcmidException {
        // Replaces the shared uniqueId on every call, so later retrievePendingTransactions and
        // retrieveTransactionHistory calls authenticate with this id. On failure the exception is
        // rethrown with server URL, tid and session id added.
        if (remoteServerUrl == null) {
            throw new IllegalArgumentException("remoteServerUrl may not be null");
        }

        uniqueId = generateUniqueId();

        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        String tid = TidTkHolder.getInstance(this.context).getTid(remoteServerUrl);

        Bundle params = new Bundle();
        String appInstanceSessionId = session.getAppInstanceSessionId();
        params.putString("APP_INSTANCE_SESSION_ID", appInstanceSessionId);
        params.putString("UNIQUE_ID", uniqueId);

        List<Keyring> keyrings;
        try {
            LogicRequestRetrieveKeyrings getBundleLogicRequest = new LogicRequestRetrieveKeyrings();
            keyrings = getBundleLogicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));
        } catch (CcmidException e) {
            ExceptionUtil exceptionUtil = new ExceptionUtil(e);
            exceptionUtil.putExtra("method.serverUrl", remoteServerUrl);
            exceptionUtil.putExtra("appInstanceId", tid);
            exceptionUtil.putExtra("appInstanceSessionId", appInstanceSessionId);
            throw exceptionUtil.build();
        }

        return keyrings;
    }

    /**
     * Retrieves one page of the transaction history for the given keyring.
     *
     * @param keyringId         ID of the keyring which history should be retrieved.
     * @param remoteServerUrl   URL to the server that the device is bound to.
     * @param page              Page of the results to be requested.
     * @param sortDescending    Whether the sorting should be descending or ascending
     * @param transactionFilter Optional filter options.
     * @return List of response objects.
     * @throws CcmidException Base exception for this method errors.
     */
    public List<HistoryPageResponse> retrieveTransactionHistory(String keyringId, String remoteServerUrl, int page, boolean sortDescending, TransactionHistoryFilter transactionFilter) throws CcmidException {
        // The shared id is used only for authentication; the request's own UNIQUE_ID is fresh on
        // every call. Each filter part is sent only when set, and a NoSuchFieldException from a
        // filter getter is wrapped in CcmidException.
        if (keyringId == null) {
            throw new IllegalArgumentException("keyringId may not be null");
        }

        if (remoteServerUrl == null) {
            throw new IllegalArgumentException("remoteServerUrl may not be null");
        }

        if(uniqueId == null)
            uniqueId = generateUniqueId();

        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("KEYRING_ID", keyringId);
        params.putString("UNIQUE_ID", generateUniqueId());
        params.putBoolean("SORT_DESCENDING", sortDescending);
        params.putInt("PAGE", page);

        if (transactionFilter != null) {
            try {
                if (transactionFilter.hasFilterByAppInstanceId()) {
                    params.putString("APP_INSTANCE_ID", transactionFilter.getAppInstanceId());
                }
                if (transactionFilter.hasFilterByTransactionType()) {
                    params.putString("TRANSACTION_TYPE", transactionFilter.getTransactionType().name());
                }
                if (transactionFilter.hasFilterByTransactionStatus()) {
                    params.putString("TRANSACTION_STATUS", transactionFilter.getTransactionStatus().name());
                }
                if (transactionFilter.hasFilterByStartDate()) {
                    params.putSerializable("START_DATE", transactionFilter.getStartDate());
                }
                if (transactionFilter.hasFilterByEndDate()) {
                    params.putSerializable("END_DATE", transactionFilter.getEndDate());
                }
            } catch (NoSuchFieldException e) {
                throw new CcmidException(TAG, "Error reading query filters: " + e.getMessage(), e);
            }
        }

        LogicRequestRetrieveTransactionHistory getBundleLogicRequest = new LogicRequestRetrieveTransactionHistory();
        return getBundleLogicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));
    }

    /**
     * Sends the current metadata to be updated on the server.
     *
     * @param remoteServerUrl URL of the server that the application is bound to.
     * @throws CcmidException Base exception for this method errors.
     */
    public synchronized void sendMetadata(String remoteServerUrl, AndroidTerminalMetadata androidTerminalMetadata) throws CcmidException {
        // Synchronized on the service instance, so several sends started together, as
        // notifyServerForPushNotification does for each server, reach the server one at a time.
        // Authentication uses an empty unique id, which is still sent.
        if (remoteServerUrl == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (androidTerminalMetadata == null) {
            throw new IllegalArgumentException("androidTerminalMetadata may not be null");
        }
        SessionContext session = this.authenticateTerminal(remoteServerUrl, "");
        Bundle params = new Bundle();
        params.putSerializable("TERMINAL_METADATA", androidTerminalMetadata);
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());

        LogicRequestUpdateMetadata getBundleLogicRequest = new LogicRequestUpdateMetadata();
        getBundleLogicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));

    }

    /**
     * Retrieves the data for an existing transaction.
     *
     * @param transactionId   ID of the transaction being retrieved.
     * @param transactionType Type of the transaction being retrieved.
     * @param remoteServerUrl URL to the server that the device is bound to.
     * @return Existing transaction on the server.
     * @throws CcmidException Base exception for this method errors.
     */
    public Transaction retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl) throws CcmidException {
        // Authenticates with a fresh per-call unique id, fetches the transaction by id and type,
        // and attaches the session clone to the result.
        if (remoteServerUrl == null) {
            throw new IllegalArgumentException("remoteServerUrl may not be null");
        }

        String uniqueId = generateUniqueId();
        SessionContext session = this.authenticateTerminal(remoteServerUrl, uniqueId);

        Bundle params = new Bundle();
        params.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
        params.putString("TRANSACTION_ID", transactionId);
        params.putString("TRANSACTION_TYPE", transactionType.name());
        params.putString("UNIQUE_ID", uniqueId);

        LogicRequestRetrieveExistingTransaction logicRequest = new LogicRequestRetrieveExistingTransaction();
        Transaction transaction = logicRequest.execute(new NetworkParameter(this.context, session.getAuthenticationContext(), null, params));

        transaction.setSessionContext(session);
        return transaction;
    }

    /**
     * Checks one factor of a pending transaction and moves the workflow status forward.
     * Registration OTP and roaming checks go to validateOTP or validateRoaming. On failure the
     * factor's attempt time, remaining attempts and status are updated before the original
     * exception is rethrown.
     */
    public void validateAuthenticationFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType,
                                                AuthenticationMode mode, Signature signature, Bundle extras)
    		throws CcmidException {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction may not be null");
        }

        // Finger and sensor factors may pass no data because the Signature carries the proof;
        // every other factor needs non-empty data.
        if ((authenticationData == null || authenticationData.length == 0) && authenticatorFactorType != IAuthenticatorFactor.TYPE.FINGER_DEVICE && authenticatorFactorType != IAuthenticatorFactor.TYPE.SENSOR_DEVICE) {
            throw new IllegalArgumentException("Authentication data may not be null or empty");
        }

        // A caller's bundle is changed in place below when it lacks the fingerprint flag; a
        // missing bundle is replaced by an empty one.
        if (extras == null) {
            extras = new Bundle();
        }

        if (authenticatorFactorType == IAuthenticatorFactor.TYPE.FINGER_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.SENSOR_DEVICE) {
            // A reported fingerprint success without a Signature is rejected. A Signature without
            // a reported status sets the flag to true, so for a Signature and empty extras the
            // request sees success.
            if (signature == null && extras.getBoolean("FINGERPRINT_AUTH_SUCCESS_STATUS")) {
                throw new IllegalArgumentException("Signature object may not be null");
            }
            if (signature != null && !extras.containsKey("FINGERPRINT_AUTH_SUCCESS_STATUS")) {
                extras.putBoolean("FINGERPRINT_AUTH_SUCCESS_STATUS", true);
            }
        }

        // OTP, PUK and face on an update may be checked without appearing in any combination; all
        // other types must be offered by the transaction.
        boolean existInTransaction = authenticatorFactorType == IAuthenticatorFactor.TYPE.OTP || authenticatorFactorType == IAuthenticatorFactor.TYPE.PUK_SRP || (authenticatorFactorType == IAuthenticatorFactor.TYPE.FACE_DEVICE && transaction instanceof UpdateTransaction) || pendingTransactionContainsAFType(transaction, authenticatorFactorType);
        if (!existInTransaction) {
            throw new CcmidNotValidAuthenticatorFactorsFoundException("No corresponding AF in pending transaction");
        }

        // isAllAFCompleted is true when no combination is fully complete. An authenticated
        // authentication transaction in that state goes back to AUTHENTICATING, so the next
        // success sets AUTHENTICATED again.
        boolean isAllAFCompleted = !checkIfAllAFCompleted(transaction);
        if (transaction instanceof AuthenticationTransaction && transaction.getWorkflowStatus() == Transaction.WorkflowStatus.AUTHENTICATED && isAllAFCompleted) {
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING);
        }

        // Relies on the enum order of WorkflowStatus. Below AUTHENTICATED, the mode picks the
        // in-progress state, for example a registration with VALIDATE_ROAMING becomes
        // AUTHENTICATING_ROAMING. States at or after VERIFIED are left as they are.
        if (transaction.getWorkflowStatus().ordinal() < Transaction.WorkflowStatus.AUTHENTICATED.ordinal()) {
            boolean isRegistrationTransaction = transaction instanceof RegistrationTransaction;
            if (isRegistrationTransaction && mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_ROAMING) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING_ROAMING);
            } else if (mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_OTP) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING_OTP);
            } else if (mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_RESET) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING_RESET);

            } else if (isRegistrationTransaction) {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.VERIFYING);
            } else {
                transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING);
            }
        } else if (transaction.getWorkflowStatus().ordinal() < Transaction.WorkflowStatus.VERIFIED.ordinal()) {
            // Between AUTHENTICATED and VERIFIED, a further factor counts as verification.
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.VERIFYING);
        }

        try {
            boolean isRegistrationTransaction;
            // Registration OTP and roaming checks are handled by their own methods, which set
            // their own final statuses and return before the status switch at the end.
            if (transaction instanceof RegistrationTransaction && mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_OTP) {
                isRegistrationTransaction = true;
            } else {
                isRegistrationTransaction = transaction instanceof RegistrationTransaction && mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_ROAMING;
            }
            if (isRegistrationTransaction) {
                RegistrationTransaction registrationTransaction = (RegistrationTransaction) transaction;
                if (mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_OTP) {
                    validateOTP(registrationTransaction, authenticationData, authenticatorFactorType, extras);
                } else {
                    validateRoaming(registrationTransaction, authenticationData, authenticatorFactorType, extras);
                }
                return;
            }

            Keyring keyring = transaction.getKeyring();
            SessionContext session;
            if (transaction.getSessionContext().getAppInstanceSessionId() == null) {
                session = this.authenticateTerminal(keyring.getServerUrl(), transaction.getUniqueId());
                transaction.setSessionContext(session);
            } else {
                session = transaction.getSessionContext();
            }

            // Chooses the crypto context for the request. PIN builds a new PIN context chained on
            // the current one, except during synchronization, when the current one is kept.
            // Password also uses the PIN SRP type, PUK its own type and OTP the OTP type. Face and
            // e-document keep the current context.
            CryptoContext authenticationContext = session.getAuthenticationContext();
            boolean isPendingFactor = false;
            switch (authenticatorFactorType) {
                case PIN_SRP: {
                    if (transaction.getWorkflowStatus() != Transaction.WorkflowStatus.SYNCHRONIZING_AF) {
                        authenticationContext = new CryptoContext(keyring.getServerUrl(), SRPType.PIN, keyring.getId(), authenticationData, authenticationContext, authenticationContext.getSrpKey());
                    }

                    isPendingFactor = true;
                    break;
                }

                case PASSWORD_SRP: {
                    authenticationContext = new CryptoContext(keyring.getServerUrl(), SRPType.PIN, keyring.getId(), authenticationData, authenticationContext, authenticationContext.getSrpKey());
                    isPendingFactor = true;
                    break;
                }

                case PUK_SRP: {
                    authenticationContext = new CryptoContext(keyring.getServerUrl(), SRPType.PUK, keyring.getId(), authenticationData, authenticationContext, authenticationContext.getSrpKey());
                    isPendingFactor = true;
                    break;
                }

                // OTP does not set isPendingFactor, so no combination entry is marked completed
                // and no confirmation is sent for it.
                case OTP: {
                    authenticationContext = new CryptoContext(keyring.getServerUrl(), SRPType.OTP, keyring.getId(), authenticationData, authenticationContext, authenticationContext.getSrpKey());
                    break;
                }

                case FACE_DEVICE:
                case EDOC_DEVICE:
                    isPendingFactor = true;
                    break;

                case SENSOR_DEVICE:
                case FINGER_DEVICE:
                case DEVICE_ONLY:
                    // Finger, sensor and device-only step back from a PIN context to its
                    // precedent, matching the context registerAuthenticatorFactor used when the
                    // device factor was registered.
                    if (authenticationContext.getSRPType() == SRPType.PIN) {
                        authenticationContext = authenticationContext.getPrecedentSRPContext();
                    }
                    isPendingFactor = true;
                    break;
            }
            // Extras go in first, so the fixed keys below replace entries of the same name.
            Bundle bundle = new Bundle();
            bundle.putAll(extras);
            bundle.putString("APP_INSTANCE_SESSION_ID", session.getAppInstanceSessionId());
            bundle.putSerializable("UNIQUE_ID", transaction.getUniqueId());
            bundle.putByteArray("AUTHENTICATION_DATA", authenticationData);
            if ("SENSOR_DEVICE".equalsIgnoreCase(authenticatorFactorType.toString())) {
                bundle.putString("PARAM_SENSOR_DEVICE", authenticatorFactorType.toString());
            }
            bundle.putString("KEYRING_ID", transaction.getKeyring().getId());

            AbstractLogicRequest<Void> getBundleLogicRequest;
            try {
                // A PUK in reset mode marks the update transaction before the request is chosen.
                // The later PIN change then picks the reset request in
                // getLogicRequestManagementTransaction.
                if (mode == ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_RESET && authenticatorFactorType == IAuthenticatorFactor.TYPE.PUK_SRP) {
                    ((ManagmentTransaction) transaction).setPukAuthenticated(true);
                }
                // A lookup failure, such as an unsupported type, becomes CcmidServiceException
                // with only the message. It then passes through the catch below, which records the
                // attempt time before rethrowing.
                getBundleLogicRequest = getLogicRequestApproveTransaction(transaction, authenticatorFactorType, mode);
            } catch (Exception e) {
                throw new CcmidServiceException(e.getMessage());
            }
            getBundleLogicRequest.execute(new NetworkParameter(this.context, authenticationContext, signature, bundle, session.getDeviceAuthenticator(), transaction));

            // The context used for this factor becomes the transaction's context, so the next
            // factor chains from it.
            if (authenticationContext != null) {
                transaction.getSessionContext().setAuthenticationContext(authenticationContext);
            }
            
            // The factor is marked completed in every combination that contains it, which can make
            // checkIfAllAFCompleted true.
            if (isPendingFactor) {
                List<ICombinationAuthenticationFactors> combinations = transaction.listAuthenticatorFactorCombination();
                for (ICombinationAuthenticationFactors combination : combinations) {
                    List<IAuthenticatorFactor> factors = combination.getAuthenticationFactors();

                    for (IAuthenticatorFactor factor : factors) {
                        if (factor.getType().equals(authenticatorFactorType)) {
                            factor.setCompleted(true);
                            break;
                        }
                    }
                }
                boolean isCompleted = checkIfAllAFCompleted(transaction);

                if (transaction instanceof AuthenticationTransaction) {
                    // When confirmation is required and a combination is now complete, the confirm
                    // request is sent with the context stored just above. The PIN step-back below
                    // changes only what is stored afterwards.
                    if (((AuthenticationTransaction) transaction).isRequiresConfirmation() && isCompleted) {
                        if (authenticationContext.getSRPType() == SRPType.PIN) {
                            authenticationContext = authenticationContext.getPrecedentSRPContext();
                        }
                        AbstractLogicRequest confirmTransactionLogicRequest = new LogicRequestConfirmAuthenticationTransaction();
                        confirmTransactionLogicRequest.execute(new NetworkParameter(this.context, transaction.getSessionContext().getAuthenticationContext(), signature, bundle, session.getDeviceAuthenticator()));
                        if (authenticationContext != null) {
                            transaction.getSessionContext().setAuthenticationContext(authenticationContext);
                        }
                    }

                }
            }

            // Maps each in-progress state to its finished state. Any other status, for example one
            // already VERIFIED, stays unchanged.
            switch (transaction.getWorkflowStatus()) {
                case AUTHENTICATING_OTP:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED_OTP);
                    break;
                case AUTHENTICATING_RESET:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED_RESET);
                    break;
                case AUTHENTICATING_ROAMING:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED_ROAMING);
                    break;
                case AUTHENTICATING:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED);
                    break;
                case SYNCHRONIZING_AF:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.SYNCHRONIZED_AF);
                    break;
                case VERIFYING:
                    transaction.setWorkflowStatus(Transaction.WorkflowStatus.VERIFIED);
                    break;
            }
        } catch (Exception ex) {
            // Records the failed attempt's time on the factor the current status points to: the
            // roaming copy while authenticating roaming, the managed factor while verifying, the
            // transaction's factor otherwise.
            IAuthenticatorFactor factor = null;


            if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.AUTHENTICATING_ROAMING) {
                factor = ((RegistrationTransaction) transaction).getRoamingAuthenticatorFactor(authenticatorFactorType);
                if (factor != null) {
                    factor.setLastAuthenticationAttemptTime(new Date());
                }
            } else if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.VERIFYING) {
                factor = ((ManagmentTransaction) transaction).getAuthenticatorFactorToManage(authenticatorFactorType);
                if (factor != null) {
                    factor.setLastVerificationAttemptTime(new Date());
                    factor.setLastRegistrationAttemptTime(new Date());
                }
            } else {
                factor = transaction.getAuthenticatorFactor(authenticatorFactorType);
                if (factor != null) {
                    factor.setLastAuthenticationAttemptTime(new Date());
                }
            }

            if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.AUTHENTICATING_ROAMING) {
                factor = ((RegistrationTransaction) transaction).getRoamingAuthenticatorFactor(authenticatorFactorType);
            } else if (transaction.getWorkflowStatus() == Transaction.WorkflowStatus.VERIFYING) {
                factor = ((ManagmentTransaction) transaction).getAuthenticatorFactorToManage(authenticatorFactorType);
            } else {
                factor = transaction.getAuthenticatorFactor(authenticatorFactorType);
            }


            // Without a matching factor there are no counters to update, so the exception goes
            // straight back to the caller.
            if (factor == null) {
                throw ex;
            }
            
            // Check if the exception is an authentication exception
            if (ex instanceof CcmidAuthenticationException) {

                // Bookkeeping errors are swallowed in the empty catch, so the caller still
                // receives the original exception. Verification failures update verification and
                // registration counters; other failures update authentication counters.
                try {
                    if(transaction.getWorkflowStatus() == Transaction.WorkflowStatus.VERIFYING){
                       
                        // Server-reported blocking and locking set the status directly, without
                        // any counter arithmetic.
                        if ((ex instanceof CcmidCredentialsBlockedException)) {
                            factor.setStatus(IAuthenticatorFactor.STATUS.BLOCKED);
                            factor.setRemainingVerificationAttempts(0);
                            factor.setLockedUntil(null);
                        } else if ((ex instanceof CcmidCredentialsLockedException)) {
                            factor.setStatus(IAuthenticatorFactor.STATUS.LOCKED);
                        }
                        else {
                            // Counts a failed verification. For counter 1 and maximum 3 the count
                            // becomes 2, leaving 1 attempt. At counter 2 the count reaches 3 and
                            // the registration counter is charged instead.
                            int vrc = factor.getVerificationRetriesCounter();
                            int maxVrc = factor.getMaxVerificationRetriesAllowed();
                            vrc++;
                            factor.setStatus(IAuthenticatorFactor.STATUS.VALID);
                            factor.setLockedUntil(null);                            

                            // An invalid-credentials failure can lock the factor for a while. This
                            // status is overwritten below when the verification maximum is
                            // reached.
                            if(ex instanceof CcmidInvalidCredentialsException && factor.setLockedUntilForVerificationCounter(vrc))
                                factor.setStatus(IAuthenticatorFactor.STATUS.LOCKED);
                            
                            
                            if (vrc >= maxVrc) {
                                
                                factor.setLockedUntil(null);

                                // For registration counter 0 and maximum 2 the count becomes 1,
                                // which is still below the maximum. The factor stays VALID or
                                // becomes REGISTRATION_LOCKED, gets the full verification attempts
                                // back and has 1 registration attempt left. Reaching the maximum
                                // gives REGISTRATION_BLOCKED with no attempts left.
                                int rrc = factor.getRegistrationRetriesCounter();
                                int maxRrc = factor.getMaxRegistrationRetriesAllowed();
                                rrc++;
                                if (rrc < maxRrc) {
                                	
                                	if(factor.setLockedUntilForRegistrationCounter(rrc))
                                		factor.setStatus(IAuthenticatorFactor.STATUS.REGISTRATION_LOCKED);
                                	else
                                		factor.setStatus(IAuthenticatorFactor.STATUS.VALID);

                                	
                                    factor.setRemainingVerificationAttempts(maxVrc);
                                    factor.setRemainingRegistrationAttempts(maxRrc - rrc);
                                }
                                else {
                                	
                                    factor.setStatus(IAuthenticatorFactor.STATUS.REGISTRATION_BLOCKED);
                                    factor.setRemainingVerificationAttempts(0);
                                    factor.setRemainingRegistrationAttempts(0);
                                }
                                
                            } else {
                                factor.setRemainingVerificationAttempts(maxVrc - vrc);
                            }
                        }

                        
                    } else {
                        // Outside verification, blocking and locking reported by the server set
                        // the status directly.
                        if ((ex instanceof CcmidCredentialsBlockedException)) {
                            factor.setStatus(IAuthenticatorFactor.STATUS.BLOCKED);
                            factor.setRemainingAuthenticationAttempts(0);
                            factor.setLockedUntil(null);
                        } else if ((ex instanceof CcmidCredentialsLockedException)) {
                            factor.setStatus(IAuthenticatorFactor.STATUS.LOCKED);
                        }
                        else {
                            // Counts a failed authentication. For counter 1 and maximum 3 the
                            // count becomes 2, leaving 1 attempt. At counter 2 the count reaches
                            // 3, the factor becomes BLOCKED, no attempts remain and any lock time
                            // is cleared.
                            int arc = factor.getAuthenticationRetriesCounter();
                            int maxArc = factor.getMaxAuthenticationRetriesAllowed();
                            arc++;
                            factor.setStatus(IAuthenticatorFactor.STATUS.VALID);
                            factor.setLockedUntil(null);


                            // An invalid-credentials failure may lock the factor first. The
                            // blocking branch below still overrides it once the maximum is
                            // reached.
                            if(ex instanceof CcmidInvalidCredentialsException && factor.setLockedUntilForAuthenticationCounter(arc))
                                factor.setStatus(IAuthenticatorFactor.STATUS.LOCKED);
                            
                            if (arc < maxArc) {
                                factor.setRemainingAuthenticationAttempts(maxArc - arc);
                            }
                            else {
                                factor.setStatus(IAuthenticatorFactor.STATUS.BLOCKED);
                                factor.setRemainingAuthenticationAttempts(0);
                                factor.setLockedUntil(null);
                            }
                        }
                    }
                } catch (Exception iex) {
                }
            } else if (ex instanceof CcmidRegistrationFailureException) {
                try {

                    // A blocked registration leaves no attempts of either kind. Any other
                    // registration failure restores the full verification attempts and sets
                    // REGISTRATION_LOCKED for a locked exception, BLOCKED otherwise.
                    if ((ex instanceof CcmidRegistrationBlockedException)) {
                        factor.setStatus(IAuthenticatorFactor.STATUS.REGISTRATION_BLOCKED);
                        factor.setRemainingVerificationAttempts(0);
                        factor.setRemainingRegistrationAttempts(0);
                        factor.setLockedUntil(null);
                    } else {
                        factor.setRemainingVerificationAttempts(factor.getMaxVerificationRetriesAllowed());
                        factor.setLockedUntil(null);
                        
                        if ((ex instanceof CcmidRegistrationLockedException))
                            factor.setStatus(IAuthenticatorFactor.STATUS.REGISTRATION_LOCKED);
                        else
                            factor.setStatus(IAuthenticatorFactor.STATUS.BLOCKED);
                    }
                } catch (Exception iex) {
                }
            }
            // Rethrow the original exception
            throw ex;
        }
    }

    /**
     * Runs the synchronous createSignToken on the pool. That method takes the server from the
     * transaction's keyring, not from remoteServerUrl. The retry clears the transaction's session.
     */
    @Override
    public void createSignToken(final Transaction transaction, final String remoteServerUrl, final byte[] authenticationData, final IAuthenticatorFactor.TYPE authenticatorFactorType, final Bundle extras, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.createSignToken(transaction, authenticationData, authenticatorFactorType, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.createSignToken(transaction, authenticationData, authenticatorFactorType, extras);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs cancelTransaction on the pool and retries once after clearing the transaction's session
     * when the server reports an invalid app instance session.
     */
    @Override
    public void cancelTransaction(final Transaction transaction, CCMIDUIActions<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Void> task = new CcmidServiceAsyncTask<Void>(callback) {
            @Override
            public Void runInBackground() throws CcmidException {
                try {
                    CcmidBasicTerminalService.this.cancelTransaction(transaction);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        CcmidBasicTerminalService.this.cancelTransaction(transaction);
                    } else {
                        throw e;
                    }
                }
                return null;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * The registration type check runs on the pool thread, not the caller's. Retries then call the
     * registration-typed getX509Certificate after clearing the transaction's session.
     */
    @Override
    public void getX509Certificate(final Transaction transaction, CCMIDUIActions<Bundle> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<Bundle> task = new CcmidServiceAsyncTask<Bundle>(callback) {
            @Override
            public Bundle runInBackground() throws CcmidException {
                if (!(transaction instanceof RegistrationTransaction)){
                    throw new IllegalArgumentException("transaction may be from type " + RegistrationTransaction.class.getSimpleName());
                }

                Bundle retrieved;

                try {
                    retrieved = CcmidBasicTerminalService.this.getX509Certificate((RegistrationTransaction) transaction);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        retrieved = CcmidBasicTerminalService.this.getX509Certificate((RegistrationTransaction) transaction);
                    } else {
                        throw e;
                    }
                }

                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Like getX509Certificate, the registration type check runs on the pool thread. An invalid
     * session is cleared once before the retry.
     */
    @Override
    public void activate(final Transaction activationTransaction, CCMIDUIActions<IEnrolmentData> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<IEnrolmentData> task = new CcmidServiceAsyncTask<IEnrolmentData>(callback) {
            @Override
            public IEnrolmentData runInBackground() throws CcmidException {
                if (!(activationTransaction instanceof RegistrationTransaction)){
                    throw new IllegalArgumentException("transaction may be from type " + RegistrationTransaction.class.getSimpleName());
                }

                IEnrolmentData retrieved;

                try {
                    retrieved = CcmidBasicTerminalService.this.activate((RegistrationTransaction) activationTransaction);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(activationTransaction);
                        retrieved = CcmidBasicTerminalService.this.activate((RegistrationTransaction) activationTransaction);
                    } else {
                        throw e;
                    }
                }

                return retrieved;

            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs registerAuthenticatorFactor on the pool. A finger, sensor or device-only factor sent
     * without data gets key material from EncryptionUtil, and its public key bytes become the
     * authentication data. The retry reuses those bytes, so no second key is set up.
     */
    @Override
    public void registerAuthenticatorFactor(final Transaction transaction, final byte[] authenticationData, final IAuthenticatorFactor.TYPE authenticatorFactorType, final Bundle extras, CCMIDUIActions<IEnrolmentData> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        CcmidServiceAsyncTask<IEnrolmentData> task = new CcmidServiceAsyncTask<IEnrolmentData>(callback) {

            @Override
            public IEnrolmentData runInBackground() throws CcmidException {
                byte[] authenticationData2 = authenticationData;
                IEnrolmentData result;
                if (transaction == null) {
                    throw new IllegalArgumentException("Transaction may not be null");
                }
                try {
                    if (authenticationData2 == null && (authenticatorFactorType == IAuthenticatorFactor.TYPE.FINGER_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.SENSOR_DEVICE || authenticatorFactorType == IAuthenticatorFactor.TYPE.DEVICE_ONLY)) {
                        String alias = "";
                        boolean isAFValidation = true;
                        // Device-only keys use the keyring id with a suffix, for example
                        // "K1_DEVICE_ONLY" for keyring "K1", and are set up with the validation
                        // flag off. Finger and sensor share the plain keyring id "K1".
                        if (authenticatorFactorType == IAuthenticatorFactor.TYPE.DEVICE_ONLY) {
                            alias = transaction.getKeyring().getId() + "_" + IAuthenticatorFactor.TYPE.DEVICE_ONLY.name();
                            isAFValidation = false;
                        } else {
                            alias = transaction.getKeyring().getId();

                        }
                        EncryptionUtil encryptionUtil = new EncryptionUtil();
                        try {
                            encryptionUtil.initializeCrypto(alias, isAFValidation);

                        } catch (Exception ex) {
                            throw new CcmidException("Error during android keystore initialization",ex);
                        }
                        authenticationData2 = encryptionUtil.getPublicKeyAsBytes(alias);
                        if (authenticationData2 == null) {
                            throw new CcmidException("Could not key with alias: " + alias);
                        }
                    }
                    result = CcmidBasicTerminalService.this.registerAuthenticatorFactor(transaction, authenticationData2, authenticatorFactorType, extras);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(transaction);
                        result = CcmidBasicTerminalService.this.registerAuthenticatorFactor(transaction, authenticationData2, authenticatorFactorType, extras);
                    } else {
                        throw e;
                    }
                }
                return result;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Delegates with null data, so finger, sensor and device-only factors get their authentication
     * data from the key setup above.
     */
    @Override
    public void registerAuthenticatorFactor(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras, CCMIDUIActions<IEnrolmentData> callback) {
        registerAuthenticatorFactor(transaction, null, authenticatorFactorType, extras, callback);
    }

    /**
     * Runs retrievePendingTransactions on the pool. The retry drops the cached session for the URL
     * and runs the merge of completed factors a second time.
     */
    @Override
    public void retrievePendingTransactions(final String keyringId, final String remoteServerUrl, CCMIDUIActions<List<Transaction>> callback) {
        CcmidServiceAsyncTask<List<Transaction>> task = new CcmidServiceAsyncTask<List<Transaction>>(callback) {
            @Override
            public List<Transaction> runInBackground() throws CcmidException {
                List<Transaction> retrieved;
                try {
                    retrieved = CcmidBasicTerminalService.this.retrievePendingTransactions(keyringId, remoteServerUrl);
                } catch (Exception e) {
                    if (e instanceof CcmidInvalidAppInstanceSessionException) {
                        // Retry once
                        CcmidBasicTerminalService.this.handleInvalidAppInstanceSession(remoteServerUrl);
                        retrieved = CcmidBasicTerminalService.this.retrievePendingTransactions(keyringId, remoteServerUrl);
                    } else {
                        throw e;
                    }
                }
                return retrieved;
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Both arguments are checked on the caller's thread. The background call has no
     * invalid-session retry, because validateActivationCode authenticates with the activation code
     * rather than a cached session.
     */
    @Override
    public void validateActivationCode(final AcodeUtil.QrCodeData activationData, CCMIDUIActions<RegistrationTransaction> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("UIActions may not be null");
        }

        if (activationData == null) {
            throw new IllegalArgumentException("activationData may not be null");
        }

        CcmidServiceAsyncTask<RegistrationTransaction> task = new CcmidServiceAsyncTask<RegistrationTransaction>(callback) {
            @Override
            public RegistrationTransaction runInBackground() throws CcmidException {
                return CcmidBasicTerminalService.this.validateActivationCode(activationData);
            }
        };
        task.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }


}
