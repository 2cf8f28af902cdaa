/*
 * Persists a device token and an environment-data signature as GCM-encrypted files named by
 * appending .devtoken and .envdatasig to a caller-given key, and keeps their plaintext in memory.
 * The getters read and decrypt a file on first use and return clones, so callers cannot alter the
 * cache. The setters encrypt and write a file, then cache a clone of the input.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;

import java.io.IOException;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.FileStorage;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public class DeviceTokenStore {
  public byte[] cachedDeviceToken;
  public byte[] cachedEnvSignature;
  public final FileStorage storage;
  public final String envSignatureKey;
  public final String deviceTokenKey;
  public final CryptoSession cipher;

  public DeviceTokenStore(Context ctx, String fileKey, CryptoSession cipher) {
    storage = new FileStorage(ctx);
    envSignatureKey = fileKey + ".envdatasig";
    deviceTokenKey = fileKey + ".devtoken";
    final CryptoSession tokenStore = cipher;
    this.cipher = tokenStore;
  }

  public final byte[] readDecrypted(String alias) throws DeviceAuthException {
    try {
      final byte[] data = storage.readFile(alias);
      return cipher.decryptGcm(data);
    } catch (IOException e) {
      throw new DeviceAuthException(e);
    }

  }

  public byte[] getEnvSignature() throws DeviceAuthException {
    if (cachedEnvSignature == null) {
      cachedEnvSignature = readDecrypted(envSignatureKey);
    }
    return cachedEnvSignature.clone();
  }

  public byte[] getDeviceToken() throws DeviceAuthException {
    if (cachedDeviceToken == null) {
      cachedDeviceToken = readDecrypted(deviceTokenKey);
    }
    return cachedDeviceToken.clone();
  }

  /**
   * With true it drops both cached values and deletes both files; with false it loads both now, so
   * any read failure surfaces here rather than on a later get.
   */
  public void reset(boolean clearCache) throws DeviceAuthException {
    if (clearCache) {
      cachedDeviceToken = null;
      cachedEnvSignature = null;
      storage.deleteFile(envSignatureKey);
      storage.deleteFile(deviceTokenKey);
    } else {
      getDeviceToken();
      getEnvSignature();
    }
  }

  /**
   * The clone, not the caller's array, is returned for caching, so later changes to the argument
   * never reach the cache. An IOException on write throws before the setter assigns, leaving the
   * cached value unchanged.
   */
  public final byte[] encryptForKey(byte[] data, String alias) throws DeviceAuthException {
    final byte[] dataCopy = data.clone();
    try {
      storage.writeFile(cipher.encryptGcm(dataCopy), alias);
      return dataCopy;
    } catch (IOException e) {
      throw new DeviceAuthException(e);
    }
  }

  public void setEnvSignature(byte[] signature) throws DeviceAuthException {
    cachedEnvSignature = encryptForKey(signature, envSignatureKey);
  }

  public void setDeviceToken(byte[] deviceToken) throws DeviceAuthException {
    cachedDeviceToken = encryptForKey(deviceToken, deviceTokenKey);
  }
}
