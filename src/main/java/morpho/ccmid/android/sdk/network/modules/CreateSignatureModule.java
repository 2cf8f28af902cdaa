/*
 * Sends a CREATE_SIGNATURE event for a pending transaction. execute validates the transaction,
 * builds the event URL from its id, gets the body from buildRequestBody, adds an optional
 * UNIQUE_ID and posts; a 2xx reply yields an empty Bundle. The body carries a key derived from the
 * previous and current SRP passwords, encrypted with the current crypto context. When the
 * transaction has both a sender name and a description, the body also carries an encrypted SHA-256
 * digest of its display data. The crypto context must hold a precedent SRP context, whose password
 * is always used and whose encryption is used under an enhanced key encryption policy.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.os.Bundle;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.PendingTransaction;
import morpho.ccmid.utils.CcmidByteUtil;
import morpho.ccmid.utils.StringUtils;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSignatureModule extends GenericNetworkModule<Bundle> {
	public static final String TAG = "CreateSignatureModule";

	public CreateSignatureModule(Context context) {
		// Transaction = PendingTransaction
		super(NetworkRequest.CREATE_SIGNATURE, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
	}

	/**
	 * The transaction must be a PendingTransaction; a null one is rejected before any URL or body
	 * is built.
	 */
	public Bundle execute(NetworkParameter parameter) throws CcmidException {

		Context context = parameter.getContext();
		CryptoContext cryptoContext = parameter.getCryptoContext();
		Bundle bundle = parameter.getBundle();

		PendingTransaction pendingTransaction = (PendingTransaction) parameter.getTransaction();

		if (pendingTransaction == null) {
			throw new IllegalArgumentException("Transaction can't be null");
		}

		String transaction = pendingTransaction.getId();

		NetworkEvent event = NetworkEvent.CREATE_SIGNATURE;
		String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()),
				transaction, "events", event, context);

		// buildRequestBody checks the transaction for null again, since it is public and can be
		// called on its own.
		JSONObject requestObject = buildRequestBody(parameter, event);
		// Add unique_id in the JSON object if needed
		if (bundle.containsKey("UNIQUE_ID") && bundle.getString("UNIQUE_ID") != null) {
			try {
				requestObject.put("UNIQUE_ID", bundle.getString("UNIQUE_ID"));
			} catch (JSONException e) {
				// A JSON failure here is only printed, and the post proceeds without UNIQUE_ID.
				e.printStackTrace();
			}
		}

		executePost(context, TAG, url, requestObject);
		// Integer division keeps only the hundreds digit, so 200 or 201 count as success and 500 /
		// 100 = 5 goes to handleFailure.
		if (getStatusCode() / 100 == 2) {
			return new Bundle();
		}
		// In case of error
		handleFailure(cryptoContext, getStatusCode(), getLastException(), getResponseJson());
		// Reached only if handleFailure returns without throwing.
		return null;
	}

	/**
	 * @param parameter
	 * @param event
	 * @throws SecurityException
	 * @throws CcmidException
	 */
	public JSONObject buildRequestBody(NetworkParameter parameter, NetworkEvent event) throws SecurityException,
			CcmidException {
		CryptoContext cryptoContext = parameter.getCryptoContext();
		JSONObject jsonObject = buildRequestJson(event, parameter.getBundle());
		try {
			PendingTransaction transaction = (PendingTransaction) parameter.getTransaction();
			if (transaction == null) {
				throw new IllegalArgumentException("Transaction can't be null");
			}

			// deriveKey combines the previous SRP password first and the current one second;
			// swapping the arguments gives a different key.
			byte[] precedentSRPPassword = cryptoContext.getPrecedentSRPContext().getPassword();
			// Derive the key from the previous and the current password
			byte[] bytes = CcmidByteUtil.deriveKey(precedentSRPPassword, cryptoContext.getPassword());

			// A Enhanced Security Policy is set in the keyring
			if (transaction.getKeyring().getPolicy().getEnhancedSecurity() != null
					&& transaction.getKeyring().getPolicy().getEnhancedSecurity().isEnhancedKeyEncryption()) {
				// Under enhanced key encryption the derived key is first encrypted with the
				// previous SRP context and then, on the next step, with the current one, so the
				// current layer is outermost. Without the policy, only the current layer is
				// applied.
				bytes = cryptoContext.getPrecedentSRPContext().encryptData(bytes, this.useKeyDerivation);
			}

			bytes = cryptoContext.encryptData(bytes, this.useKeyDerivation);
			// Base64 encoding
			jsonObject.put("encryptedKdfAppKeyPin", new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes)));

			// The digest is added only when both sender name and description are non-empty;
			// otherwise encryptedRequestInfo is absent from the body.
			if (!StringUtils.isEmpty(transaction.getSenderName()) && !StringUtils.isEmpty(transaction.getDescription())) {

				// The digest covers sender name, visual, description and data-to-sign
				// representation in that order, the two byte arrays only when non-null. Reordering
				// or dropping any part changes the hash. The strings are turned into bytes with
				// the platform default charset.
				MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
				messageDigest.update(transaction.getSenderName().getBytes());

				if (transaction.getVisual() != null) {
					messageDigest.update(transaction.getVisual());
				}

				messageDigest.update(transaction.getDescription().getBytes());

				if (transaction.getDataToSignRepresentation() != null) {
					messageDigest.update(transaction.getDataToSignRepresentation());
				}

				byte[] messageDigestBytes = messageDigest.digest();

				// Encrypt the message digest
				messageDigestBytes = cryptoContext.encryptData(messageDigestBytes, this.useKeyDerivation);
				// The 32-byte SHA-256 digest is encrypted with the current crypto context before
				// Base64 encoding.
				jsonObject.put("encryptedRequestInfo", new String(org.apache.commons.codec.binary.Base64
						.encodeBase64(messageDigestBytes)));
			}

		} catch (NoSuchAlgorithmException e) {
			// Checked failures map to CcmidException subtypes; unlike
			// CreateApplicationInstanceModule, they are not passed through attachRequestInfo.
			throw new CcmidServiceException("Unable to instanciate algorithm", e);
		} catch (JSONException e) {
			throw new CcmidRequestValidationFailureException("Unable to parse server response", e);
		} catch (GeneralSecurityException e) {
			throw new CcmidServiceException("Unable to secure data", e);
		}
		return jsonObject;
	}

	@Override
	public String resolveUrl(Context context, String urlRoot) {
		// The API version is read per server URL and substituted for {version}.
		return resolveVersionedUrl("api/{version}/transactions/signatures",
				AccountSettingsDAO.getInstance().getApiVersion(context, urlRoot));
	}
}
