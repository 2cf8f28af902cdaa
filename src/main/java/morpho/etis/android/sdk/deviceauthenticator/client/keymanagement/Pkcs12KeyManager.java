/*
 * Keeps device keys in app-private files. An RSA-2048 key pair and a self-signed certificate sit
 * in a PKCS12 store saved as "<alias>.data", with the ANDROID_ID as the store password. A random
 * 128-bit AES key, wrapped with the RSA public key under OAEP, is saved as "<alias>.enc". On first
 * setup, initKeys builds the keys and writes the .enc file, but in this class only cleanup writes
 * the .data file. On later runs, clearKeys(false) reads both files, and then
 * loadEntriesFromAliases sets up the ciphers and unwraps the AES key. keyStore, publicKey,
 * privateKey, secretKey, serverAlias and context come from the base class and are shared across
 * these calls.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.keymanagement;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.FileStorage;
import morpho.etis.android.sdk.deviceauthenticator.client.utils.SecureRandomUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

public final class Pkcs12KeyManager extends AbstractKeyStore {

    /**
     * Holds the wrapped AES key bytes read from the .enc file by clearKeys(false). unwrapAesKey
     * reads this field, so that load must happen first. initKeys does not set it, because
     * wrapAesKey uses a local variable of the same name.
     */
    public byte[] wrappedKey;

    /**
     * This field initializer runs after the super constructor, so the inherited context is already
     * set when it is read.
     */
    public final FileStorage storage = new FileStorage(context);

    public final String dataFileName;
    public final String androidId;
    public final String encFileName;

    public final Cipher wrapCipher;
    public final Cipher unwrapCipher;

    public Pkcs12KeyManager(Context context, String deviceAlias) throws DeviceAuthException, KeyStoreException {

        super(context, deviceAlias, KeyStore.getInstance("PKCS12"));
        dataFileName = deviceAlias + ".data";
        // The same ANDROID_ID value must be read back later, or loading the saved store with it as
        // the password fails.
        androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        encFileName = deviceAlias + ".enc";

        try {
            // Separate instances let wrap mode and unwrap mode stay initialized together. Both are
            // initialized in initKeys or loadEntriesFromAliases, not here.
            wrapCipher = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding");
            unwrapCipher = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding");
        } catch (final NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new DeviceAuthException(e);
        }
    }

    public static byte[] randomAesKey() {
        final byte[] secretKey = new byte[16]; // 128 bits
        SecureRandomUtils.fillRandom(secretKey);
        return secretKey;
    }

    public static KeyPair generateRsaKeyPair() throws DeviceAuthException {
        try {
            // 2048-bit modulus with public exponent F4, which is 65537.
            final AlgorithmParameterSpec keygenSpec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);
            final KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(keygenSpec);
            return keyGen.generateKeyPair();
        } catch (final InvalidAlgorithmParameterException | NoSuchAlgorithmException e) {
            throw new DeviceAuthException(e);
        }
    }

    /**
     * Builds the RSA pair and a self-signed certificate, and puts them in the in-memory store
     * under deviceAlias. It then sets the shared key fields and initializes both ciphers before
     * wrapAesKey runs, because wrapping needs wrapCipher ready. The .enc file is written here, but
     * the store reaches disk only when cleanup runs.
     */
    @Override
    public void initKeys() throws DeviceAuthException {
        final KeyPair keyPair = generateRsaKeyPair();
        final PublicKey publicKey = keyPair.getPublic();
        final PrivateKey privateKey = keyPair.getPrivate();
        final X509Certificate certificate = createCertificate(deviceAlias, publicKey, privateKey);
        storeEntry(deviceAlias, certificate, privateKey);
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        try {
            wrapCipher.init(Cipher.WRAP_MODE, publicKey);
            unwrapCipher.init(Cipher.UNWRAP_MODE, this.privateKey);
            secretKey = wrapAesKey();
        } catch (final IOException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new DeviceAuthException(e);
        }
    }

    /**
     * Each call returns a fresh random 12-byte IV. A ciphertext made with it can be decrypted only
     * with the same bytes, which createCipherParameterSpec turns back into a spec.
     */
    @Override
    public AlgorithmParameterSpec getKeyParameterSpec() {
        final byte[] iv = new byte[12];
        SecureRandomUtils.fillRandom(iv);
        return new IvParameterSpec(iv);
    }

    @Override
    public AlgorithmParameterSpec createCipherParameterSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    @Override
    public void clearKeys(boolean reset) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // On reset, both files are deleted and load(null) leaves an empty in-memory store. On a
        // normal start, both files must exist, because openFileInput fails on a missing file.
        if (reset) {
            // Delete pkcs12 keystore file
            storage.deleteFile(dataFileName);
            storage.deleteFile(encFileName);
            keyStore.load(null);

        } else {
            // Load pkcs12 keystore from internal storage
            keyStore.load(new ByteArrayInputStream(storage.readFile(dataFileName)), androidId.toCharArray());
            wrappedKey = storage.readFile(encFileName);
        }
    }

    /**
     * The base class must leave publicKey and privateKey set for the two cipher inits to succeed.
     * wrappedKey must already have been read by clearKeys(false) for the unwrap to succeed.
     */
    @Override
    public void loadEntriesFromAliases(List<String> aliases) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException, InvalidKeyException {
        super.loadEntriesFromAliases(aliases);
        wrapCipher.init(Cipher.WRAP_MODE, publicKey);
        unwrapCipher.init(Cipher.UNWRAP_MODE, privateKey);
        secretKey = unwrapAesKey();
    }

    /**
     * Writes the whole PKCS12 store, with the ANDROID_ID as the password, over the .data file.
     */
    @Override
    public void cleanup() throws DeviceAuthException {
        try {
            // Save pkcs12 content to internal storage
            final ByteArrayOutputStream data = new ByteArrayOutputStream();
            keyStore.store(data, androidId.toCharArray());
            storage.writeFile(data.toByteArray(), dataFileName);

        } catch (final KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new DeviceAuthException(e);
        }
    }

    /**
     * Saved under serverAlias as a certificate-only entry, because storeEntry takes a null key to
     * mean that.
     */
    @Override
    public void storeCertificate(Certificate certificate) throws DeviceAuthException {
        storeEntry(serverAlias, certificate, null);
    }

    public final X509Certificate createCertificate(String deviceAlias, PublicKey publicKey, PrivateKey privateKey) throws DeviceAuthException {

        // The same name is used as both subject and issuer, so the certificate is self-signed. For
        // example, alias "dev1" gives a name starting "CN=dev1".
        final String pcsIdentityCertificateSubject = String.format("CN=%s, O=%s", deviceAlias, "ExampleOrg");

        final Calendar notBefore = Calendar.getInstance();
        final Calendar notAfter = Calendar.getInstance();
        // Valid from now until 20 years from now.
        notAfter.add(Calendar.YEAR, 20);

        final Locale defaultLocale = Locale.getDefault();
        // The default locale is switched to English only while the builder is created. The finally
        // block restores the previous locale even when construction throws.
        setEnglishLocale();
        final X509v3CertificateBuilder builder;
        try {
            builder = new JcaX509v3CertificateBuilder(
                    new X500Name(pcsIdentityCertificateSubject),
                    BigInteger.ONE,
                    notBefore.getTime(),
                    notAfter.getTime(),
                    new X500Name(pcsIdentityCertificateSubject),
                    publicKey);
        } finally {
            setLocale(defaultLocale);
        }

        final X509CertificateHolder certificateHolder;
        try {
            // Signed with the private key that matches the embedded public key.
            certificateHolder = builder.build(
                    new JcaContentSignerBuilder("SHA1withRSA").build(privateKey));
            return new JcaX509CertificateConverter().getCertificate(certificateHolder);
        } catch (final OperatorCreationException | CertificateException e) {
            throw new DeviceAuthException(e);
        }
    }

    /**
     * Makes a new AES key and overwrites the .enc file with its wrapped form, then returns the
     * plain key. wrapCipher must already be in WRAP_MODE.
     */
    public final SecretKey wrapAesKey() throws InvalidKeyException, IllegalBlockSizeException, IOException {
        final byte[] keyBytes = randomAesKey();
        final SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");
        final byte[] wrappedKey = wrapCipher.wrap(secretKey);
        storage.writeFile(wrappedKey, encFileName);
        return secretKey;
    }

    /**
     * Needs unwrapCipher in UNWRAP_MODE and wrappedKey already loaded.
     */
    public final SecretKey unwrapAesKey() throws InvalidKeyException, NoSuchAlgorithmException {
        return (SecretKey) unwrapCipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }

    public final void setEnglishLocale() {
        setLocale(Locale.ENGLISH);
    }

    /**
     * Changes both the default locale for the whole process and the configuration of the app's
     * Resources, so every caller in the process sees the change until it is reset.
     */
    public final void setLocale(Locale locale) {
        Locale.setDefault(locale);
        final Resources res = context.getResources();
        final Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * A non-null private key is stored as a key entry with a null entry password and a
     * one-certificate chain. A null key stores only the certificate.
     */
    public final void storeEntry(String alias, Certificate certificate, PrivateKey privateKey) throws DeviceAuthException {
        try {
            if (privateKey != null) {
                keyStore.setKeyEntry(alias, privateKey, null, new Certificate[]{certificate});
            } else {
                keyStore.setCertificateEntry(alias, certificate);
            }
        } catch (final KeyStoreException e) {
            throw new DeviceAuthException(e);
        }
    }
}
