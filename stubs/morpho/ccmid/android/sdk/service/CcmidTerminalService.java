// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service):
// CcmidTerminalService, the SDK's concrete terminal service over CcmidBasicTerminalService. The
// operations the app calls go to the secure-key server at the address the app passes (hostURL; the
// activation code's sender id), in the small JSON protocol of the secure-key stand-in server
// (stubs/server/securekey.py): each is a POST of a JSON object to <address><operation>, answered
// with JSON, a refusal being a 4xx with {"error": CODE}. The device is known by its terminal id
// (TidTkHolder). The PIN never leaves the device: its registration sends an SRP-6a verifier
// (SRPUtil, identity the keyring id) and its validation an SRP-6a proof (spongycastle's SRP6Client,
// SHA-256), whose server proof is checked in turn. The stand-in keeps no device-authentication data
// of its own (the real SDK's registration of the app instance), so checkAppInstance asks the
// server whether it knows this terminal (a keyring made on it) instead of loading that data.
package morpho.ccmid.android.sdk.service;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata;
import morpho.ccmid.android.sdk.network.responses.EnrolmentData;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;
import morpho.ccmid.android.sdk.service.async.CCMIDUIActions;
import morpho.ccmid.android.sdk.service.async.CcmidServiceAsyncTask;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.AcodeUtil;
import morpho.ccmid.api.error.exceptions.CcmidCredentialsBlockedException;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidCredentialsException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidSessionException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.error.exceptions.CcmidTransactionNotFoundException;
import morpho.ccmid.api.network.SRPUtil;
import morpho.ccmid.sdk.data.AuthenticationTransaction;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.TransactionType;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.sdk.data.authenticators.PinSrpAuthenticatorFactor;
import morpho.ccmid.sdk.model.Keyring;
import morpho.ccmid.sdk.model.KeyringPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.agreement.srp.SRP6Client;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.util.encoders.Hex;

public class CcmidTerminalService extends CcmidBasicTerminalService {

    private static final int TIMEOUT_MS = 15000;

    private static CcmidTerminalService instance;

    private final SecureRandom random = new SecureRandom();

    protected CcmidTerminalService(Context context) {
        super(context);
    }

