/*
 * Registers an application instance with the server as the closing step of a registration
 * transaction. execute builds the URL for the transaction's CREATE_APP_INSTANCE event and asks
 * buildRequestBody for a JSON body. That body holds the app instance id, an encrypted SRP verifier
 * with its salt, an encrypted key derived from the password, and the device authenticator's
 * registration material. On a 2xx reply execute marks the SRP key as saved, turns the reply into a
 * RegistrationResponse with parseResponse and hands it to the device authenticator to finish. The
 * authenticator client must be a DeviceAuthenticator, because both processResponse and
 * completeAuthentication are reached through that cast.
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
import morpho.ccmid.android.sdk.storage.CcmidTerminalPrefs;
import morpho.ccmid.android.sdk.storage.TidTkHolder;
import morpho.ccmid.android.sdk.util.ExceptionUtil;
import morpho.ccmid.android.sdk.util.SP800SecureRandomHelper;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.api.network.SRPUtil;
import morpho.ccmid.sdk.data.RegistrationTransaction;
import morpho.ccmid.utils.CcmidByteUtil;
import morpho.ccmid.utils.StringUtils;
import morpho.etis.android.sdk.deviceauthenticator.client.DeviceAuthenticator;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;
import morpho.etis.deviceauthenticator.messages.KeygenResponse;
import morpho.etis.deviceauthenticator.messages.RegistrationKeyMaterial;
import morpho.etis.deviceauthenticator.messages.RegistrationResponse;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an application instance ie. register account server side
 * 
 */
public class CreateApplicationInstanceModule extends GenericNetworkModule<Bundle> {

	/**
	 * Log tag passed to executePost for this module's requests.
	 */
	public static final String TAG = "CreateApplicationInstanceModule";

	/**
	 * Binds the module to the CREATE_APP_INSTANCE request and to the synchronous CCMID HTTP client
	 * obtained from NetworkEngine.getInstance for this context.
	 */
	public CreateApplicationInstanceModule(Context context) {
		// Transaction = RegistrationTransaction
		super(NetworkRequest.CREATE_APP_INSTANCE, NetworkEngine.getInstance(context).getSyncHttpClientCcmid());
	}

