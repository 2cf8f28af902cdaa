/*
 * Opens a B2C authentication transaction on the server for an existing app instance session.
 * execute requires a session id and a keyring id in the bundle. It posts the keyring id to the
 * authentications endpoint with the session id in the Authorization header. On a 2xx reply it
 * builds an AuthenticationTransaction from the response, the crypto context and the server's tid,
 * and copies the session id onto it.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.AuthenticationTransaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * B2C transaction challenge creation
 * 
 */
public class CreateB2CAuthenticationTransactionModule extends GenericNetworkModule<AuthenticationTransaction> {

	public static final String TAG = "CreateB2CAuthenticationTransactionModule";

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public CreateB2CAuthenticationTransactionModule(Context context) {
		// Transaction = AuthenticationTransaction
		super(NetworkRequest.CREATE_B2C_AUTHENTICATION_TRANSACTION, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
	}

	/**
	 * A missing session or keyring id raises IllegalArgumentException, which is not caught here
	 * and reaches the caller unwrapped.
	 */
	public AuthenticationTransaction execute(NetworkParameter parameter) throws CcmidException {

		try {
			Context context = parameter.getContext();
			CryptoContext cryptoContext = parameter.getCryptoContext();
			Bundle bundle = parameter.getBundle();

			String sessionId = bundle.getString("APP_INSTANCE_SESSION_ID");
			if (sessionId == null) {
				throw new IllegalArgumentException("The session id is null");
			}

			String keyringId = bundle.getString("KEYRING_ID");
			if (keyringId == null) {
				throw new IllegalArgumentException("The keyring id is null");
			}
			// Prepare the url to send the request
			String url = buildUrl(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()), null, null);

			// Prepare the headers to send the request with the session id
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Accept", "application/json");
			// Example: a session id of abc gives the header value "AppInstanceSession id=abc".
			headers.put("Authorization", "AppInstanceSession id=" + sessionId);

			// Get the entity to send with the request
			JSONObject requestObject = buildRequestJson(null, bundle);
			// buildRequestJson gets no event here; keyringId is the only field added on top of it.
			requestObject.put("keyringId", keyringId);

			// Execute the post
			executePost(context, TAG, url, requestObject, headers);
			int status = getStatusCode();
			JSONObject response = getResponseJson();
			// Any 2xx status counts as success, for example 200 or 201; every other code goes to
			// handleFailure.
			if (status / 100 == 2) {
				// Success
				String tid = TidTkHolder.getInstance(context).getTid(cryptoContext.getServerUrl());
				AuthenticationTransaction transaction = new AuthenticationTransaction(response, cryptoContext, tid);
				// The session id used for this request is copied onto the new transaction's
				// session context.
				transaction.getSessionContext().setAppInstanceSessionId(sessionId);
				return transaction;
			} else {
				// Fail
				handleFailure(cryptoContext, getStatusCode(), getLastException(), response);
			}
		} catch (JSONException e) {
			// JSON errors are rethrown as a validation failure without attachRequestInfo, unlike
			// CreateApplicationInstanceModule.
			throw new CcmidRequestValidationFailureException("Unable to parse", e);
		}
		// Reached only if handleFailure returns without throwing.
		return null;
	}

	@Override
	public String resolveUrl(Context context, String urlRoot) {
		return resolveVersionedUrl("api/{version}/transactions/authentications",
				AccountSettingsDAO.getInstance().getApiVersion(context, urlRoot));
	}

}
