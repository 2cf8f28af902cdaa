// Stand-in for the device's "AndroidKeyStore" security provider (android.security.keystore2,
// part of every Android device, absent from the JVM that runs the app here): an in-memory key
// store and its AES key generator, the services BiometricCryptoService uses. The host installs it
// before the Application starts (install()), as the device has it; it holds keys, no certificates.
package host

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * [install] registers the key store under the name "AndroidKeyStore". As on a device, every
 * instance sees the same keys, and its AES key generator stores the key under the spec's alias.
 */
object AndroidKeyStore {

    private const val NAME = "AndroidKeyStore"

    fun install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(KeyStoreProvider())
    }

    private class KeyStoreProvider : Provider(NAME, "1.0", "in-memory stand-in for the device key store") {
        init {
            put("KeyStore.$NAME", InMemoryKeyStore::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    /** The keys every key-store instance sees, as on a device. */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, Pair<Key, Date>>())

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keySize: Int, random: SecureRandom?) = Unit
        // The KeyGenParameterSpec may come from another Robolectric sandbox: read through its getter.
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { keys[alias] = it to Date() }
    }

    class InMemoryKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.first
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.second
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key to Date()
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificates")
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