	/**
	 * Returns an empty Bundle on a 2xx reply. The parameter's transaction must be a
	 * RegistrationTransaction, because its id becomes part of the event URL.
	 */
	public Bundle execute(NetworkParameter parameter) throws CcmidException {
		AuthenticatorClient client = parameter.getClient();
		try {
			Context context = parameter.getContext();
			CryptoContext cryptoContext = parameter.getCryptoContext();
			Bundle bundle = parameter.getBundle();

			NetworkEvent event = NetworkEvent.CREATE_APP_INSTANCE;
			// Any other transaction type fails this cast with a ClassCastException before any
			// request is made.
			RegistrationTransaction registrationTransaction = (RegistrationTransaction) parameter.getTransaction();

			String url = buildUrlWithEvent(cryptoContext.getServerUrl(), resolveUrl(context, cryptoContext.getServerUrl()),
					registrationTransaction.getId(), "events", event, context);
			// Building the body already calls processResponse on the device authenticator, so this
			// step must come before the post and before completeAuthentication below.
			JSONObject requestObject = buildRequestBody(parameter, event);

			// Add unique_id to the JSON object if needed
			if (bundle.containsKey("UNIQUE_ID")) {
				// A JSON failure here is only printed, and the request still goes out without
				// UNIQUE_ID.
				try {
					requestObject.put("UNIQUE_ID", bundle.getString("UNIQUE_ID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			executePost(context, TAG, url, requestObject);
			// Integer division keeps only the hundreds digit: 201 / 100 = 2 counts as success,
			// while 409 / 100 = 4 goes to handleFailure.
			if (getStatusCode() / 100 == 2) {
				// If all is ok
				// The temporary SRP is no more valid as the flag "confirmed" is
				// set
				if (!StringUtils.isEmpty(cryptoContext.getSrpKey())) {
					// Skipped when the crypto context holds no SRP key, so in that case the
					// terminal preferences are not touched.
					CcmidTerminalPrefs.getInstance(context).saveSrpKey(context, cryptoContext.getSrpKey(), true);
				}

				// Finalize the device registration
				RegistrationResponse response = parseResponse(getResponseJson());
				((DeviceAuthenticator) client).completeAuthentication(response);
				// The caller gets no data back; success is signalled only by a non-null Bundle,
				// after completeAuthentication has returned without error.
				return new Bundle();
			} else {
				// In case of error
				handleFailure(cryptoContext, getStatusCode(), getLastException(), getResponseJson());
			}
		} catch (CcmidException e) {
			// CcmidExceptions from URL building, body building or handleFailure are rethrown after
			// passing through attachRequestInfo.
			throw attachRequestInfo(e);
		} catch (DeviceAuthException e) {
			// Failures of completeAuthentication are wrapped as CcmidDeviceAuthenticationException
			// and tagged with the client's identity, name, identity hash and key id, like the
			// handler in buildRequestBody but with a message for the finishing step.
			ExceptionUtil exception = new ExceptionUtil(attachRequestInfo(new CcmidDeviceAuthenticationException(
					"Unable to finish device registration", e)));
			exception.addInfo("deviceauth.tid", client.getIdentity());
			exception.addInfo("deviceauth.serverId", client.getName());
			exception.addInfo("deviceauth.storageId", client.getIdentityHash());
			exception.addInfo("deviceauth.keyId", client.getKeyId());
			throw exception.toException();
		}
		// Reached only if handleFailure returns without throwing.
		return null;
	}

	/**
	 * Prepare the SRP and other verifier
	 * 
	 * @param parameter
	 *            context
	 * @param event
	 *            event type
	 * @return the request body
	 * @throws SecurityException
	 * @throws CcmidException
	 */
	public JSONObject buildRequestBody(NetworkParameter parameter, NetworkEvent event) throws SecurityException,
			CcmidException {
		AuthenticatorClient client = parameter.getClient();
		Context context = parameter.getContext();
		CryptoContext cryptoContext = parameter.getCryptoContext();
		Bundle bundle = parameter.getBundle();
		// Starts from the common event JSON built from the bundle; the registration fields below
		// are added on top of it.
		JSONObject bodyObject = buildRequestJson(event, bundle);
		try {
			// Add salt and pin encrypted verifier
			byte[] tid = TidTkHolder.getInstance(context).getTid(cryptoContext.getServerUrl()).getBytes();
			byte[] tk = TidTkHolder.getInstance(context).getTk().getBytes();
			bodyObject.put("appInstanceId", new String(tid));
			final MessageDigest messageDigest = SRPUtil.getMessageDigest();

			// Prepare SRP
			String srpKey = null;
			// A previously saved SRP key takes priority over the temporary one carried by the
			// crypto context.
			if (CcmidTerminalPrefs.getInstance(context).hasSavedSrpKey()) {
				// Case where you use the saved SRP
				srpKey = CcmidTerminalPrefs.getInstance(context).getSavedSrpKey();
			} else {
				// Case where you use the temporary SRP
				srpKey = cryptoContext.getSrpKey();
			}

			// Generate random bytes for the salt
			final byte[] salt = SP800SecureRandomHelper.generateRandomBytes();
			// A new salt is drawn on every call, so the encrypted verifier differs from one built
			// body to the next; the salt itself is sent Base64-encoded.
			bodyObject.put("zkAppKeySalt", new String(Base64.encodeBase64(salt)));
			// The SRP verifier is computed from tid, tk, salt and the chosen SRP key, converted to
			// an unsigned byte array and then encrypted with the crypto context.
			byte[] encryptedZkAppKey = cryptoContext.encryptData(SRPUtil.asUnsignedByteArray(SRPUtil.computeVerifier(
					messageDigest, tid, tk, salt, srpKey)), this.useKeyDerivation);
			bodyObject.put("encryptedZkAppKey", new String(Base64.encodeBase64(encryptedZkAppKey)));

			// The password goes through deriveKey with tk before encryption, so the body carries
			// the encrypted derived key rather than the password itself.
			byte[] kdfKey = CcmidByteUtil.deriveKey(cryptoContext.getPassword(), tk);
			byte[] encryptedKdfPin = cryptoContext.encryptData(kdfKey, this.useKeyDerivation);
			bodyObject.put("encryptedKdfActivationCodeAppKey", new String(Base64.encodeBase64(encryptedKdfPin)));

			// The keygen response is read from the bundle under this key; processResponse turns it
			// into the encrypted material that is sent below.
			KeygenResponse kgResponse = (KeygenResponse) bundle.getSerializable("DEVICE_REGISTRATION_KEYGEN_RESPONSE");

			// Generate master secret and compute the public one
			RegistrationKeyMaterial response = ((DeviceAuthenticator) client).processResponse(kgResponse);

			// Each of the four byte arrays from the registration key material is sent
			// Base64-encoded under its own JSON name.
			final byte[] encodedMasterSecret = response.getEncryptedMasterSecret();
			bodyObject.put("encryptedMasterSecret", new String(Base64.encodeBase64(encodedMasterSecret)));

			byte[] signature = response.getSignature();
			bodyObject.put("signature", new String(Base64.encodeBase64(signature)));

			byte[] staticId = response.getEncryptedDeviceStaticId();
			bodyObject.put("encryptedDeviceStaticId", new String(Base64.encodeBase64(staticId)));

			byte[] environmentData = response.getEncryptedDeviceEnvironmentData();
			bodyObject.put("encryptedDeviceEnvironmentData", new String(Base64.encodeBase64(environmentData)));

			// The SRP key is sent in clear only when it differs from the default key held in the
			// terminal preferences.
			if (!srpKey.equals(CcmidTerminalPrefs.getInstance(context).getDefaultSrpKey())) {
				bodyObject.put("srpKey", srpKey);
			}
			return bodyObject;
		} catch (NoSuchAlgorithmException e) {
			// Each checked failure is mapped to a CcmidException subtype and passed through
			// attachRequestInfo; a JSONException from put is reported as a validation failure.
			throw attachRequestInfo(new CcmidServiceException("Unable to instanciate algorithm", e));
		} catch (JSONException e) {
			throw attachRequestInfo(new CcmidRequestValidationFailureException("Unable to parse server response", e));
		} catch (GeneralSecurityException e) {
			throw attachRequestInfo(new CcmidServiceException("Unable to secure data", e));
		} catch (DeviceAuthException e) {
			// processResponse failures carry the same client identity fields as in execute, under
			// a message for the start of registration.
			ExceptionUtil exception = new ExceptionUtil(attachRequestInfo(new CcmidDeviceAuthenticationException(
					"Unable to initialize registration", e)));
			exception.addInfo("deviceauth.tid", client.getIdentity());
			exception.addInfo("deviceauth.serverId", client.getName());
			exception.addInfo("deviceauth.storageId", client.getIdentityHash());
			exception.addInfo("deviceauth.keyId", client.getKeyId());
			throw exception.toException();
		}
	}

	/**
	 * Parsing server result for registration confirmation
	 * 
	 * @param jsonObject
	 * @throws CcmidException
	 */
	public final RegistrationResponse parseResponse(JSONObject jsonObject) throws CcmidException {
		// Both fields are optional. A missing key leaves the matching RegistrationResponse field
		// unset and raises no error, and present values are Base64-decoded from their string
		// bytes.
		RegistrationResponse registrationResponse = new RegistrationResponse();
		try {
			// Check data from sever
			if (jsonObject.has("encryptedDeviceEnvironmentDataSignature")) {
				registrationResponse.setEncryptedDeviceEnvironmentDataSignature(Base64.decodeBase64(jsonObject.getString(
						"encryptedDeviceEnvironmentDataSignature").getBytes()));
			}
			if (jsonObject.has("encryptedDeviceToken")) {
				registrationResponse.setEncryptedDeviceToken(Base64.decodeBase64(jsonObject.getString("encryptedDeviceToken")
						.getBytes()));
			}
		} catch (JSONException e) {
			throw attachRequestInfo(new CcmidRequestValidationFailureException("Unable to parse network response.", e));
		}
		return registrationResponse;
	}

	@Override
	public String resolveUrl(Context context, String urlRoot) {
		// The API version is read per server URL and substituted for {version}; execute then
		// passes this path, the transaction id and the event to buildUrlWithEvent.
		return resolveVersionedUrl("api/{version}/transactions/registrations",
				AccountSettingsDAO.getInstance().getApiVersion(context, urlRoot));
	}

}
