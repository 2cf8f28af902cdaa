// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service):
// ICcmidBasicTerminalService with its AuthenticationMode and AppInstanceError values and the
// callback operations of the terminal service (CcmidBasicTerminalService implements them).
package morpho.ccmid.android.sdk.service;

import android.os.Bundle;

import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.List;

import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata;
import morpho.ccmid.android.sdk.model.Idp;
import morpho.ccmid.android.sdk.network.responses.HistoryPageResponse;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;
import morpho.ccmid.android.sdk.service.async.CCMIDUIActions;
import morpho.ccmid.android.sdk.util.AcodeUtil;
import morpho.ccmid.android.sdk.util.TransactionHistoryFilter;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.sdk.data.PendingTransaction;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.TransactionType;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.sdk.model.Keyring;

public interface ICcmidBasicTerminalService {

    enum AuthenticationMode {
        NORMAL,
        VALIDATE_OTP,
        VALIDATE_ROAMING,
        VALIDATE_RESET
    }

    /** Why the device-authentication data of a server cannot be loaded (checkAppInstance). */
    enum AppInstanceError {
        NOT_FOUND,
        DATA_BROKEN,
        DEVICE_CHANGED_OR_DATA_RESTORED,
        UNKNOWN
    }

    CcmidException checkAppInstance(String remoteServerUrl);

    void createAuthenticationTransaction(String keyringId, String remoteServerUrl, CCMIDUIActions<Transaction> callback);

    void createIDPAuthenticationTransaction(String keyringId, Idp idp, CCMIDUIActions<Transaction> callback);

    void createSignToken(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras) throws CcmidException;

    void deleteKeyring(Transaction transaction, boolean detachAccount, CCMIDUIActions<Void> callback);

    String generateHOTP(String password, String keyringId) throws NoSuchAlgorithmException, CcmidServiceException;

    byte[] getDeviceStaticId();

    void initializeAuthenticatorFactorRegistration(Transaction transaction, IAuthenticatorFactor.TYPE type, Bundle extras, CCMIDUIActions<Bundle> callback);

    void initializeAuthenticatorFactorValidation(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE type, Bundle extras, CCMIDUIActions<Bundle> callback);

    void retrieveAuthenticationTransaction(String keyringId, String remoteServerUrl, CCMIDUIActions<Transaction> callback);

    void retrieveDeleteTransaction(String keyringId, String remoteServerUrl, CCMIDUIActions<Transaction> callback);

    void retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl, String unusedParam, CCMIDUIActions<Transaction> callback);

    void retrieveKeyrings(String remoteServerUrl, String unusedParam, CCMIDUIActions<List<Keyring>> callback);

    void retrieveOAUTH2Token(PendingTransaction pendingTransaction, Idp idp, CCMIDUIActions<String> callback);

    void retrieveRoamingTransaction(Transaction transaction, Bundle extras, CCMIDUIActions<Transaction> callback);

    void retrieveServerApiLevel(String serverUrl, CCMIDUIActions<Integer> callback);

    void retrieveTransactionHistory(String keyringId, String remoteServerUrl, int page, boolean sortDescending, CCMIDUIActions<List<HistoryPageResponse>> callback);

    void retrieveUpdateTransaction(String keyringId, String remoteServerUrl, CCMIDUIActions<Transaction> callback);

    void sendMetadata(String remoteServerUrl, AndroidTerminalMetadata androidTerminalMetadata, String unusedParam, CCMIDUIActions<Void> callback);

    void updateAuthenticatorFactorStatus(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, IAuthenticatorFactor.STATUS status, Bundle extras, CCMIDUIActions<Void> callback);

    void updateTerminalFriendlyName(String terminalFriendlyName, CCMIDUIActions<Void> callback);

    void retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl, CCMIDUIActions<Transaction> callback);

    void retrieveKeyrings(String remoteServerUrl, CCMIDUIActions<List<Keyring>> callback);

    void retrieveTransactionHistory(String keyringId, String remoteServerUrl, int page, boolean sortDescending, TransactionHistoryFilter filters, CCMIDUIActions<List<HistoryPageResponse>> callback);

    void sendMetadata(String remoteServerUrl, AndroidTerminalMetadata androidTerminalMetadata, CCMIDUIActions<Void> callback);

    void validateAuthenticationFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, ICcmidBasicTerminalService.AuthenticationMode mode, Bundle extras, CCMIDUIActions<Void> callback);

    void validateAuthenticationFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, AuthenticationMode mode, Signature signature, Bundle extras, CCMIDUIActions<Void> callback);

    void createSignToken(Transaction transaction, String remoteServerUrl, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras, CCMIDUIActions<Void> callback);

    void cancelTransaction(Transaction transaction, CCMIDUIActions<Void> callback);

    void getX509Certificate(Transaction transaction, CCMIDUIActions<Bundle> callback);

    void activate(Transaction activationTransaction, CCMIDUIActions<IEnrolmentData> callback);

    void registerAuthenticatorFactor(Transaction transaction, byte[] authenticationData, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras, CCMIDUIActions<IEnrolmentData> callback);

    void registerAuthenticatorFactor(Transaction transaction, IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extras, CCMIDUIActions<IEnrolmentData> callback);

    void retrievePendingTransactions(String keyringId, String remoteServerUrl, CCMIDUIActions<List<Transaction>> callback);

    void validateActivationCode(AcodeUtil.QrCodeData activationData, CCMIDUIActions<RegistrationTransaction> callback);
}
