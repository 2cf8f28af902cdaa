/*
 * Registers a device-only instance on a registration transaction by posting a CREATE_DEVICE_ONLY
 * event to the versioned registrations endpoint. executeCreateDeviceOnly builds the event URL from
 * the server URL and the transaction id, takes the body from buildCreateRequestBody, adds
 * UNIQUE_ID when the caller's bundle has it, and posts it. A 2xx status returns a bundle holding
 * an accepted EnrolmentData; any other status goes to handleFailure. When AUTHENTICATION_DATA is
 * present, the body also carries the device public key and an encrypted app key derived from the
 * stored TK and the application instance id.
 */
package morpho.ccmid.android.sdk.network.modules.deviceonly;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.modules.GenericNetworkModule;
import morpho.ccmid.android.sdk.network.modules.NetworkRequest;
import morpho.ccmid.android.sdk.network.responses.EnrolmentData;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.StringUtils;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.utils.CcmidByteUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to create device only transaction.
 */
public class CreateDeviceOnlyInstanceModule extends GenericNetworkModule<Bundle> {

    /** The Constant TAG. */
    public static final String TAG = "CreateDeviceOnlyInstanceModule";

    /**
     * Instantiates a new create device only instance module.
     *
     * @param context the context
     */
    public CreateDeviceOnlyInstanceModule(final Context context) {
        // getStatusCode and getResponseJson take no arguments, so they report the last executePost
        // made on this instance.
        super(NetworkRequest.CREATE_DEVICE_ONLY, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
    }

    /**
     * Sends the device only creation event of the registration transaction.
     *
     * @param networkParameter the network parameter
     * @return the bundle holding the enrolment data
     * @throws CcmidException on request or response failure
     */
    public Bundle executeCreateDeviceOnly(final NetworkParameter networkParameter) throws CcmidException {
        try {
            final Context context = networkParameter.getContext();
            final CryptoContext cryptoContext = networkParameter.getCryptoContext();
            final Bundle parameter = networkParameter.getBundle();

            NetworkEvent creationEvent = NetworkEvent.CREATE_DEVICE_ONLY;

            // Only a RegistrationTransaction passes this cast; any other type throws
            // ClassCastException, and a null transaction fails on getId. The last catch below
            // wraps both.
            final Transaction transaction = (RegistrationTransaction) networkParameter.getTransaction();

            // The base server URL and the versioned path from resolveUrl are joined with the
            // transaction id, the "events" segment and the event.
            final String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()),
                    transaction.getId(),
                    "events", creationEvent, context);
            final JSONObject jsonObject = buildCreateRequestBody(networkParameter, creationEvent);
            // containsKey is true even for a stored null, and org.json drops a key put with a null
            // value, so no UNIQUE_ID field is sent then. A JSONException here is only printed and
            // the post still happens.
            if (parameter.containsKey("UNIQUE_ID")) {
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

            // Integer division keeps the hundreds digit: 200 and 204 give 2 and succeed, while 302
            // gives 3 and 404 gives 4.
            if (status / 100 == 2) {
                // Built from fixed values, so the response body is not read on success.
                final EnrolmentData enrolmentData = new EnrolmentData(0, 1, IEnrolmentData.STATUS_ENROLLMENT.ACCEPTED, "");
                bundle.putParcelable("ENROLMENT_DATA", enrolmentData);
            } else {
                // If handleFailure returns instead of throwing, the caller gets the empty bundle.
                handleFailure(cryptoContext, getStatusCode(), getLastException(), jsonResult);
            }
            return bundle;
        } catch (final CcmidException e) {
            throw e;
        } catch (final Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    /**
     * Builds the creation request.
     *
     * @param networkParameter the network parameter
     * @param networkEvent the event sent
     * @return the request body
     * @throws SecurityException on security failure
     * @throws CcmidException on failure to build the request
     */
    public JSONObject buildCreateRequestBody(final NetworkParameter networkParameter, final NetworkEvent networkEvent)
            throws SecurityException, CcmidException {
        final Context context = networkParameter.getContext();
        final CryptoContext cryptoContext = networkParameter.getCryptoContext();
        final Bundle parameter = networkParameter.getBundle();
        final JSONObject json = buildRequestJson(networkEvent, parameter);
        try {
            // Without AUTHENTICATION_DATA the body is only the base event JSON.
            if (parameter.containsKey("AUTHENTICATION_DATA")) {

                Transaction transaction = networkParameter.getTransaction();

                final byte[] yPrimeArray = parameter.getByteArray("AUTHENTICATION_DATA");
                json.put("devicePublicKey", StringUtils.encodeBytes(yPrimeArray));

                String applicationId = transaction.getApplicationInstance().getId();

                // The derived key is encrypted by the crypto context under the inherited
                // useKeyDerivation flag before being encoded.
                final byte[] kdf = CcmidByteUtil.deriveKey(TidTkHolder.getInstance(context).getTk()
                                                                                    .getBytes(),
                        applicationId.getBytes());

                final byte[] encryptKdfKey = cryptoContext.encryptData(kdf, useKeyDerivation);

                json.put("encryptedKdfAppKey", StringUtils.encodeBytes(encryptKdfKey));
            }

            return json;
        } catch (final JSONException e) {
            throw new CcmidRequestValidationFailureException("Error building JSON request", e);
        } catch (final Exception e) {
            throw new CcmidException("Error building JSON request", e);
        }
    }

    @Override
    public String resolveUrl(final Context context, final String serverUrl) {
        // {version} takes the API version stored for this server URL.
        return resolveVersionedUrl("api/{version}/transactions/registrations",
                AccountSettingsDAO.getInstance().getApiVersion(context, serverUrl));
    }
}
