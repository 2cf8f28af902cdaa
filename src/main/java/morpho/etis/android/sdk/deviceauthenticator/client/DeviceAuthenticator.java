/*
 * Runs a three-step device registration handshake gated by the inherited state holder.
 * startAuthentication moves INIT to PROCESS and sends identity, a random nonce and a public key.
 * processResponse moves PROCESS to FINISH: it verifies the server signature, seals a fresh random
 * key and returns encrypted device identity material. completeAuthentication moves FINISH to VALID
 * after decrypting and storing the device token and environment-data signature. Each step appends
 * its message fields to responseBuffer, so later signatures cover all bytes written so far, and a
 * call out of order fails its state check.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.common.base.Preconditions;

import java.util.Arrays;

import morpho.etis.android.sdk.deviceauthenticator.client.ClientState.State;
import morpho.etis.android.sdk.deviceauthenticator.client.external.DeviceIdentityProvider;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.SecureRandomUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceRegistrationApi;
import morpho.etis.deviceauthenticator.messages.KeygenResponse;
import morpho.etis.deviceauthenticator.messages.RegistrationKeyMaterial;
import morpho.etis.deviceauthenticator.messages.RegistrationRequest;
import morpho.etis.deviceauthenticator.messages.RegistrationResponse;

public class DeviceAuthenticator extends BaseDeviceAuthenticator implements DeviceRegistrationApi {

  /**
   * The shorter constructors delegate with a null key prefix and with protectKeys and noBackup
   * false when not given.
   */
  public DeviceAuthenticator(Context appContext, String fileStorageId)
      throws DeviceAuthException {
    this(appContext, fileStorageId, null);
  }

  public DeviceAuthenticator(Context appContext, String fileStorageId,
      String explicitKeyPrefix) throws DeviceAuthException {
    this(appContext, fileStorageId, explicitKeyPrefix, false, false);
  }

  public DeviceAuthenticator(Context appContext, String fileStorageId, boolean protectKeys,
      boolean noBackup) throws DeviceAuthException {
    this(appContext, fileStorageId, null, protectKeys, noBackup);
  }

  public DeviceAuthenticator(Context appContext, String fileStorageId,
      String explicitKeyPrefix, boolean protectKeys, boolean noBackup)
      throws DeviceAuthException {
    super(appContext, fileStorageId, explicitKeyPrefix, protectKeys, noBackup, true);
    final DeviceIdentityProvider identityProvider = new DeviceIdentityProvider(appContext);
    // On API level 26 and above, the static ID and environment payload come from the Android ID
    // and envDataModel is recorded as 2.0; older levels use the fallback sources and record 1.0.
    if (Build.VERSION.SDK_INT >= 26) {
      PreferenceUtils.putPreference("envDataModel", "2.0", appContext, identityHash);
      sessionSecret = identityProvider.getStaticIdFromAndroidId();
      deviceKey = identityProvider.buildAndroidIdPayload();
    } else {
      PreferenceUtils.putPreference("envDataModel", "1.0", appContext, identityHash);
      sessionSecret = identityProvider.getStaticId(false);
      deviceKey = identityProvider.buildFallbackPayload(false);
    }
    // Every construction refreshes keys, resets the session store with true and sets the stored
    // environment data and key id preferences to null.
    storage.refreshKeys(true);
    sessionStore.reset(true);
    PreferenceUtils.putPreference("deviceEnvironmentData", null, appContext, identityHash);
    PreferenceUtils.putPreference("keyId", null, appContext, identityHash);
  }

  public void completeAuthentication(RegistrationResponse response) throws DeviceAuthException {
    stateHolder.checkState(State.FINISH);
    checkFinishMessage(response);
    // The token must decrypt under the device token label and be at least 32 bytes long before it
    // is stored.
    final byte[] decryptedDeviceToken =
        storage.verifyMacAndDecrypt(response.getEncryptedDeviceToken(),
            "deviceAuthenticator.deviceToken");
    if (decryptedDeviceToken.length < 32) {
      throw new DeviceAuthException("deviceToken length too small");
    }
    sessionStore.setDeviceToken(decryptedDeviceToken);
    final byte[] encryptedSignature = response.getEncryptedDeviceEnvironmentDataSignature();
    // The signature is decrypted under its own label and must verify against deviceKey, the same
    // environment payload sent wrapped in processResponse.
    final byte[] signature =
        storage.verifyMacAndDecrypt(encryptedSignature,
            "deviceAuthenticator.deviceEnvironmentDataSignature");
    if (!storage.verifySignature(deviceKey, signature)) {
      throw new DeviceAuthException("Invalid environment data signature");
    }
    sessionStore.setEnvSignature(signature);
    storage.clearKeyStore();
    PreferenceUtils.putPreference("deviceEnvironmentData", new String(deviceKey), appContext,
        identityHash);
    // keyId is set in processResponse and stored as unwrapped Base64, or as null if it was never
    // set.
    final String keyIdStr =
        (keyId != null) ? Base64.encodeToString(keyId, Base64.NO_WRAP) : null;
    PreferenceUtils.putPreference("keyId", keyIdStr, appContext, identityHash);
    // Any exception above leaves the state at FINISH, so VALID is reached only after both
    // decrypted values pass their checks.
    stateHolder.setState(State.VALID);
  }

  public RegistrationRequest startAuthentication() throws DeviceAuthException {
    stateHolder.checkState(State.INIT);
    storage.initSigner();
    // The nonce is kept in the inherited field because processResponse reuses it for session key
    // derivation.
    SecureRandomUtils.fillRandom(nonce);
    final RegistrationRequest request = new RegistrationRequest();
    request.setIdentity(identity);
    request.setNonce(nonce);
    request.setPublicKey(storage.getPublicKey().getEncoded());
    // Identity as UTF-8, then nonce, then public key are appended in this order; the server
    // signature checked in processResponse is verified over exactly these bytes, so the order
    // matters.
    PreferenceUtils.writeBytes(request.getIdentity().getBytes(com.google.common.base.Charsets.UTF_8),
        responseBuffer);
    PreferenceUtils.writeBytes(request.getNonce(), responseBuffer);
    PreferenceUtils.writeBytes(request.getPublicKey(), responseBuffer);
    stateHolder.setState(State.PROCESS);
    return request;
  }

  public RegistrationKeyMaterial processResponse(KeygenResponse serverResponse)
      throws DeviceAuthException {
    stateHolder.checkState(State.PROCESS);
    checkServerResponse(serverResponse);
    final byte[] serverRandom = serverResponse.getServerRandom();
    final byte[] serverCertificate = serverResponse.getServerCertificate();
    storage.setServerPublicKey(serverCertificate);
    // keyId is the certificate hash computed with the inherited strongHash setting;
    // completeAuthentication later persists it.
    keyId = storage.getCertificateHash(strongHash);
    PreferenceUtils.writeBytes(serverRandom, responseBuffer);
    PreferenceUtils.writeBytes(serverCertificate, responseBuffer);
    final byte[] signature = serverResponse.getSignature();
    // The check covers everything written so far: identity, nonce, public key, serverRandom and
    // serverCertificate.
    if (!storage.verifySignature(responseBuffer.toByteArray(), signature)) {
      throw new DeviceAuthException("Invalid response signature");
    }
    // The verified server signature is appended as well, so the client signature at the end covers
    // it too.
    PreferenceUtils.writeBytes(signature, responseBuffer);
    // A fresh random sealKey is RSA-encrypted for the response and, with the nonce and
    // serverRandom, used to derive session keys before the static ID and environment data are
    // wrapped.
    SecureRandomUtils.fillRandom(sealKey);
    final byte[] sealedKey = storage.rsaEncrypt(sealKey);
    storage.deriveSessionKeys(sealKey, nonce, serverRandom, challenge);
    storage.hmacSha256(sealKey, nonce, serverRandom);
    final byte[] encryptedSessionSecret =
        storage.wrapWithMac(sessionSecret, "deviceAuthenticator.deviceStaticId");
    final byte[] encryptedKey =
        storage.wrapWithMac(deviceKey, "deviceAuthenticator.deviceEnvironmentData");
    final RegistrationKeyMaterial response = new RegistrationKeyMaterial();
    response.setDerivedKey(sealedKey);
    response.setStaticId(encryptedSessionSecret);
    response.setEnvironmentData(encryptedKey);
    // The response payload is appended and the whole buffer is signed, binding the reply to every
    // earlier message of the exchange.
    PreferenceUtils.writeBytes(response.getPayload(), responseBuffer);
    response.setSignature(storage.signData(responseBuffer.toByteArray()));
    stateHolder.setState(State.FINISH);
    return response;
  }

  /**
   * serverRandom must be at least 32 bytes and the signature exactly 256 bytes, so a 255- or
   * 257-byte signature is rejected. A null response throws NullPointerException inside the try and
   * is wrapped as well.
   */
  public static void checkServerResponse(KeygenResponse response) throws DeviceAuthException {
    try {
      Preconditions.checkNotNull(response.getServerRandom(), "serverRandom");
      Preconditions.checkArgument(response.getServerRandom().length >= 32,
          "serverRandom length too small");
      Preconditions.checkNotNull(response.getServerCertificate(), "serverCertificate");
      Preconditions.checkNotNull(response.getSignature(), "signature");
      Preconditions.checkArgument(response.getSignature().length == 256,
          "signature length invalid");
    } catch (Exception ex) {
      PreferenceUtils.throwWrapped("Invalid response", ex);
    }
  }

  /**
   * The encrypted signature must be at least 256 bytes and the encrypted token at least 64 bytes.
   * The two arrays must also differ in content, so a reply that repeats one blob in both fields is
   * rejected.
   */
  public static void checkFinishMessage(RegistrationResponse response) throws DeviceAuthException {
    try {
      Preconditions.checkNotNull(response.getEncryptedDeviceEnvironmentDataSignature(),
          "encryptedDeviceEnvironmentDataSignature");
      Preconditions.checkArgument(
          response.getEncryptedDeviceEnvironmentDataSignature().length >= 256,
          "deviceEnvironmentDataSignature length invalid");
      Preconditions.checkNotNull(response.getEncryptedDeviceToken(), "encryptedDeviceToken");
      Preconditions.checkArgument(response.getEncryptedDeviceToken().length >= 64,
          "encryptedDeviceToken length too small");
      Preconditions.checkArgument(
          !Arrays.equals(response.getEncryptedDeviceEnvironmentDataSignature(),
              response.getEncryptedDeviceToken()),
          "deviceEnvironmentDataSignature cannot be equal to encryptedDeviceToken");
    } catch (Exception ex) {
      PreferenceUtils.throwWrapped("Invalid response", ex);
    }
  }
}
