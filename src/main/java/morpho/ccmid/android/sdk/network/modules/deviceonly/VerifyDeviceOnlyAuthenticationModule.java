/*
 * Verifies a device-only authentication by posting a VERIFY_DEVICE_ONLY event, signed with a
 * device key, to the versioned authentications endpoint. executeVerifyAuthentication gets the body
 * from buildVerifyAuthenticationRequestBody, adds a non-null UNIQUE_ID and posts it. On a 2xx
 * status it stores any device token the server returns and installs a fresh roaming crypto context
 * on the shared CryptoContext. When AUTHENTICATION_DATA is present, the body carries an encrypted
 * app key derived from the stored TK and application instance id. It also carries the transaction
 * challenge signed with the keyring's DEVICE_ONLY key.
 */
package morpho.ccmid.android.sdk.network.modules.deviceonly;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.security.Signature;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.modules.GenericNetworkModule;
import morpho.ccmid.android.sdk.network.modules.NetworkRequest;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.EncryptionUtil;
import morpho.ccmid.android.sdk.util.LogUtil;
import morpho.ccmid.android.sdk.util.SP800SecureRandomHelper;
import morpho.ccmid.android.sdk.util.StringUtils;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.RoamingCryptoContext;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;
import morpho.ccmid.utils.CcmidByteUtil;
import morpho.etis.android.sdk.deviceauthenticator.client.DeviceClient;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * Class used to verify device only authentication.
 */
public class VerifyDeviceOnlyAuthenticationModule extends GenericNetworkModule<Bundle> {

    /** The Constant TAG. */
    public static final String TAG = "VerifyDeviceOnlyAuthenticationModule";

