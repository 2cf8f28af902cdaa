/*
 * Verifies a device-only update by posting a VERIFY_DEVICE_ONLY event, signed with a device key,
 * to the versioned updateAfs endpoint. executeVerifyUpdate takes the body from
 * buildVerifyUpdateRequestBody, adds a non-null UNIQUE_ID and posts it. On a 2xx status it stores
 * any returned device token and replaces the roaming crypto context on the shared CryptoContext
 * with fresh random keys. Any other status goes to handleFailure. The body builder adds an
 * encrypted app key and a signature over the transaction challenge, made with the keyring's
 * DEVICE_ONLY key.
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
 * The Class VerifyDeviceOnlyUpdateModule.
 */
public class VerifyDeviceOnlyUpdateModule extends GenericNetworkModule<Bundle> {

    /** The Constant TAG. */
    public static final String TAG = "VerifyDeviceOnlyUpdateModule";

    /**
     * Instantiates a new verify device only update module.
     *
     * @param context the android Context
     */
    public VerifyDeviceOnlyUpdateModule(final Context context) {
        // Status and response are read from this instance after executePost, so each call must
        // finish before the next starts.
        super(NetworkRequest.VERIFY_UPDATE_DEVICE_ONLY, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
    }

    /**
     * Sends the device only verification event of the update transaction.
     *
     * @param networkParameter the network parameter
     * @return an empty bundle on success
     * @throws CcmidException on request or response failure
     */
    public Bundle executeVerifyUpdate(final NetworkParameter networkParameter) throws CcmidException {
        try {
            final Context context = networkParameter.getContext();
            final CryptoContext cryptoContext = networkParameter.getCryptoContext();
            final Bundle parameter = networkParameter.getBundle();
            final Transaction transaction = networkParameter.getTransaction();
            // This IllegalArgumentException is wrapped as a validation failure by the outer catch.
            if (transaction == null) {
                throw new IllegalArgumentException("Transaction can't be null");
            }
            final String transactionId = transaction.getId();

            // The URL uses this constant, while the body below uses getVerifyEvent(). Both are
            // VERIFY_DEVICE_ONLY here, but a subclass overriding getVerifyEvent changes only the
            // body's event.
            final NetworkEvent verifyEvent = NetworkEvent.VERIFY_DEVICE_ONLY;

            final String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()), transactionId, "events",
                    verifyEvent, context);

            final JSONObject jsonObject = buildVerifyUpdateRequestBody(networkParameter, getVerifyEvent());
            // The null check keeps a stored null out of the body; a JSONException from put is
            // wrapped by the outer catch.
            if (parameter.containsKey("UNIQUE_ID") && parameter.getString("UNIQUE_ID") != null) {
                jsonObject.put("UNIQUE_ID", parameter.getString("UNIQUE_ID"));
            }

            executePost(context, TAG, url, jsonObject);

            final int status = getStatusCode();
            final JSONObject jsonResult = getResponseJson();

            // Integer division: 200 and 204 give 2 and succeed, while 500 gives 5.
            if (status / 100 == 2) {

                // The token is optional; its string is Base64-decoded before being handed to the
                // authenticator.
                if (jsonResult.has("encryptedDeviceToken")) {
                    final String encryptedDeviceToken = jsonResult.getString("encryptedDeviceToken");
                    final byte[] tokenByteArray = Base64.decodeBase64(encryptedDeviceToken.getBytes());
                    // A ClassCastException from the DeviceClient cast reaches the outer catch, but
                    // a storage failure is only logged and the update still succeeds.
                    try {
                        ((DeviceClient) networkParameter.getClient()).getAuthenticator().storeDeviceToken(tokenByteArray);
                    } catch (IllegalStateException | DeviceAuthException e) {
                        LogUtil.log(Log.ERROR, TAG, "Unable to update device token", e);
                    }
                }

                // New random transcipher key for the roaming context, with its derived key
                byte[] encryptKey = SP800SecureRandomHelper.generateRandomBytes(32);
                // The second key is derived from the new random 32-byte key and a fixed constant,
                // so both change together.
                byte[] hashKey = CcmidByteUtil.deriveKey(encryptKey, "1234".getBytes());

                RoamingCryptoContext roamingCryptoContext = new RoamingCryptoContext();
                roamingCryptoContext.setTranscipherKey(encryptKey);
                roamingCryptoContext.setKdfTrans(hashKey);
                // This overwrites any earlier roaming context on the caller's CryptoContext.
                cryptoContext.setRoamingCryptoContext(roamingCryptoContext);

                final Bundle bundle = new Bundle();
                // An empty bundle means success; the results are the stored token and the new
                // roaming context.
                return bundle;
            } else {
                handleFailure(cryptoContext, getStatusCode(), getLastException(), jsonResult);
            }
            // Reached only if handleFailure returns without throwing, so callers must expect null.
            return null;
        } catch (final CcmidException e) {
            throw e;
        } catch (final Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    /**
     * Gets the verify event.
     *
     * @return the verify event
     */
    public NetworkEvent getVerifyEvent() {
        // Returns the same event as the URL uses; a subclass can override it to change only the
        // body's event.
        return NetworkEvent.VERIFY_DEVICE_ONLY;
    }

    @Override
    public String resolveUrl(final Context context, final String serverUrl) {
        // This path is shared with UpdateDeviceOnlyModule, so update and its verification go to
        // one endpoint.
        return resolveVersionedUrl("api/{version}/transactions/updateAfs", AccountSettingsDAO.getInstance().getApiVersion(context, serverUrl));
    }

    /**
     * Build Verify Request
     */
    @TargetApi(Build.VERSION_CODES.M)
    public JSONObject buildVerifyUpdateRequestBody(final NetworkParameter networkParameter, final NetworkEvent verifyEvent) throws SecurityException,
            CcmidException {
        // Only the presence of AUTHENTICATION_DATA is checked; its bytes are not read and no
        // devicePublicKey is added. Exceptions from buildRequestJson are outside the try and
        // propagate as they are.
        final Context context = networkParameter.getContext();
        final CryptoContext cryptoContext = networkParameter.getCryptoContext();
        final Bundle parameter = networkParameter.getBundle();
        final JSONObject json = buildRequestJson(verifyEvent, parameter);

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

                // The key alias is the keyring id plus "_DEVICE_ONLY"; for a keyring id "k1" that
                // is "k1_DEVICE_ONLY".
                EncryptionUtil encryptionUtils = new EncryptionUtil();
                encryptionUtils.initializeSignature(algoKey);

                Signature sign = encryptionUtils.getSignature();
                // update must precede sign, which covers only the bytes supplied so far.
                sign.update(challenge);

                byte[] bytes = sign.sign();

                String encryptedDeviceToken = StringUtils.encodeBytes(bytes);

                // The encoded signature is sent as clientChallenge.
                json.put("clientChallenge", encryptedDeviceToken);

            } catch (final Exception e) {
                // All errors here, JSON ones included, become a plain CcmidException, and
                // executeVerifyUpdate rethrows it unchanged.
                throw new CcmidException("Error building JSON request", e);
            }
        }
        return json;
    }

}
