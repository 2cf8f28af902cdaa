/*
 * Registers an app instance's key material with the server during a registration transaction.
 * generateKeyPair drives the flow: it builds a request in which buildKeyPairRequest starts device
 * authentication and Base64-encodes the client random and device public key alongside the stored
 * tid. It then posts the request to the URL built from resolveUrl. On success,
 * parseKeyPairResponse turns the reply into a KeygenResponse that is returned in a Bundle together
 * with the session ids. Status code and response JSON are read from base-class state set by
 * executePost, so they are only meaningful after that call.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.ExceptionUtil;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.sdk.data.Transaction;
import morpho.etis.android.sdk.deviceauthenticator.client.DeviceAuthenticator;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;
import morpho.etis.deviceauthenticator.messages.DeviceKeyMaterial;
import morpho.etis.deviceauthenticator.messages.KeygenResponse;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateAppInstanceKeyPairModule extends GenericNetworkModule<Bundle> {

    public static final String TAG = "GenerateAppInstanceKeyPairModule";

    public GenerateAppInstanceKeyPairModule(Context context) {
        // Binds this module to the GENERATE_APP_INSTANCE_KEYPAIR request type and the engine's
        // synchronous HTTP client.
        super(NetworkRequest.GENERATE_APP_INSTANCE_KEYPAIR, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
    }

    public Bundle generateKeyPair(final NetworkParameter parameter) throws CcmidException {

        try {
            Context context = parameter.getContext();
            CryptoContext cryptoContext = parameter.getCryptoContext();
            Bundle inData = parameter.getBundle();

            NetworkEvent event = NetworkEvent.GENERATE_APP_INSTANCE_KEYPAIR;

            String url;
            JSONObject keyPairJson;

            // The cast fails with ClassCastException if the parameter carries a transaction that
            // is not a RegistrationTransaction.
            Transaction transaction = (RegistrationTransaction) parameter.getTransaction();

            url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()), transaction.getId(), "events", event, context);
            keyPairJson = buildKeyPairRequest(parameter, event);

            // UNIQUE_ID is sent only when present and non-null. If putting it fails, the error is
            // only printed and the request still goes out without it.
            if (inData.containsKey("UNIQUE_ID") && inData.getString("UNIQUE_ID") != null) {
                try {
                    keyPairJson.put("UNIQUE_ID", inData.getString("UNIQUE_ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            executePost(context, TAG, url, keyPairJson);

            // Integer division groups statuses by hundreds: 201 / 100 = 2 is success, while 304 /
            // 100 = 3 falls through to handleFailure.
            if (getStatusCode() / 100 == 2) {

                KeygenResponse keygenResponse = parseKeyPairResponse(getResponseJson());
                Bundle outData = new Bundle();

                // Copied even when absent from the input, in which case getString yields null and
                // null is stored.
                outData.putString("APP_INSTANCE_SESSION_ID", inData.getString("APP_INSTANCE_SESSION_ID"));

                if (inData.containsKey("REGISTRATION_SESSION_ID")) {
                    outData.putString("REGISTRATION_SESSION_ID", inData.getString("REGISTRATION_SESSION_ID"));
                }

                // The transaction's unique id is updated only after a successful response, so a
                // failed request leaves it unchanged.
                if (inData.containsKey("UNIQUE_ID") && inData.getString("UNIQUE_ID") != null) {
                    transaction.setUniqueId(inData.getString("UNIQUE_ID"));
                }

                outData.putSerializable("DEVICE_REGISTRATION_KEYGEN_RESPONSE", keygenResponse);

                return outData;
            }

            handleFailure(cryptoContext, getStatusCode(), getLastException(), getResponseJson()); // throws an exception
        } catch (CcmidException e) {
            throw attachRequestInfo(e);
        }

        // Callers see null only if handleFailure returns without throwing.
        return null;
    }

    public JSONObject buildKeyPairRequest(final NetworkParameter parameter, NetworkEvent event) throws SecurityException, CcmidException {

        Context context = parameter.getContext();
        CryptoContext cryptoContext = parameter.getCryptoContext();
        JSONObject json = buildRequestJson(event, parameter.getBundle());

        RegistrationTransaction transaction = (RegistrationTransaction) parameter.getTransaction();

        // The tid is looked up per server URL, so each server keeps its own app instance id.
        String tid = TidTkHolder.getInstance(context).getTid(cryptoContext.getServerUrl());
        AuthenticatorClient deviceAuthClient = parameter.getClient();
        DeviceKeyMaterial deviceKeyMaterial;

        byte[] encodedBytes;
        try {
            // The client must be a DeviceAuthenticator or the cast throws. Starting authentication
            // first means a failure aborts before any key fields are added to the JSON.
            deviceKeyMaterial = ((DeviceAuthenticator) deviceAuthClient).startAuthentication();
            json.put("appInstanceId", tid);
            encodedBytes = deviceKeyMaterial.getClientRandom();
            json.put("clientRandom", new String(Base64.encodeBase64(encodedBytes)));
            encodedBytes = deviceKeyMaterial.getDevicePublicKey();
            json.put("devicePublicKey", new String(Base64.encodeBase64(encodedBytes)));
        } catch (DeviceAuthException e) {
            // Wraps the device error with the request info and adds the client's tid, serverId and
            // storageId so the failing authenticator state can be identified.
            ExceptionUtil util = new ExceptionUtil(attachRequestInfo(new CcmidDeviceAuthenticationException("Unable to initialize registration", e)));
            util.addInfo("deviceauth.tid", deviceAuthClient.getTid());
            util.addInfo("deviceauth.serverId", deviceAuthClient.getServerId());
            util.addInfo("deviceauth.storageId", deviceAuthClient.getStorageId());
            throw util.getException();
        } catch (JSONException e) {
            // A failed put is reported as a request validation failure, with the request info
            // attached.
            throw attachRequestInfo(new CcmidRequestValidationFailureException("Unable to parse server response", e));
        }

        return json;
    }

    public final KeygenResponse parseKeyPairResponse(JSONObject json) throws CcmidException {

        KeygenResponse keygenResponse = new KeygenResponse();
        try {
            // Each field is optional; a missing key leaves that KeygenResponse field unset, and a
            // non-string value raises JSONException.
            if (json.has("serverRandom")) {
                keygenResponse.setServerRandom(Base64.decodeBase64(json.getString("serverRandom").getBytes()));
            }

            if (json.has("serverCertificate")) {
                keygenResponse.setServerCertificate(Base64.decodeBase64(json.getString("serverCertificate").getBytes()));
            }

            if (json.has("signature")) {
                keygenResponse.setSignature(Base64.decodeBase64(json.getString("signature").getBytes()));
            }
        } catch (JSONException e) {
            throw attachRequestInfo(new CcmidRequestValidationFailureException("Unable to parse network response.", e));
        }

        return keygenResponse;
    }

    @Override
    public String resolveUrl(Context context, String serverUrl) {
        // The {version} placeholder is filled with the API version stored for this server's
        // account settings.
        return resolveVersionedUrl("api/{version}/transactions/registrations", AccountSettingsDAO.getInstance().getApiVersion(context, serverUrl));
    }

}