    /** The service of the given context's application (one per application). */
    public static synchronized CcmidTerminalService getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CcmidTerminalService(context.getApplicationContext());
        }
        return instance;
    }

    private interface Operation<T> {
        T run() throws CcmidException;
    }

    private static <T> void run(CCMIDUIActions<T> callback, final Operation<T> operation) {
        new CcmidServiceAsyncTask<T>(callback) {
            @Override
            public T runInBackground() throws CcmidException {
                return operation.run();
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    private String tid(String serverUrl) {
        return TidTkHolder.getInstance(context).getTid(serverUrl);
    }

    @Override
    public CcmidException checkAppInstance(String remoteServerUrl) {
        try {
            JSONArray list = post(remoteServerUrl, "keyrings", "tid", tid(remoteServerUrl)).optJSONArray("keyrings");
            return list != null && list.length() > 0 ? null
                    : new CcmidDeviceAuthenticationException(AppInstanceError.NOT_FOUND.name());
        } catch (CcmidException e) {
            return e;
        }
    }

    public void validateActivationCode(final AcodeUtil.QrCodeData activationData,
                                       CCMIDUIActions<RegistrationTransaction> callback) {
        run(callback, () -> {
            AcodeUtil.QRCodeDataEnhanced code = (AcodeUtil.QRCodeDataEnhanced) activationData;
            String serverUrl = code.getServerUrl() != null ? code.getServerUrl() : code.getSenderId();
            JSONObject answer = post(serverUrl, "activation", "activationId", code.getActivationCodeId(),
                    "activationCode", code.getActivationCode(), "checkCode", code.getSuffix(), "tid", tid(serverUrl));
            List<IAuthenticatorFactor> factors = new ArrayList<>();
            factors.add(new PinSrpAuthenticatorFactor());
            RegistrationTransaction transaction = new RegistrationTransaction(answer.optString("registrationId"),
                    null, Transaction.Status.CREATED, null, new Date());
            transaction.setKeyring(new Keyring(answer.optString("keyringId"), new KeyringPolicy(factors), serverUrl));
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.VALIDATED_ACODE);
            return transaction;
        });
    }

    public void registerAuthenticatorFactor(final Transaction transaction, final byte[] authenticationData,
                                            IAuthenticatorFactor.TYPE authenticatorFactorType, Bundle extraOptions,
                                            CCMIDUIActions<IEnrolmentData> callback) {
        run(callback, () -> {
            Keyring keyring = transaction.getKeyring();
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            BigInteger verifier = SRPUtil.computeVerifier(digest(), keyring.getId().getBytes(StandardCharsets.UTF_8),
                    authenticationData, salt, null);
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.ENROLLING);
            JSONObject answer = post(keyring.getServerUrl(), "pin", "registrationId", transaction.getId(),
                    "keyringId", keyring.getId(), "salt", Hex.toHexString(salt), "verifier", verifier.toString(16));
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.ENROLLED);
            return enrolment(answer);
        });
    }

    public void activate(final Transaction transaction, CCMIDUIActions<IEnrolmentData> callback) {
        run(callback, () -> {
            Keyring keyring = transaction.getKeyring();
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.ACTIVATING_KEYRING);
            JSONObject answer = post(keyring.getServerUrl(), "activate", "registrationId", transaction.getId(),
                    "keyringId", keyring.getId(), "tid", tid(keyring.getServerUrl()));
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.ACTIVATED_KEYRING);
            return enrolment(answer);
        });
    }

    public void retrieveKeyrings(final String remoteServerUrl, CCMIDUIActions<List<Keyring>> callback) {
        run(callback, () -> {
            JSONArray list = post(remoteServerUrl, "keyrings", "tid", tid(remoteServerUrl)).optJSONArray("keyrings");
            List<Keyring> keyrings = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                keyrings.add(new Keyring(list.optJSONObject(i).optString("id"), remoteServerUrl));
            }
            return keyrings;
        });
    }

    public void sendMetadata(final String remoteServerUrl, final AndroidTerminalMetadata terminalMetadata,
                             CCMIDUIActions<Void> callback) {
        run(callback, () -> {
            try {
                post(remoteServerUrl, "metadata", "tid", tid(remoteServerUrl), "terminal", terminalMetadata.getJSONObject());
            } catch (JSONException e) {
                throw new CcmidServiceException(e.getMessage());
            }
            return null;
        });
    }

    public void retrievePendingTransactions(final String keyringId, final String remoteServerUrl,
                                            CCMIDUIActions<List<Transaction>> callback) {
        run(callback, () -> {
            JSONArray list = post(remoteServerUrl, "pending", "keyringId", keyringId, "tid", tid(remoteServerUrl))
                    .optJSONArray("transactions");
            List<Transaction> transactions = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                transactions.add(transaction(list.optJSONObject(i), remoteServerUrl));
            }
            return transactions;
        });
    }

    public void retrieveExistingTransaction(final String transactionId, TransactionType transactionType,
                                            final String remoteServerUrl, final String keyringId,
                                            CCMIDUIActions<Transaction> callback) {
        run(callback, () -> transaction(post(remoteServerUrl, "transaction", "id", transactionId,
                "keyringId", keyringId, "tid", tid(remoteServerUrl)), remoteServerUrl));
    }

    public void validateAuthenticationFactor(final Transaction transaction, final byte[] authenticationData,
                                             IAuthenticatorFactor.TYPE authenticatorFactorType,
                                             AuthenticationMode authenticationMode, Bundle extraOptions,
                                             CCMIDUIActions<Void> callback) {
        run(callback, () -> {
            Keyring keyring = transaction.getKeyring();
            String serverUrl = keyring.getServerUrl();
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATING);
            JSONObject challenge = post(serverUrl, "challenge", "id", transaction.getId(),
                    "keyringId", keyring.getId(), "tid", tid(serverUrl));
            SRP6Client client = new SRP6Client();
            client.init(SRPUtil.getGroup(challenge.optString("srpKeySize")), new SHA256Digest(), random);
            BigInteger a = client.generateClientCredentials(Hex.decode(challenge.optString("salt")),
                    keyring.getId().getBytes(StandardCharsets.UTF_8), authenticationData);
            try {
                client.calculateSecret(new BigInteger(challenge.optString("B"), 16));
                BigInteger m1 = client.calculateClientEvidenceMessage();
                JSONObject answer = post(serverUrl, "proof", "id", transaction.getId(), "keyringId", keyring.getId(),
                        "A", a.toString(16), "M1", m1.toString(16));
                // An authentication the bank opened gets its verdict from the bank: the server only
                // records the proof; otherwise it proves it checked the PIN.
                if (!"RECORDED".equals(answer.optString("status"))
                        && !client.verifyServerEvidenceMessage(new BigInteger(answer.optString("M2"), 16))) {
                    throw new CcmidServiceException("Invalid server proof");
                }
            } catch (CryptoException | NumberFormatException e) {
                throw new CcmidServiceException("SRP exchange failed: " + e.getMessage());
            }
            transaction.setWorkflowStatus(Transaction.WorkflowStatus.AUTHENTICATED);
            return null;
        });
    }

    public void cancelTransaction(final Transaction transaction, CCMIDUIActions<Void> callback) {
        run(callback, () -> {
            Keyring keyring = transaction.getKeyring();
            post(keyring.getServerUrl(), "cancel", "id", transaction.getId(), "keyringId", keyring.getId(),
                    "tid", tid(keyring.getServerUrl()));
            transaction.setStatus(Transaction.Status.CANCELED);
            return null;
        });
    }

    private static java.security.MessageDigest digest() throws CcmidException {
        try {
            return SRPUtil.getMessageDigest();
        } catch (NoSuchAlgorithmException e) {
            throw new CcmidServiceException(e.getMessage());
        }
    }

    private static IEnrolmentData enrolment(JSONObject answer) {
        return new EnrolmentData(1, 1, "ACCEPTED".equals(answer.optString("status"))
                ? IEnrolmentData.STATUS_ENROLLMENT.ACCEPTED : IEnrolmentData.STATUS_ENROLLMENT.REJECTED, null);
    }

    private static Transaction transaction(JSONObject json, String serverUrl) throws CcmidException {
        AuthenticationTransaction transaction = new AuthenticationTransaction(json, null, json.optString("appInstanceId"));
        transaction.setKeyring(new Keyring(json.optString("keyringId"), serverUrl));
        return transaction;
    }

    /** POSTs the given name/value pairs as a JSON object to serverUrl + operation; the answer, or its refusal thrown. */
    private static JSONObject post(String serverUrl, String operation, Object... pairs) throws CcmidException {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
            }
            connection = (HttpURLConnection) new URL(serverUrl + operation).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject answer = new JSONObject(read(in));
            if (status >= 400) {
                throw refusal(answer.optString("error"), answer.optString("message"), serverUrl);
            }
            return answer;
        } catch (IOException e) {
            throw new CcmidNetworkException("SCA server unavailable", serverUrl, e);
        } catch (JSONException e) {
            throw new CcmidServiceException("Unreadable answer from " + serverUrl + operation + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static CcmidException refusal(String code, String message, String serverUrl) {
        switch (code) {
            case "TRANSACTION_NOT_FOUND":
            case "TRANSACTION_EXPIRED":
                return new CcmidTransactionNotFoundException(message, code, null);
            case "INVALID_SESSION":
                return new CcmidInvalidSessionException(message, code, null);
            case "INVALID_CREDENTIALS":
                return new CcmidInvalidCredentialsException(message, code, null);
            case "CREDENTIALS_BLOCKED":
                return new CcmidCredentialsBlockedException(message, code, null);
            case "INVALID_ACTIVATION_CODE":
                return new CcmidRegistrationFailureException(message, code, null);
            default:
                return new CcmidServiceException(code + ": " + message + " (" + serverUrl + ")");
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "{}";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