    /**
     * Instantiates a new verify device only authentication module.
     *
     * @param context the android Context
     */
    public VerifyDeviceOnlyAuthenticationModule(final Context context) {
        // Status and response are read from this instance after executePost, so one request at a
        // time per instance.
        super(NetworkRequest.VERIFY_AUTHENTICATION_DEVICE_ONLY, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
    }

    /**
     * Sends the device only verification event of the authentication transaction.
     *
     * @param networkParameter the network parameter
     * @return an empty bundle on success
     * @throws CcmidException on request or response failure
     */
    public Bundle executeVerifyAuthentication(final NetworkParameter networkParameter) throws CcmidException {
        try {
            final Context context = networkParameter.getContext();
            final CryptoContext cryptoContext = networkParameter.getCryptoContext();
            final Bundle parameter = networkParameter.getBundle();
            final Transaction transaction = networkParameter.getTransaction();
            // IllegalArgumentException is not a CcmidException, so the outer catch reports it as a
            // validation failure.
            if (transaction == null) {
                throw new IllegalArgumentException("Transaction can't be null");
            }
            final String transactionId = transaction.getId();

            final NetworkEvent authenticationEvent = NetworkEvent.VERIFY_DEVICE_ONLY;

            // Combines the base URL, the versioned authentications path, the transaction id,
            // "events" and the event.
            final String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()), transactionId,
                    "events", authenticationEvent, context);

            final JSONObject jsonObject = buildVerifyAuthenticationRequestBody(networkParameter, authenticationEvent);
            // A JSONException from this put is not caught locally and ends up wrapped by the outer
            // catch.
            if (parameter.containsKey("UNIQUE_ID") && parameter.getString("UNIQUE_ID") != null) {
                jsonObject.put("UNIQUE_ID", parameter.getString("UNIQUE_ID"));
            }

            executePost(context, TAG, url, jsonObject);

            final int status = getStatusCode();
            final JSONObject jsonResult = getResponseJson();

            // Integer division: 200 and 204 succeed, while 401 gives 4 and goes to handleFailure.
            if (status / 100 == 2) {

                // The token is optional; when present its string is Base64-decoded into raw bytes
                // before storage.
                if (jsonResult.has("encryptedDeviceToken")) {
                    final String encryptedDeviceToken = jsonResult.getString("encryptedDeviceToken");
                    final byte[] tokenByteArray = Base64.decodeBase64(encryptedDeviceToken.getBytes());
                    // A failed cast of the client to DeviceClient is not caught here and is
                    // wrapped by the outer catch. A failure to store the token is only logged, so
                    // verification still succeeds.
                    try {
                        ((DeviceClient) networkParameter.getClient()).getAuthenticator().storeDeviceToken(tokenByteArray);
                    } catch (IllegalStateException | DeviceAuthException e) {
                        LogUtil.log(Log.ERROR, TAG, "Unable to update device token", e);
                    }
                }

                // New random transcipher key for the roaming context, with its derived key
                byte[] encryptKey = SP800SecureRandomHelper.generateRandomBytes(32) ;
                // The second key is derived from the new random 32 bytes and a fixed constant, so
                // it changes whenever the random key does.
                byte[] hashKey = CcmidByteUtil.deriveKey(encryptKey,"1234".getBytes());

                RoamingCryptoContext roamingCryptoContext = new RoamingCryptoContext();
                roamingCryptoContext.setTranscipherKey(encryptKey);
                roamingCryptoContext.setKdfTrans(hashKey);
                // This replaces the roaming context on the caller's CryptoContext, so later users
                // of that context see the new keys.
                cryptoContext.setRoamingCryptoContext(roamingCryptoContext);

                final Bundle bundle = new Bundle();
                // The empty bundle only signals success; the token and keys are stored as side
                // effects.
                return bundle;
            } else {
                handleFailure(cryptoContext, getStatusCode(), getLastException(), jsonResult);
            }
            // Reached only when handleFailure returns without throwing, so the caller must handle
            // null.
            return null;
        } catch (final CcmidException e) {
            throw e;
        } catch (final Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    @Override
    public String resolveUrl(final Context context, final String serverUrl) {
        // {version} is the API version stored for this server URL.
        return resolveVersionedUrl("api/{version}/transactions/authentications", AccountSettingsDAO.getInstance().getApiVersion(context, serverUrl));
    }

    /**
     * Build Authentication Request
     */
    @TargetApi(Build.VERSION_CODES.M)
    public JSONObject buildVerifyAuthenticationRequestBody(final NetworkParameter networkParameter, final NetworkEvent authenticationEvent)
            throws SecurityException, CcmidException {
        // Only the presence of AUTHENTICATION_DATA matters here; its bytes are not read and no
        // devicePublicKey is added. buildRequestJson runs outside the try, so its exceptions
        // propagate unwrapped.
        final Context context = networkParameter.getContext();
        final CryptoContext cryptoContext = networkParameter.getCryptoContext();
        final Bundle parameter = networkParameter.getBundle();
        final JSONObject json = buildRequestJson(authenticationEvent, parameter);

        if (parameter.containsKey("AUTHENTICATION_DATA")) {
            final Transaction transaction = networkParameter.getTransaction();

            try {
                final String applicationId = transaction.getApplicationInstance().getId();

                // The key is derived from the TK string's bytes and the application instance id's
                // bytes, then encrypted under the inherited useKeyDerivation flag.
                final byte[] kdf = CcmidByteUtil.deriveKey(TidTkHolder.getInstance(context).getTk().getBytes(), applicationId.getBytes());
                final byte[] encryptKdfKey = cryptoContext.encryptData(kdf, useKeyDerivation);

                json.put("encryptedKdfAppKey", StringUtils.encodeBytes(encryptKdfKey));

                byte[] challenge = transaction.getChallenge();

                // Sign the challenge with the keyring's device only key
                String algoKey = transaction.getKeyring().getId() + "_" + IAuthenticatorFactor.TYPE.DEVICE_ONLY.name();

                // The alias joins the keyring id, an underscore and DEVICE_ONLY; a keyring id of
                // "k1" gives "k1_DEVICE_ONLY".
                EncryptionUtil encryptionUtils = new EncryptionUtil();
                encryptionUtils.initializeSignature(algoKey);

                Signature sign = encryptionUtils.getSignature();
                // The challenge must be fed to update before sign, since sign covers only the
                // bytes given so far.
                sign.update(challenge);

                byte[] bytes = sign.sign();

                String encryptedDeviceToken = StringUtils.encodeBytes(bytes);

                // The encoded signature goes under clientChallenge.
                json.put("clientChallenge", encryptedDeviceToken);

            } catch (final Exception e) {
                // Every error in this block, JSON ones included, becomes a CcmidException, and the
                // outer method passes it through unchanged.
                throw new CcmidException("Error building JSON request", e);
            }
        }
        return json;
    }

}
