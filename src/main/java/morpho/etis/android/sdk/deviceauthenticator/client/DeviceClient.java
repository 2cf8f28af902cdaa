/*
 * Device side of a two-message authentication handshake. Construction reloads stored keys,
 * rebuilds the device environment payload and static id from device identifiers, and checks them
 * against a stored signature, falling back to a legacy payload on some Android versions.
 * createInitMessage and processResponse must then run in that order, guarded by the inherited
 * state holder moving through INIT, PROCESS and VALID. responseBuffer collects the transcript
 * across both calls, so each signature covers every byte exchanged before it.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import morpho.etis.android.sdk.deviceauthenticator.client.external.DeviceIdentityProvider;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.SecureRandomUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceAuthenticator;
import morpho.etis.deviceauthenticator.messages.InitMessage;
import morpho.etis.deviceauthenticator.messages.ProcessMessage;
import morpho.etis.deviceauthenticator.messages.ServerResponse;

public class DeviceClient extends BaseDeviceAuthenticator implements DeviceAuthenticator {

	/**
	 * Set only when environment-signature verification fails and the check is disabled by
	 * preference; otherwise it stays null.
	 */
	public DeviceAuthException lastError;

	public DeviceClient(final Context applicationContext, final String keyStoreId) throws DeviceAuthException {
		this(applicationContext, keyStoreId, null);
	}

	public DeviceClient(final Context applicationContext, final String keyStoreId, final String keyStoreAlias) throws DeviceAuthException {
		this(applicationContext, keyStoreId, keyStoreAlias, false, false);
	}

	public DeviceClient(final Context applicationContext, final String keyStoreId, final boolean ingoreKeyStore0, final boolean ingoreKeyStore1) throws DeviceAuthException {
		this(applicationContext, keyStoreId, null, ingoreKeyStore0, ingoreKeyStore1);
	}

	/**
	 * serverRandom must be non-null and at least 32 bytes, and the signature non-null and exactly
	 * 256 bytes. Any exception, including one from a null response, goes to
	 * PreferenceUtils.throwWrapped with "Invalid response".
	 */
	public static void validateResponse(final ServerResponse response) throws DeviceAuthException {
		try {
			com.google.common.base.Preconditions.checkNotNull(response.getServerRandom(), "serverRandom");
			com.google.common.base.Preconditions.checkArgument(response.getServerRandom().length >= 32, "serverRandom length too small");
			com.google.common.base.Preconditions.checkNotNull(response.getSignature(), "signature");
			com.google.common.base.Preconditions.checkArgument(response.getSignature().length == 256, "signature length invalid");
		} catch (Exception e) {
			PreferenceUtils.throwWrapped("Invalid response", e);
		}
	}

	public DeviceClient(final Context applicationContext, final String keyStoreId, final String keyStoreAlias, final boolean ingoreKeyStore0, final boolean ingoreKeyStore1) throws DeviceAuthException {
		super(applicationContext, keyStoreId, keyStoreAlias, ingoreKeyStore0, ingoreKeyStore1, false);
		// Keys and session data are loaded before the stored environment signature is read and
		// verified below.
		storage.refreshKeys(false);
		sessionStore.reset(false);
		final byte[] signature = sessionStore.getEnvSignature();
		// Model "2.0" builds the payload from the Android ID. The default, "1.0", uses stored
		// serial and IMEI values on Q and later, and the fallback payload on earlier versions.
		final String envDataModel = PreferenceUtils.getPreferenceOrDefault("envDataModel", applicationContext, identityHash, "1.0");
		final DeviceIdentityProvider identityProvider = new DeviceIdentityProvider(applicationContext);
		if ("2.0".equals(envDataModel)) {
			this.deviceKey = identityProvider.buildAndroidIdPayload();
			this.sessionSecret = identityProvider.getStaticIdFromAndroidId();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// The identifiers come from previously stored environment data in Properties text.
				// Without that data, serial stays "unknown" and imei null; if the stored data
				// lacks Serial, serial becomes null.
				final String fromPrefs = PreferenceUtils.getPreference("deviceEnvironmentData", applicationContext, identityHash);
				String serial = "unknown";
				String imei = null;
				if (fromPrefs != null) {
					java.util.Properties prop = new java.util.Properties();
					try {
						prop.load(new java.io.StringReader(fromPrefs));
					} catch (java.io.IOException e) {
						throw new DeviceAuthException("Could not load deviceEnvironmentDataRef", e);
					}
					serial = prop.getProperty("Serial");
					imei = prop.getProperty("IMEI");
					// Both identifiers are copied to the "common" preference prefix only when both
					// exist.
					if (serial != null && imei != null) {
						PreferenceUtils.putPreference("serial", serial, applicationContext, "common");
						PreferenceUtils.putPreference("imei", imei, applicationContext, "common");
					}
				}
				this.deviceKey = identityProvider.buildV1Payload(serial, imei);
				this.sessionSecret = identityProvider.deriveStaticIdFromIds(serial, imei);
			} else {
				this.sessionSecret = identityProvider.getStaticId(false);
				this.deviceKey = identityProvider.buildFallbackPayload(false);
			}
		}

		// On a mismatch, diagnostics are gathered into the exception before deciding whether to
		// throw it.
		if (!storage.verifySignature(deviceKey, signature)) {
			final DeviceAuthException exception = new DeviceAuthException("Invalid environment data signature");
			PreferenceUtils.putStringDetail(exception, "deviceauth.deviceEnvironmentData", deviceKey);
			PreferenceUtils.putBase64Detail(exception, "deviceauth.deviceEnvironmentDataSignature", signature);
			PreferenceUtils.putBase64Detail(exception, "deviceauth.deviceStaticId", sessionSecret);
			PreferenceUtils.putBase64Detail(exception, "deviceauth.serverPublicKey", storage.getServerPublicKey() != null ? storage.getServerPublicKey().getEncoded() : null);
			PreferenceUtils.putDetail(exception, "deviceauth.verifySigProvider", storage.getProviderName());
			PreferenceUtils.putDetail(exception, "deviceauth.deviceEnvironmentDataRef", PreferenceUtils.getPreference("deviceEnvironmentData", applicationContext, identityHash));
			PreferenceUtils.putDetail(exception, "deviceauth.keyId", getKeyId());
			PreferenceUtils.putDetail(exception, "deviceauth.deviceids", new DeviceIdentityProvider(applicationContext).collectDeviceDetails());
			// The legacy retry runs only when both ingoreKeyStore flags are false, the API level
			// is O to P (26–28) and the model is "1.0". A match adopts the legacy values and
			// returns early, leaving lastError null.
			if (!ingoreKeyStore0 && !ingoreKeyStore1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && "1.0".equals(envDataModel)) {
				final byte[] oldSessionSecret = identityProvider.getStaticId(true);
				final byte[] oldDeviceKey = identityProvider.buildFallbackPayload(true);
				if (storage.verifySignature(oldDeviceKey, signature)) {
					this.sessionSecret = oldSessionSecret;
					this.deviceKey = oldDeviceKey;
					// The payload is saved only if none is stored yet, so an existing value is
					// never overwritten.
					if (!PreferenceUtils.hasPreference("deviceEnvironmentData", applicationContext, identityHash)) {
						PreferenceUtils.putPreference("deviceEnvironmentData", new String(deviceKey), applicationContext, identityHash);
					}
					return;
				} else {
					PreferenceUtils.putBase64Detail(exception, "deviceauth.deviceStaticIdLegacy", oldSessionSecret);
				}
			}
			boolean ignoreCheck = false;
			// If a non-boolean value is stored under this key, getBoolean throws; the catch keeps
			// the default false, so the check stays enabled.
			final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(applicationContext);
			try {
				ignoreCheck = sp.getBoolean("idemia.ccmid.disableDeviceEnvironmentDataSignatureVerification", false);
			} catch (Exception ignore) {
				//Use default value only
			}
			if (!ignoreCheck) {
				throw exception;
			} else {
				lastError = exception;
			}
		} else if (!PreferenceUtils.hasPreference("deviceEnvironmentData", applicationContext, identityHash)) {
			PreferenceUtils.putPreference("deviceEnvironmentData", new String(deviceKey), applicationContext, identityHash);
		}
	}

	public DeviceAuthException getLastError() {
		return lastError;
	}

	@Override
	public InitMessage createInitMessage() throws DeviceAuthException {
		// Allowed only in the INIT state; on success the state moves to PROCESS so that
		// processResponse can run.
		stateHolder.checkState(ClientState.State.INIT);
		final InitMessage message = new InitMessage();
		message.setIdentity(identity);
		// keyId comes from storage's certificate hash, strong or not according to strongHash.
		keyId = storage.getCertificateHash(strongHash);
		message.setKeyId(keyId);
		// nonce is refilled in place with fresh random bytes; the same array later feeds
		// session-key derivation.
		SecureRandomUtils.fillRandom(nonce);
		message.setNonce(nonce);
		// Header (UTF-8), payload and MAC start the transcript in responseBuffer, which the server
		// signature must cover.
		PreferenceUtils.writeBytes(message.getHeader().getBytes(com.google.common.base.Charsets.UTF_8), responseBuffer);
		PreferenceUtils.writeBytes(message.getPayload(), responseBuffer);
		PreferenceUtils.writeBytes(message.getMac(), responseBuffer);
		stateHolder.setState(ClientState.State.PROCESS);
		return message;
	}

	@Override
	public ProcessMessage processResponse(final ServerResponse response) throws DeviceAuthException {
		stateHolder.checkState(ClientState.State.PROCESS);
		validateResponse(response);
		byte[] serverRandom = response.getServerRandom();
		// serverRandom is appended before verifying, so the server signature must cover the init
		// message plus serverRandom.
		PreferenceUtils.writeBytes(serverRandom, responseBuffer);
		byte[] signature = response.getSignature();

		if (!storage.verifySignature(responseBuffer.toByteArray(), signature)) {
			throw new DeviceAuthException("Invalid response signature");
		}
		// Later items are appended in order: the server signature, the encrypted seal key, then
		// the client signature over all prior bytes.
		PreferenceUtils.writeBytes(signature, responseBuffer);
		ProcessMessage processMessage = new ProcessMessage();
		// sealKey is a fresh random secret, sent only in RSA-encrypted form. It is the input key
		// for deriveSessionKeys, together with nonce, serverRandom and challenge when that is
		// non-null.
		SecureRandomUtils.fillRandom(sealKey);
		processMessage.setSealKey(storage.rsaEncrypt(sealKey));
		PreferenceUtils.writeBytes(processMessage.getSealKey(), responseBuffer);
		processMessage.setSignature(storage.signData(responseBuffer.toByteArray()));
		PreferenceUtils.writeBytes(processMessage.getSignature(), responseBuffer);
		storage.deriveSessionKeys(sealKey, nonce, serverRandom, challenge);

		storage.hmacSha256(sealKey, nonce, serverRandom);
		// The static id and the device token are each encrypted and MACed under the new session
		// keys with distinct labels, so a blob only verifies under its own label.
		byte[] deviceStaticId = storage.wrapWithMac(sessionSecret, "deviceAuthenticator.deviceStaticId");
		byte[] deviceToken = sessionStore.getDeviceToken();
		deviceToken = storage.wrapWithMac(deviceToken, "deviceAuthenticator.deviceToken");
		processMessage.setDeviceStaticId(deviceStaticId);
		processMessage.setDeviceToken(deviceToken);

		// VALID is set only after every step above succeeds; any exception leaves the state at
		// PROCESS.
		stateHolder.setState(ClientState.State.VALID);
		return processMessage;
	}
}
