/*
 * Holds an app's device key pair, a server certificate and an optional secret key in a
 * java.security.KeyStore, under aliases built from a prefix. Subclasses decide how keys are
 * generated and stored. A shared list of root CA certificates is loaded once from the app's
 * assets. Each root must be a self-signed RSA certificate of at least 2048 bits, and server
 * certificates must verify against one of them. Keys and the certificate are cached in fields and
 * loaded lazily from the keystore the first time a getter finds them null. Every alias must exist
 * at load time, and the public key, private key and certificate are mandatory.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.keymanagement;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.common.base.Throwables;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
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
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public abstract class AbstractKeyStore {

    /**
     * Shared by all instances. loadRootCertificates replaces the whole list rather than adding to
     * it, so readers see either the empty list or a complete one.
     */
    public static volatile List<Certificate> rootCertificates = new ArrayList<>(); // root CA certificates loaded from the assets
    public final Context context;
    public final KeyStore keyStore;

    public final String serverAlias; //certificate entry containing the server certificate
    public final String deviceAlias; //private key entry, that contains the certificate
    /**
     * Starts with the device alias and then the server alias; subclasses may append more. Every
     * entry must exist when entries are loaded.
     */
    public final ArrayList<String> aliases;

    public PrivateKey privateKey;
    public PublicKey publicKey;
    public Certificate certificate;
    public SecretKey secretKey;
    /**
     * Records which certificate instance has already passed root verification, compared by
     * reference in getCertificate.
     */
    private Certificate verifiedCertificate;

    public AbstractKeyStore(Context context, String prefix, KeyStore keyStore) throws DeviceAuthException {
        // This check is repeated inside the synchronized loader, so concurrent first constructions
        // load the roots once.
        if (rootCertificates.isEmpty()) {
            // Load the root CA certificates from the assets on first use
            AbstractKeyStore.loadRootCertificates(context);
        }

        this.context = context;
        this.keyStore = keyStore;
        // For example, the prefix "x_" gives the aliases "x_server" and "x_device".
        this.serverAlias = prefix + "server";
        this.deviceAlias = prefix + "device";

        aliases = new ArrayList<>();
        aliases.add(deviceAlias);
        aliases.add(serverAlias);
    }

    public abstract void initKeys() throws DeviceAuthException;
    public abstract void cleanup() throws DeviceAuthException;
    public abstract AlgorithmParameterSpec getKeyParameterSpec();
    public abstract AlgorithmParameterSpec createCipherParameterSpec(byte[] iv);
    public abstract void clearKeys(boolean withCert) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException;
    public abstract void storeCertificate(Certificate certificate) throws DeviceAuthException;


    //Liste les certificats de l'autorité de certif présents dans le AssetManager
    public static List<String> listRootCertificateFiles(Context context) throws IOException {
        // Either a single CA file or a directory of CA files is supported
        List<String> certificateFiles = new ArrayList<>();
        // Asset names are matched case-insensitively. Files inside the directory are returned with
        // the directory path prepended, so they can be opened directly.
        String[] assets = context.getAssets().list(""); // list on root allows saving one request to list all directories
        for (String asset : assets) {
            if (asset.equalsIgnoreCase("service.provider.root.ca.cer")) {
                certificateFiles.add(asset);
            } else {
                if (asset.equalsIgnoreCase("sp-ca-certificates")) {
                    String[] subFiles = context.getAssets().list(asset);
                    for (String subFile : subFiles) {
                        certificateFiles.add("sp-ca-certificates/" + subFile);
                    }
                }
            }
        }
        return certificateFiles;
    }

    public static synchronized void loadRootCertificates(Context context) throws DeviceAuthException {
        if (rootCertificates.isEmpty()) {
            InputStream inputStream = null;
            List<Exception> suppressedExceptions = new ArrayList<>(); // List of exceptions that are catched to ensure that we have tried all files before throwing
            List<Certificate> loadedCertificates = new ArrayList<>();
            try {
                List<String> files = listRootCertificateFiles(context);
                if (files.isEmpty()) {
                    throw new DeviceAuthException("Could not find any root certificate file in assets");
                }
                for (String filename : files) {
                    try {
                        inputStream = context.getAssets().open(filename, AssetManager.ACCESS_BUFFER);
                        X509Certificate cert = PreferenceUtils.parseCertificate(ByteStreams.toByteArray(inputStream));
                        // Each root is verified against its own public key, so it must be
                        // self-signed as well as RSA of at least 2048 bits.
                        verifyCertificate(cert, cert, "Service Provider root CA certificate");
                        loadedCertificates.add(cert);
                    } catch (DeviceAuthException e) {
                        // Collecting rejected files lets one valid root be enough. For example, a
                        // 1024-bit root next to a valid 2048-bit one is skipped, and the 2048-bit
                        // root is kept.
                        suppressedExceptions.add(e); // we catch the exception here to allow trying the next certificate
                    } finally {
                        Closeables.closeQuietly(inputStream);
                    }
                }
                if (loadedCertificates.isEmpty()) {
                    throw new DeviceAuthException("Could not find any valid root certificate: " + suppressedExceptions);
                }
                // Assigned only after every file has been tried, so a failed load leaves the list
                // empty and the next construction retries.
                rootCertificates = loadedCertificates;
            } catch (IOException e) {
                throw new DeviceAuthException(e);
            } finally {
                Closeables.closeQuietly(inputStream);
            }
        }
    }

    public static void verifyCertificate(Certificate cert, Certificate anchorCert, String commonName) throws DeviceAuthException {

        if (!(cert instanceof X509Certificate)) {
            throw new DeviceAuthException(commonName + " unsupported format");
        }

        PublicKey key = cert.getPublicKey();
        if (key instanceof java.security.interfaces.RSAPublicKey) {
            int modulusSize = ((java.security.interfaces.RSAPublicKey) key)
                    .getModulus().bitLength();
            // Rounds the modulus bit length up to a multiple of 8. A 2047-bit modulus becomes 2048
            // and is accepted, while a 2040-bit modulus stays 2040 and is rejected.
            int modulusSizeByte = ((modulusSize + 7) / 8) * 8;
            if (modulusSizeByte < 2048) {
                throw new DeviceAuthException(commonName + " public key size too small");
            }
        } else {
            throw new DeviceAuthException(commonName + " key algorithm not supported");
        }
        try {
            cert.verify(anchorCert.getPublicKey());
        } catch (Exception exception) {
            // Unchecked exceptions propagate unchanged; checked ones, such as a signature
            // mismatch, are wrapped with the given name.
            Throwables.throwIfUnchecked(exception);
            throw new DeviceAuthException(commonName + " verification error", exception);
        }
    }

    public void installCertificate(byte[] data) throws DeviceAuthException {
        X509Certificate cert = PreferenceUtils.parseCertificate(data);
        verifyServerCertificate(cert);
        storeCertificate(cert);
        // The cached field changes only after storeCertificate succeeds. The new instance also
        // differs from verifiedCertificate, so getCertificate verifies it again.
        certificate = cert;
    }

    public static void verifyServerCertificate(Certificate cert) throws DeviceAuthException {
        List<Exception> suppressedExceptions = new ArrayList<>();
        int index = 0;
        // Roots are tried in list order and the first success returns. With an empty root list the
        // test is 0 <= -1, so the loop is skipped and the method throws.
        while (index  <=  (rootCertificates.size() - 1L)) {
            try {
                verifyCertificate(cert, rootCertificates.get(index), "Server certificate");
                return; // no exception found with this certificate
            } catch (DeviceAuthException e) {
                suppressedExceptions.add(e); // we catch the exception here to allow trying the next certificate
            }
            index++;
        }
        throw new DeviceAuthException("no valid certificate found : " + suppressedExceptions);
    }
    public final void loadKeyStoreEntries() throws DeviceAuthException {
        try {
            // Wraps the checked keystore exceptions into DeviceAuthException for the lazy getters.
            loadEntriesFromAliases(aliases);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException | InvalidKeyException e) {
            throw new DeviceAuthException(e);
        }
    }

    public void loadEntriesFromAliases(List<String> aliases) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException, InvalidKeyException {
        for (String alias : aliases) {

            // This call can throw a KeyStoreException if the keystore is not initialized
            if (!keyStore.containsAlias(alias)) {
                throw new UnrecoverableEntryException("device authenticator content missing, corrupted data ? alias: " + alias);
            }
            // A null protection parameter is passed, so entries are read without a password.
            final KeyStore.Entry entry = keyStore.getEntry(alias, null);

            // Entry types map to fields: a trusted certificate fills certificate, a private key
            // entry fills both publicKey and privateKey, and a secret key entry fills secretKey.
            if (entry instanceof KeyStore.TrustedCertificateEntry) {
                certificate = ((KeyStore.TrustedCertificateEntry)entry).getTrustedCertificate();
            } else if (entry instanceof KeyStore.PrivateKeyEntry){
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                publicKey = privateKeyEntry.getCertificate().getPublicKey();
                privateKey = privateKeyEntry.getPrivateKey();
            } else if (entry instanceof KeyStore.SecretKeyEntry){
                secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
        }
        // The secret key is not required here; subclasses that need it add that check.
        if (publicKey == null || privateKey == null || certificate == null) {
            throw new UnrecoverableEntryException("missing mandatory keystore element");
        }
    }

    public PrivateKey getPrivateKey() throws DeviceAuthException {
        if (privateKey == null) {
            // A load fills every cached field, not only the one requested, and throws if any
            // mandatory element is missing.
            loadKeyStoreEntries();
        }

        return privateKey;
    }

    public PublicKey getPublicKey2() throws DeviceAuthException {
        if (publicKey == null) {
            loadKeyStoreEntries();
        }
        return publicKey;
    }

    public Certificate getCertificate() throws DeviceAuthException {
        if (certificate == null) {
            loadKeyStoreEntries();
        }
        // The cached certificate is checked against the roots once, whichever getter loaded it.
        if (certificate != verifiedCertificate) {
            verifyServerCertificate(certificate); // Verify the stored certificate against the root certificates
            verifiedCertificate = certificate;
        }
        return certificate;
    }

    public PublicKey getCertificatePublicKey() throws DeviceAuthException {
        // Goes through getCertificate, so the key is returned only from a certificate that has
        // passed root verification.
        return getCertificate().getPublicKey();
    }

    public SecretKey getSecretKey2() throws DeviceAuthException {
        if (secretKey == null) {
            loadKeyStoreEntries();
        }
        return secretKey;
    }

}
