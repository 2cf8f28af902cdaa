/*
 * Holds the RSA, AES and HMAC engines for one device-authentication session and ties them to keys
 * held by a key manager. The constructor picks transformation names and providers from the stored
 * key store type. The RSA cipher, verifier and signer stay unusable until setServerPublicKey,
 * initSigner or loadKeys initializes them. deriveSessionKeys turns a shared secret into an AES key
 * and two HMAC keys, which the CBC helpers and MAC methods need, so it must run before any of
 * them. The GCM methods use a separate secret key from the key manager and do not depend on the
 * session keys.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;

import com.google.common.primitives.Bytes;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import morpho.etis.android.sdk.deviceauthenticator.client.keymanagement.AbstractKeyStore;
import morpho.etis.android.sdk.deviceauthenticator.client.keymanagement.KeyManagerFactory;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.SecureRandomUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.generators.HKDFBytesGenerator;
import org.spongycastle.crypto.params.HKDFParameters;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public final class CryptoSession {
	/**
	 * Both signature engines use RSA with SHA-256, with PSS padding when pssSha256 is set.
	 * verifier needs a public key from setServerPublicKey or loadKeys, and signer needs a private
	 * key from initSigner or loadKeys.
	 */
	public final Signature verifier;
	public final Signature signer;
	/**
	 * The CBC ciphers are re-initialized with sessionKey and a fresh IV on every call, so one
	 * instance per direction is enough.
	 */
	public final Cipher cbcEncryptCipher;
	public final Cipher cbcDecryptCipher;
	/**
	 * OAEP cipher for encrypting to the server key; it is only ever initialized in encrypt mode.
	 */
	public final Cipher rsaCipher;
	/**
	 * macEngine authenticates outgoing data and macVerifier checks incoming data.
	 * deriveSessionKeys gives them different keys, and doFinal resets each one for the next
	 * message.
	 */
	public final Mac macEngine;
	public final Mac macVerifier;
	public final AbstractKeyStore keyManager;

	/**
	 * Keyed on every call with the key manager's getSecretKey2 key, not with sessionKey.
	 */
	public final Cipher gcmEncryptCipher;
	public final Cipher gcmDecryptCipher;

	/**
	 * String form of the verifier's provider, returned by getProviderName.
	 */
	public final String providerName;
	public final String keystoreType;

	/**
	 * Set by setServerPublicKey or loadKeys; it is null until one of them succeeds.
	 */
	public PublicKey serverPublicKey;
	/**
	 * AES-128 key from deriveSessionKeys; encryptCbc and decryptCbc need it to be set.
	 */
	public SecretKey sessionKey;

	public CryptoSession(final Context applicationContext, final String prefixName, final boolean useSha256, final boolean pssSha256, final boolean ignoreKeyStore) throws DeviceAuthException {
		// The store type is read from preferences under the same prefix. reorderProviders runs
		// before any getInstance call, so the provider order it sets decides which registered
		// provider supplies each engine.
		keyManager = KeyManagerFactory.create(applicationContext, prefixName, ignoreKeyStore);
		keystoreType = PreferenceUtils.getPreference("keystoreType", applicationContext, prefixName);
		reorderProviders(keystoreType);
		try {
			// PKCS12 (or unknown) key stores use the "None" transformation names, others the ECB ones
			if (keystoreType == null || keystoreType.equalsIgnoreCase("PKCS12")) {
				if (useSha256) {
					// useSha256 only selects the OAEP digest. The PKCS12 branch uses the "None"
					// naming and the other branch the "ECB" naming.
					rsaCipher = Cipher.getInstance("RSA/None/OAEPWithSHA256AndMGF1Padding");
				} else {
					rsaCipher = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding");

				}
			} else {
				if (useSha256) {
					rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
				} else {
					rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");

				}
			}

			if (pssSha256) {
				// With a PKCS12 or unset store type, the PSS engines come from a new
				// BouncyCastleProvider instance passed directly, bypassing the registered list.
				// Otherwise the current provider order decides.
				if (keystoreType == null || keystoreType.equalsIgnoreCase("PKCS12")) {
					signer = Signature.getInstance("SHA256withRSA/PSS", new BouncyCastleProvider());
					verifier = Signature.getInstance("SHA256withRSA/PSS", new BouncyCastleProvider());
				} else {
					signer = Signature.getInstance("SHA256withRSA/PSS");
					verifier = Signature.getInstance("SHA256withRSA/PSS");
				}
			} else {
				signer = Signature.getInstance("SHA256withRSA");
				verifier = Signature.getInstance("SHA256withRSA");
			}


			// Read from the verifier, so it reflects whichever provider the signature branch above
			// chose.
			providerName = verifier.getProvider().toString();

			cbcEncryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cbcDecryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");


			macEngine = Mac.getInstance("HmacSHA256");
			macVerifier = Mac.getInstance("HmacSHA256");


			gcmEncryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
			gcmDecryptCipher = Cipher.getInstance("AES/GCM/NoPadding");

		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			// Any missing algorithm or padding aborts construction, so no partly built session is
			// returned.
			throw new DeviceAuthException(e);
		}
	}

	// Moves providers among the first four that are not loaded by the boot class loader to the end of the list
	public static synchronized void reorderProviders(final String keystoreType) {

		// Snapshot of the current order; the loop changes the live provider list but iterates over
		// this copy.
		final Provider[] thisSecurity = Security.getProviders();

		// Only the AndroidKeyStore type triggers reordering; any other type, including null,
		// leaves the providers untouched.
		if("AndroidKeyStore".equalsIgnoreCase(keystoreType)) {
			// Arrays.copyOf pads with nulls when fewer than four providers exist, which is why the
			// null check below is needed.
			for (final Provider befProvider : Arrays.copyOf(thisSecurity, 4)) {

				// Removing and re-adding a provider appends it at the lowest priority, so
				// providers from other class loaders stop being chosen first.
				if (befProvider != null && !befProvider.getClass().getClassLoader().toString().contains("java.lang.BootClassLoader")) {
					Security.removeProvider(befProvider.getName());
					Security.addProvider(befProvider);
				}
			}
		}
	}

	public void setServerPublicKey(final byte[] serverPublicKeyCertificate) throws DeviceAuthException {
		// The certificate is stored first, and the public key is then read back from the key
		// manager rather than parsed here.
		keyManager.installCertificate(serverPublicKeyCertificate);

		try {
			PublicKey rsaPublicKey = keyManager.getCertificatePublicKey();
			// The RSA cipher and the verifier are both bound to the same key. serverPublicKey is
			// only updated after both init calls succeed.
			rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
			verifier.initVerify(rsaPublicKey);
			serverPublicKey = rsaPublicKey;

		} catch (InvalidKeyException e) {

			throw new DeviceAuthException(e);
		}
	}

	public byte[] decryptGcm(byte[] value) throws DeviceAuthException {
		// The input must hold a 12-byte IV plus at least one more byte. A too-short body without a
		// valid tag fails in doFinal and is wrapped the same way.
		if (value.length <= 12) {
			throw new DeviceAuthException("corrupted data stored");
		}

		try {
			SecretKey skey = keyManager.getSecretKey2();
			// The layout is IV(12) followed by ciphertext and tag; for example, a 40-byte value
			// gives a 12-byte IV and decrypts bytes 12 to 39.
			byte[] iv = Arrays.copyOf(value, 12);
			AlgorithmParameterSpec gcmParamSpec = keyManager.createCipherParameterSpec(iv);
			gcmDecryptCipher.init(Cipher.DECRYPT_MODE, skey, gcmParamSpec);

			return gcmDecryptCipher.doFinal(value, 12, value.length - 12);
		} catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new DeviceAuthException(e);
		}
	}

	public byte[] encryptGcm(byte[] value) throws DeviceAuthException {
		try {
			SecretKey skey = keyManager.getSecretKey2();
			AlgorithmParameterSpec gcmParamSpec = keyManager.getKeyParameterSpec();
			// The cipher picks the IV itself from the given SecureRandom; the key manager supplies
			// the remaining GCM parameters.
			gcmEncryptCipher.init(Cipher.ENCRYPT_MODE, skey, gcmParamSpec, SecureRandomUtils.newSecureRandom());
			byte iv[] = gcmEncryptCipher.getIV(); // you must call after init, otherwise it returns null.

			// The IV is prepended so that decryptGcm can split it off the front of the stored
			// value.
			return Bytes.concat(iv, gcmEncryptCipher.doFinal(value));
		} catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new DeviceAuthException(e);
		}
	}


	public byte[] wrapWithMac(final byte[] message, final String id) throws DeviceAuthException {
		// A fresh 16-byte IV is made for each message, matching the AES block size that CBC
		// requires.
		byte[] iv = SecureRandomUtils.randomBytes(16);
		byte[] encrypted;
		try {
			encrypted = encryptCbc(iv, message);
		} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
			throw new DeviceAuthException(e);
		}
		// Encrypt-then-MAC: the HMAC covers the IV, the ciphertext and, if given, the id, so a
		// blob only verifies under the same id. The output is IV(16) | ciphertext | HMAC(32); for
		// example, a 20-byte message pads to 32 bytes, giving 80 bytes in all.
		macEngine.update(iv);
		macEngine.update(encrypted);
		// A null id and an empty id add nothing to the MAC, so both produce the same tag.
		if (!com.google.common.base.Strings.isNullOrEmpty(id)) {
			macEngine.update(id.getBytes(com.google.common.base.Charsets.UTF_8));
		}

		byte[] hash = macEngine.doFinal();
		return Bytes.concat(iv, encrypted, hash);
	}


	// HMAC over all messages followed by the id
	public byte[] macMessage(final List<byte[]> messages, final String id) {
		// Uses the same outgoing key as wrapWithMac. The id is appended unconditionally here, so
		// it must not be null.
		for (byte[] message : messages) {
			macEngine.update(message);
		}
		macEngine.update(id.getBytes(com.google.common.base.Charsets.UTF_8));

		return macEngine.doFinal();
	}

	public byte[] rsaEncrypt(final byte[] message) throws DeviceAuthException {
		try {
			// Needs rsaCipher initialized by setServerPublicKey or loadKeys. OAEP limits the
			// message to the key size minus the padding overhead.
			return rsaCipher.doFinal(message);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new DeviceAuthException(e);
		}
	}

	public void initSigner() throws DeviceAuthException {
		// initKeys is called first so the key manager has its keys before getPrivateKey reads one.
		keyManager.initKeys();
		try {
			PrivateKey rsaPrivateKey = keyManager.getPrivateKey();
			keyManager.getPublicKey2();
			signer.initSign(rsaPrivateKey);
		} catch (InvalidKeyException e) {

			throw new DeviceAuthException(e);
		}

	}


	public byte[] hmacSha256(byte[] key, final byte[] nonce, final byte[] serverNonce) throws DeviceAuthException {
		try {

			// A fresh Mac instance leaves macEngine and macVerifier untouched. The result is
			// HMAC(key, nonce || serverNonce), 32 bytes; only the local reference to key is
			// replaced, not the caller's array.
			Mac macOut = Mac.getInstance("HmacSHA256");
			macOut.init(new SecretKeySpec(key, "HmacSHA256"));
			key = macOut.doFinal(Bytes.concat(nonce, serverNonce));

		} catch (NoSuchAlgorithmException | InvalidKeyException e) {

			throw new DeviceAuthException(e);
		}

		return key;
	}

	public void deriveSessionKeys(byte[] sessionKey, final byte[] nonce, final byte[] serverNonce, final byte[] challenge) throws DeviceAuthException {
		// HKDF with SHA-512 and no salt. The input key is sessionKey followed by challenge when
		// present, and info is "session keys" || nonce || serverNonce.
		HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA512Digest());
		if (challenge != null) {
			sessionKey = Bytes.concat(sessionKey, challenge);
		}
		byte[] info = Bytes.concat("session keys".getBytes(com.google.common.base.Charsets.UTF_8), nonce, serverNonce);
		hkdf.init(new HKDFParameters(sessionKey, null, info));

		// 80 bytes are split as the AES-128 key (0–15), the outgoing HMAC key (16–47) and the
		// incoming HMAC key (48–79).
		byte[] out = new byte[16 + 32 + 32];
		hkdf.generateBytes(out, 0, out.length);
		this.sessionKey = new SecretKeySpec(Arrays.copyOfRange(out, 0, 16), "AES");
		SecretKeySpec macGenerateKey = new SecretKeySpec(Arrays.copyOfRange(out, 16, 48), "HmacSHA256");
		SecretKeySpec macVerifyKey = new SecretKeySpec(Arrays.copyOfRange(out, 48, 80), "HmacSHA256");
		try {
			// Initializing both Macs also discards any partial data they held.
			macEngine.init(macGenerateKey);
			macVerifier.init(macVerifyKey);
		} catch (InvalidKeyException e) {
			throw new DeviceAuthException(e);
		}
	}

	public void refreshKeys(final boolean forceReset) throws DeviceAuthException {

		try {
			// With forceReset the keys are cleared and not reloaded. Otherwise loadKeys rebinds
			// the cipher, verifier and signer to the stored keys.
			keyManager.clearKeys(forceReset);

			if (!forceReset) {
				loadKeys();
			}
		} catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {

			throw new DeviceAuthException(e);
		}
	}

	public final void loadKeys() throws DeviceAuthException {
		try {

			// Unlike setServerPublicKey, no certificate is installed here; the one already stored
			// is used.
			serverPublicKey = keyManager.getCertificatePublicKey();
			PrivateKey rsaPrivateKey = keyManager.getPrivateKey();
			rsaCipher.init(Cipher.ENCRYPT_MODE, serverPublicKey);
			verifier.initVerify(serverPublicKey);
			signer.initSign(rsaPrivateKey);
		} catch (InvalidKeyException e) {

			throw new DeviceAuthException(e);
		}
	}

	public void clearKeyStore() throws DeviceAuthException {
		keyManager.cleanup();
	}

	public byte[] signData(final byte[] message) throws DeviceAuthException {
		try {
			// sign() resets the signer, so each call signs only its own message.
			signer.update(message);
			return signer.sign();
		} catch (SignatureException e) {
			throw new DeviceAuthException(e);
		}
	}

	public boolean verifySignature(final byte[] message, final byte[] signature) throws DeviceAuthException {
		try {
			// verify() resets the verifier, so each call checks only this message. A mismatch
			// returns false rather than throwing.
			verifier.update(message);
			return verifier.verify(signature);
		} catch (SignatureException e) {
			throw new DeviceAuthException(e);
		}
	}

	public final byte[] decryptCbc(final byte[] iv, final byte[] encrypted) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		// Uses sessionKey from deriveSessionKeys; a wrong key or bad padding surfaces as
		// BadPaddingException.
		cbcDecryptCipher.init(Cipher.DECRYPT_MODE, sessionKey, new IvParameterSpec(iv));
		return cbcDecryptCipher.doFinal(encrypted);
	}

	public byte[] verifyMacAndDecrypt(final byte[] message, final String id) throws DeviceAuthException {
		// Expects the layout wrapWithMac produces: IV(16) | ciphertext | HMAC(32).
		if (message.length < 32) {
			throw new DeviceAuthException("corrupted data received");
		}
		int sigOffset = message.length - 32;
		byte[] sig = Arrays.copyOfRange(message, sigOffset, message.length);
		// The MAC over everything before the tag, plus the id, is checked in constant time before
		// any decryption. For example, in an 80-byte message the tag is bytes 48–79, the IV bytes
		// 0–15 and the ciphertext bytes 16–47.
		macVerifier.update(message, 0, sigOffset);
		if (!com.google.common.base.Strings.isNullOrEmpty(id)) {
			macVerifier.update(id.getBytes(com.google.common.base.Charsets.UTF_8));
		}

		byte[] hash = macVerifier.doFinal();
		if (!org.spongycastle.util.Arrays.constantTimeAreEqual(hash, sig)) {
			throw new DeviceAuthException("MAC verification failed");
		}
		byte[] iv = Arrays.copyOf(message, 16);
		byte[] encrypted = Arrays.copyOfRange(message, 16, sigOffset);
		try {
			return decryptCbc(iv, encrypted);
		} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
			throw new DeviceAuthException(e);
		}
	}

	public final byte[] encryptCbc(final byte[] iv, final byte[] message) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		cbcEncryptCipher.init(Cipher.ENCRYPT_MODE, sessionKey, new IvParameterSpec(iv));
		return cbcEncryptCipher.doFinal(message);
	}

	public byte[] getCertificateHash(final boolean strong) throws DeviceAuthException {
		try {
			// Hashes the DER encoding of the key manager's certificate: SHA-256 (32 bytes) when
			// strong is set, SHA-1 (20 bytes) otherwise.
			return strong ? com.google.common.hash.Hashing.sha256().hashBytes(keyManager.getCertificate().getEncoded()).asBytes() : com.google.common.hash.Hashing.sha1().hashBytes(keyManager.getCertificate().getEncoded()).asBytes();
		} catch (CertificateEncodingException e) {
			throw new DeviceAuthException(e);
		}
	}

	public String getProviderName() {
		return providerName;
	}

	public PublicKey getServerPublicKey() {
		return serverPublicKey;
	}

	public PublicKey getPublicKey() throws DeviceAuthException {
		return keyManager.getPublicKey2();
	}

}
