/*
 * Implements the key store on the platform "AndroidKeyStore" provider. It adds an encryption
 * alias, so the aliases are device, server and enc, in that order. initKeys generates a 2048-bit
 * RSA signing pair under the device alias and a 128-bit AES-GCM key under the encryption alias.
 * The server certificate is added only later, through installCertificate and storeCertificate.
 * Within these classes the keystore is loaded only by clearKeys, so that call is needed before
 * entries can be looked up. Loading entries also requires the AES key, in addition to the base
 * class's mandatory elements.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.keymanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

@SuppressLint("NewApi")
public final class AndroidKeyStoreManager extends AbstractKeyStore {

    private final static String secretKeyAlgorithm = "AES";

    /**
     * Built as the prefix plus "enc" and added to the alias list, so clearKeys deletes it and
     * entry loading requires it.
     */
    public final String encryptionAlias;

    /*Generates an AES key in the Android keystore for GCM encryption*/
    public static SecretKey generateAesKey(String alias) throws DeviceAuthException {
        // With randomized encryption required, the keystore generates the IV when encrypting. The
        // key accepts only GCM with no padding.
        KeyGenParameterSpec keyGenParameterSpec =
                new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setKeySize(128). //parameters for GCM
                        setBlockModes(KeyProperties.BLOCK_MODE_GCM).
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE). //parameters for GCM
                        setRandomizedEncryptionRequired(true).
                        build();

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(secretKeyAlgorithm, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpec);
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new DeviceAuthException(e);
        }
    }

    public static KeyPair generateRsaKeyPair(String rsaKeyAlias) throws DeviceAuthException {
        // 2048 bits meets the minimum RSA size that verifyCertificate applies to certificates. F4
        // is the public exponent 65537.
        RSAKeyGenParameterSpec rsaKeyGenParameterSpec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);
        KeyGenParameterSpec keyGenParameterSpec =
                new KeyGenParameterSpec.Builder(
                        rsaKeyAlias,
                        KeyProperties.PURPOSE_SIGN).
                        setDigests(
                                KeyProperties.DIGEST_SHA1,
                                KeyProperties.DIGEST_SHA256,
                                KeyProperties.DIGEST_SHA512).
                        setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS).
                        setAlgorithmParameterSpec(rsaKeyGenParameterSpec).
                        setRandomizedEncryptionRequired(true).
                        build();

        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            kpg.initialize(keyGenParameterSpec);
            return kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new DeviceAuthException(e);
        }
    }

    public AndroidKeyStoreManager(Context context, String prefix) throws DeviceAuthException, KeyStoreException {
        super(context, prefix, KeyStore.getInstance("AndroidKeyStore"));
        encryptionAlias = prefix + "enc";
        aliases.add(encryptionAlias);
    }

    @Override
    public void initKeys() throws DeviceAuthException {
        // Only the keys are set here; certificate stays null until a server certificate is
        // installed, so a full entry load fails before then.
        KeyPair keyPair = generateRsaKeyPair(deviceAlias);
        privateKey = keyPair.getPrivate();
        publicKey = keyPair.getPublic();
        secretKey = generateAesKey(encryptionAlias);
    }

    @Override
    public void cleanup() throws DeviceAuthException {
        // do nothing
    }

    @Override
    public AlgorithmParameterSpec createCipherParameterSpec(byte[] iv) {
        // Uses a 128-bit GCM authentication tag with the caller's IV.
        return new GCMParameterSpec(128, iv);
    }

    @Override
    public void clearKeys(boolean withCert) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // Loading with null initialises the provider keystore, which is required before any alias
        // lookup or deletion.
        keyStore.load(null);
        // With withCert false the keystore is only loaded and nothing is deleted.
        if (!withCert) {
            return;
        } else {
            // Only aliases that exist are deleted, so clearing an empty or partly filled keystore
            // does not fail.
            for (String alias : aliases) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
        }
    }

    /*Used in @AbstractKeyStore.loadKeyStoreEntries*/
    @Override
    public void loadEntriesFromAliases(List<String> aliases) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException, InvalidKeyException {
        super.loadEntriesFromAliases(aliases);
        // The AES key is mandatory here, on top of the base class's required public key, private
        // key and certificate.
        if (secretKey == null) {
            throw new UnrecoverableEntryException("missing mandatory keystore element");
        }
    }

    @Override
    public void storeCertificate(Certificate certificate) throws DeviceAuthException {
        try {
            // Stores the certificate as a trusted certificate entry under the server alias, which
            // the base loader reads back into the certificate field.
            keyStore.setCertificateEntry(serverAlias, certificate);
        } catch (KeyStoreException e) {
            throw new DeviceAuthException(e);
        }
    }

    @Override
    public AlgorithmParameterSpec getKeyParameterSpec() {
        return null;
    }
}
