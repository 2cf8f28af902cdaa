/*
 * Deletes an account on the server by posting a DELETE_KEYRING event for the given transaction to
 * the deleteKeyrings endpoint. The body carries a wipe flag derived from the bundle's
 * DETACH_ACCOUNT option, plus an optional UNIQUE_ID. A 2xx reply yields an empty Bundle.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage the deletion of the account
 * 
 */

public class DeleteAccountModule extends GenericNetworkModule<Bundle> {

	public static final String TAG = "DeleteAccountModule";

	public DeleteAccountModule(Context context) {
		super(NetworkRequest.DELETE_ACCOUNT, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
	}

	/**
	 * Execute deletion module
	 * 
	 * @param parameter
	 *            network parameters
	 */
	public Bundle execute(NetworkParameter parameter) throws CcmidException {
		try {
			Context context = parameter.getContext();
			CryptoContext cryptoContext = parameter.getCryptoContext();
			Bundle bundle = parameter.getBundle();

			Transaction transaction = parameter.getTransaction();

			// A null transaction raises IllegalArgumentException, which escapes uncaught because
			// only JSONException is handled here.
			if (transaction == null) {
				throw new IllegalArgumentException("Transaction can't be null");
			}

			String transactionId = transaction.getId();

			NetworkEvent event = NetworkEvent.DELETE_KEYRING;
			String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()), transactionId, "events", event,
					context);

			// wipe is the inverse of DETACH_ACCOUNT, which defaults to false. With no flag the
			// body gets "wipe": true, and with DETACH_ACCOUNT set to true it gets "wipe": false.
			boolean detach = bundle.getBoolean("DETACH_ACCOUNT", false);
			JSONObject jsonObject = buildRequestJson(event, bundle);
			jsonObject.put("wipe", !detach);

			// Add unique_id
			if (bundle.containsKey("UNIQUE_ID") && bundle.getString("UNIQUE_ID") != null) {
				// Added only when the key is present and its value is non-null.
				jsonObject.put("UNIQUE_ID", bundle.getString("UNIQUE_ID"));
			}

			executePost(context, TAG, url, jsonObject);
			// Any status from 200 to 299 counts as success; 404 / 100 = 4 goes to handleFailure.
			if (getStatusCode() / 100 == 2) {
				return new Bundle();
			}
			// In case of error
			handleFailure(cryptoContext, getStatusCode(), getLastException(), getResponseJson());
		} catch (JSONException e) {
			// JSON errors from building the body are reported as a CcmidNetworkException.
			throw new CcmidNetworkException("Unable to get data from remote server", e);
		}
		// Reached only if handleFailure returns without throwing.
		return null;
	}

	@Override
	public String resolveUrl(Context context, String urlRoot) {
		return resolveVersionedUrl("api/{version}/transactions/deleteKeyrings",
				AccountSettingsDAO.getInstance().getApiVersion(context, urlRoot));
	}
}
