/*
 * Sends an UPDATE_DEVICE_ONLY event for an existing transaction to the versioned updateAfs
 * endpoint. executeUpdateDeviceOnly resolves the event URL, takes the body from
 * buildUpdateRequestBody, adds a non-null UNIQUE_ID, posts it and reads the status and response.
 * On a 2xx status it returns a bundle that echoes the caller's UNIQUE_ID, and any other status
 * goes to handleFailure. When AUTHENTICATION_DATA is supplied, the body builder adds the device
 * public key and an encrypted app key derived from the stored TK and the application instance id.
 */
package morpho.ccmid.android.sdk.network.modules.deviceonly;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.modules.GenericNetworkModule;
import morpho.ccmid.android.sdk.network.modules.NetworkRequest;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.StringUtils;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.utils.CcmidByteUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class UpdateDeviceOnlyModule.
 */
public class UpdateDeviceOnlyModule extends GenericNetworkModule<Bundle> {

    /** The Constant TAG. */
    public static final String TAG = "UpdateDeviceOnlyModule";

    /**
     * Instantiates a new update device only module.
     *
     * @param context the context
     */
    public UpdateDeviceOnlyModule(final Context context) {
        // Status and response are read back from this instance after executePost, so the post must
        // come first.
        super(NetworkRequest.UPDATE_DEVICE_ONLY, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
    }

    /**
     * Sends the device only update event of the transaction.
     *
     * @param networkParameter the network parameter
     * @return the bundle holding the unique id, if any
     * @throws CcmidException on request or response failure
     */
    public Bundle executeUpdateDeviceOnly(final NetworkParameter networkParameter) throws CcmidException {
        try {
            final Context context = networkParameter.getContext();
            final CryptoContext cryptoContext = networkParameter.getCryptoContext();
            final Bundle parameter = networkParameter.getBundle();

            final NetworkEvent updateEvent = NetworkEvent.UPDATE_DEVICE_ONLY;

            // Any Transaction subtype is accepted; a null one fails on getId and is wrapped by the
            // last catch.
            final Transaction transaction = networkParameter.getTransaction();

            final String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()),
                    transaction.getId(),
                    "events", updateEvent, context);

            final JSONObject jsonObject = buildUpdateRequestBody(networkParameter, updateEvent);
            // The null check keeps a stored null from reaching put, so the field is either a real
            // string or absent.
            if (parameter.containsKey("UNIQUE_ID") &&  parameter.getString("UNIQUE_ID") != null) {
                try {
                    jsonObject.put("UNIQUE_ID", parameter.getString("UNIQUE_ID"));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            executePost(context, TAG, url, jsonObject);

            final Bundle bundle = new Bundle();

            final int status = getStatusCode();
            final JSONObject jsonResult = getResponseJson();

            // Integer division: 200 and 299 both give 2, while 301 gives 3.
            if (status / 100 == 2) {
                // The returned id comes from the caller's bundle, not from the server response,
                // which is not read on success.
                if (parameter.containsKey("UNIQUE_ID") &&  parameter.getString("UNIQUE_ID") != null) {
                    bundle.putString("UNIQUE_ID", parameter.getString("UNIQUE_ID"));
                }
            } else {
                // If handleFailure returns normally, an empty bundle is returned.
                handleFailure(cryptoContext, getStatusCode(), getLastException(), jsonResult);
            }
            return bundle;
        } catch (final CcmidException e) {
            throw e;
        } catch (final Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    @Override
    public String resolveUrl(final Context context, final String serverUrl) {
        // This path is shared with VerifyDeviceOnlyUpdateModule.
        return resolveVersionedUrl("api/{version}/transactions/updateAfs", AccountSettingsDAO.getInstance().getApiVersion(context, serverUrl));
    }

    public JSONObject buildUpdateRequestBody(NetworkParameter networkParameter, final NetworkEvent updateEvent)
            throws SecurityException, CcmidException {
        final Context context = networkParameter.getContext();
        final CryptoContext cryptoContext = networkParameter.getCryptoContext();
        final Bundle parameter = networkParameter.getBundle();
        final JSONObject json = buildRequestJson(updateEvent, parameter);
        try {
            // Only when this key is present does the body carry key material; otherwise it is the
            // base event JSON.
            if (parameter.containsKey("AUTHENTICATION_DATA")) {

                Transaction transaction = networkParameter.getTransaction();

                final byte[] yPrimeArray = parameter.getByteArray("AUTHENTICATION_DATA");
                json.put("devicePublicKey", StringUtils.encodeBytes(yPrimeArray));

                String applicationId = transaction.getApplicationInstance().getId();

                // The key is derived from the TK string's bytes and the application instance id's
                // bytes. It is then encrypted under the inherited useKeyDerivation flag and
                // encoded as encryptedKdfAppKey.
                final byte[] kdf = CcmidByteUtil.deriveKey(TidTkHolder.getInstance(context).getTk()
                                                                                    .getBytes(),
                        applicationId.getBytes());

                final byte[] encryptKdfKey = cryptoContext.encryptData(kdf, useKeyDerivation);

                json.put("encryptedKdfAppKey", StringUtils.encodeBytes(encryptKdfKey));
            }

            return json;
        } catch (final JSONException e) {
            // JSON errors become validation failures; every other error, including a
            // CcmidException from encryptData, is rewrapped as a CcmidException.
            throw new CcmidRequestValidationFailureException("Error building JSON request", e);
        } catch (final Exception e) {
            throw new CcmidException("Error building JSON request", e);
        }
    }
}
