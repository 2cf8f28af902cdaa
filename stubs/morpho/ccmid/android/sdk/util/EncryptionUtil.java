// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util): EncryptionUtil, the device key pairs in the AndroidKeyStore (EC P-256, SHA256withECDSA; user authentication required for an authenticator-factor validation key), their public keys and a signature under them.
package morpho.ccmid.android.sdk.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;

public class EncryptionUtil {

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";

    private Signature signature;

    private static KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        return keyStore;
    }

    /** Makes the key pair of the alias unless it exists; a validation key needs the user's authentication to sign. */
    public void initializeCrypto(String alias, boolean userAuthenticationRequired) throws GeneralSecurityException, IOException {
        if (loadKeyStore().containsAlias(alias)) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(userAuthenticationRequired)
                .build());
        generator.generateKeyPair();
    }

    /** The encoded public key of the alias, null when there is none. */
    public byte[] getPublicKeyAsBytes(String alias) {
        try {
            Certificate certificate = loadKeyStore().getCertificate(alias);
            return certificate == null ? null : certificate.getPublicKey().getEncoded();
        } catch (GeneralSecurityException | IOException e) {
            return null;
        }
    }

    /** Prepares getSignature() to sign with the private key of the alias. */
    public void initializeSignature(String alias) throws GeneralSecurityException, IOException {
        PrivateKey privateKey = (PrivateKey) loadKeyStore().getKey(alias, null);
        if (privateKey == null) {
            throw new GeneralSecurityException("No key for alias " + alias);
        }
        signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
    }

    public Signature getSignature() {
        return signature;
    }
}
