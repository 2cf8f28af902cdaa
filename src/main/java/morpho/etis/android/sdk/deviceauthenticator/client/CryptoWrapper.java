/*
 * Exposes encrypt, sign and decrypt over a CryptoSession, each allowed only while the shared
 * ClientState is VALID and only after argument checks. The checks catch Guava precondition
 * failures and pass them to PreferenceUtils.throwWrapped with a message. storeDeviceToken decrypts
 * an incoming device token under a fixed label and hands the plaintext to a DeviceTokenStore for
 * persistence.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import com.google.common.base.Preconditions;

import java.util.List;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.CryptoOperations;

public class CryptoWrapper implements CryptoOperations {

  public final CryptoSession tokenStore;

  public final DeviceTokenStore cryptoEngine;

  public final ClientState state;

  public CryptoWrapper(CryptoSession tokenStore, DeviceTokenStore cryptoStore,
      ClientState state) {
    this.tokenStore = tokenStore;
    this.cryptoEngine = cryptoStore;
    this.state = state;
  }

  /**
   * Requires a non-null ciphertext of at least 64 bytes and a non-empty label, so a 63-byte packet
   * fails. Catching Exception covers both the NullPointerException from checkNotNull and the
   * IllegalArgumentException from checkArgument.
   */
  public static void checkDecryptInput(byte[] encryptedData, String encAlias)
      throws DeviceAuthException {
    try {
      Preconditions.checkNotNull(encryptedData, "input");
      Preconditions.checkArgument(encryptedData.length >= 64, "encrypted packet length too small");
      Preconditions.checkNotNull(encAlias, "label");
      Preconditions.checkArgument(!encAlias.isEmpty(), "label must not be empty");
    } catch (Exception ex) {
      PreferenceUtils.throwWrapped("Invalid data to decrypt", ex);
    }
  }

  public static void checkEncryptInput(byte[] data, String encAlias)
      throws DeviceAuthException {
    try {
      Preconditions.checkNotNull(data, "input");
      Preconditions.checkNotNull(encAlias, "label");
      Preconditions.checkArgument(!encAlias.isEmpty(), "label must not be empty");
    } catch (Exception ex) {
      PreferenceUtils.throwWrapped("Invalid data to encrypt", ex);
    }
  }

  /**
   * Every list element must be non-null; an empty list passes because the loop then checks
   * nothing.
   */
  public static void checkSignInput(List<byte[]> data, String alias)
      throws DeviceAuthException {
    try {
      Preconditions.checkNotNull(data, "input");
      for (byte[] arr : data) {
        Preconditions.checkNotNull(arr, "array in input");
      }
      Preconditions.checkNotNull(alias, "label");
      Preconditions.checkArgument(!alias.isEmpty(), "label must not be empty");
    } catch (Exception ex) {
      PreferenceUtils.throwWrapped("Invalid data to sign", ex);
    }
  }

  @Override
  public byte[] encrypt(byte[] plaintext, String alias) throws DeviceAuthException {
    // The state check runs before input validation, so in a wrong state the caller gets
    // IllegalStateException rather than a DeviceAuthException, even for bad input.
    state.requireValid();
    checkEncryptInput(plaintext, alias);
    return tokenStore.wrapWithMac(plaintext, alias);
  }

  @Override
  public byte[] sign(List<byte[]> data, String alias) throws DeviceAuthException {
    state.requireValid();
    checkSignInput(data, alias);
    return tokenStore.macMessage(data, alias);
  }

  public byte[] decrypt(byte[] ciphertext, String alias) throws DeviceAuthException {
    state.requireValid();
    checkDecryptInput(ciphertext, alias);
    return tokenStore.verifyMacAndDecrypt(ciphertext, alias);
  }

  public void storeDeviceToken(byte[] deviceToken) throws DeviceAuthException {
    // Validating here means bad input is reported before decrypt runs its VALID state check;
    // decrypt still requires VALID, so this method fails in any other state.
    checkDecryptInput(deviceToken, "deviceAuthenticator.deviceToken");
    final byte[] decryptedDeviceToken = decrypt(deviceToken, "deviceAuthenticator.deviceToken");
    // Plaintext shorter than 32 bytes is rejected before anything is handed to the store.
    if (decryptedDeviceToken.length < 32) {
      throw new DeviceAuthException("deviceToken length too small");
    }
    cryptoEngine.setDeviceToken(decryptedDeviceToken);
  }
}
