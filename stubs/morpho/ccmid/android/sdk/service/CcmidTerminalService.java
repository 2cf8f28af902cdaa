// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service):
// CcmidTerminalService, the SDK's concrete terminal service over CcmidBasicTerminalService. The
// real one runs every operation against the vendor's SCA server (through its LogicRequest*
// classes, whose stand-ins fail); here each server operation the app calls reports a
// CcmidNetworkException through its callback, as the SDK does when the server cannot be reached
// (checkAppInstance, a local check of the device-authentication data, is the base class's).
package morpho.ccmid.android.sdk.service;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;
import morpho.ccmid.android.sdk.service.async.CCMIDUIActions;
import morpho.ccmid.android.sdk.util.AcodeUtil;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.TransactionType;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.sdk.model.Keyring;

public class CcmidTerminalService extends CcmidBasicTerminalService {

    private static final String SERVER_UNAVAILABLE = "SCA server unavailable";

    private static CcmidTerminalService instance;

    protected CcmidTerminalService(Context context) {
        super(context);
    }

    public static synchronized CcmidTerminalService getInstance(Context context) {
        if (instance == null) {
            instance = new CcmidTerminalService(context.getApplicationContext());
        }
        return instance;
    }

    public void activate(Transaction transaction, CCMIDUIActions<IEnrolmentData> callback) {
        fail(callback, null);
    }

    public void cancelTransaction(Transaction transaction, CCMIDUIActions<Void> callback) {
        fail(callback, null);
    }

    public void registerAuthenticatorFactor(Transaction transaction, byte[] authenticationData,
                                            IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extraOptions,
                                            CCMIDUIActions<IEnrolmentData> callback) {
        fail(callback, null);
    }

    public void retrieveKeyrings(String remoteServerUrl, CCMIDUIActions<List<Keyring>> callback) {
        fail(callback, remoteServerUrl);
    }

    public void retrievePendingTransactions(String keyringId, String remoteServerUrl,
                                            CCMIDUIActions<List<Transaction>> callback) {
        fail(callback, remoteServerUrl);
    }

    public void retrieveExistingTransaction(String transactionId, TransactionType transactionType, String remoteServerUrl,
                                            String keyringId, CCMIDUIActions<Transaction> callback) {
        fail(callback, remoteServerUrl);
    }

    public void sendMetadata(String remoteServerUrl, AndroidTerminalMetadata terminalMetadata,
                             CCMIDUIActions<Void> callback) {
        fail(callback, remoteServerUrl);
    }

    public void validateActivationCode(AcodeUtil.QrCodeData activationData,
                                       CCMIDUIActions<RegistrationTransaction> callback) {
        fail(callback, null);
    }

    public void validateAuthenticationFactor(Transaction transaction, byte[] authenticationData,
                                             IAuthenticatorFactor.TYPE authenticatorFactorType,
                                             AuthenticationMode authenticationMode, Bundle extraOptions,
                                             CCMIDUIActions<Void> callback) {
        fail(callback, null);
    }

    private static CcmidException serverUnavailable(String remoteServerUrl) {
        return remoteServerUrl == null
                ? new CcmidNetworkException(SERVER_UNAVAILABLE)
                : new CcmidNetworkException(SERVER_UNAVAILABLE, remoteServerUrl, null);
    }

    private static <T> void fail(CCMIDUIActions<T> callback, String remoteServerUrl) {
        callback.onPreExecute();
        callback.onError(serverUnavailable(remoteServerUrl));
    }
}
