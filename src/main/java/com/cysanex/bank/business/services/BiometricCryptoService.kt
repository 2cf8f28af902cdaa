/*
 * Keeps one AES key in the Android Keystore under a fixed alias and uses ciphers built from it to
 * save an encrypted password in shared preferences as a BiometricState, and to read it back. To
 * save, a caller gets a cipher from createEncryptCipher, unlocks it through a BiometricPrompt
 * CryptoObject, and then passes the result to storeEncryptedCredentials, which stores the
 * ciphertext and IV. To read, the stored IV goes into createDecryptCipher, that cipher is unlocked
 * the same way, and decryptFromAuthResult decrypts the stored ciphertext. deleteBiometricKey drops
 * the key and the saved state together.
 */
package com.cysanex.bank.business.services

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricPrompt
import com.cysanex.bank.biometrics.model.BiometricState
import com.cysanex.bank.business.models.EncryptedData
import com.cysanex.bank.common.save.SharedPrefsStore
import java.nio.charset.Charset
import java.security.KeyStore
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class BiometricCryptoService(private val appSharedPreferences: SharedPrefsStore) {
    /**
     * The AndroidKeyStore has to be loaded, with no parameter, before getKey or deleteEntry can be
     * used on it.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(KEY_STORE_PROVIDER).apply {
        load(null)
    }

    /**
     * Prefs change only when the saved state belongs to this internetId; a missing state or
     * another user's state is left as it is.
     */
    fun clearStoredDataFor(internetId: String) {
        appSharedPreferences.biometricState
            ?.takeIf { it.internetId == internetId }
            ?.let { appSharedPreferences.biometricState = null }
    }

    /**
     * Expects a cipher from createDecryptCipher that authentication has already unlocked.
     */
    fun decryptBytes(bytes: ByteArray, cipher: Cipher): String =
        cipher.doFinal(bytes).toString(Charset.forName("UTF-8"))

    fun encryptText(text: String, cipher: Cipher): EncryptedData {
        val encryptedPassword = cipher.doFinal(text.toByteArray(Charset.forName("UTF-8")))
        // The IV is read after encryption; the keystore generated it at init, and it must be
        // stored so the data can be decrypted later.
        val initializationVector = cipher.iv
        return EncryptedData(
            ciphertext = encryptedPassword,
            initializationVector = initializationVector,
        )
    }

    /**
     * The transformation must match the block mode and padding set on the key, or init rejects the
     * key.
     */
    fun createCipher(): Cipher = Cipher.getInstance("$KEY_ALGORITHM/$BLOCK_MODE/$PADDING")

    /**
     * CBC decryption needs the exact IV saved with the ciphertext.
     */
    fun createDecryptCipher(initializationVector: ByteArray): Cipher = createCipher()
        .apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateSecretKey(),
                IvParameterSpec(initializationVector),
            )
        }

    fun createEncryptCipher(): Cipher = createCipher()
        .apply {
            // No IV is passed here, so the provider generates a fresh one for each encryption.
            init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
        }

    fun getOrCreateSecretKey(): SecretKey {
        // Keystore entries have no password, so null is passed.
        val existingKey = keyStore.getKey(ALIAS, null)
        if (existingKey != null) {
            return existingKey as SecretKey
        }

        return with(KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER)) {
            val keyGenParameterSpec =
                KeyGenParameterSpec.Builder(
                    ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .run {
                        setBlockModes(BLOCK_MODE)
                        setEncryptionPaddings(PADDING)
                        setKeySize(KEY_SIZE)
                        // No validity duration is set, so every use of the key needs
                        // authentication; the cipher works only after BiometricPrompt succeeds
                        // with it.
                        setUserAuthenticationRequired(true)
                        build()
                    }
            init(keyGenParameterSpec)
            generateKey()
        }
    }

    fun decryptFromAuthResult(authResult: BiometricPrompt.CryptoObject?): String? {
        // Returns null if the prompt gave no cipher or no ciphertext was saved.
        val cipher: Cipher = authResult?.cipher ?: return null
        val encryptedData: ByteArray = appSharedPreferences.biometricState?.encryptedPassword
            ?: return null
        return decryptBytes(encryptedData, cipher)
    }

    fun deleteBiometricKey() {
        keyStore.deleteEntry(ALIAS)
        // Without the key the stored ciphertext can no longer be decrypted, so the state is
        // cleared too; passing the state's own id always matches.
        appSharedPreferences.biometricState?.let { clearStoredDataFor(it.internetId) }
    }

    /**
     * With no cipher the saved state is wiped rather than left stale; a null id or password is
     * saved as an empty string, and the current date is stored.
     */
    fun storeEncryptedCredentials(authResult: BiometricPrompt.CryptoObject?, internetId: String?, password: String?) {
        val cipher: Cipher = authResult?.cipher
            ?: run {
                appSharedPreferences.biometricState = null
                return
            }
        val encrypted = encryptText(password.orEmpty(), cipher)
        appSharedPreferences.biometricState = BiometricState(
            internetId = internetId.orEmpty(),
            date = Date(),
            encryptedPassword = encrypted.ciphertext,
            initializationVector = encrypted.initializationVector,
        )
    }

    companion object {
        private const val KEY_STORE_PROVIDER = "AndroidKeyStore"
        private const val ALIAS = "BIOMETRIC_KEY"
        private const val KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val KEY_SIZE = 256
    }
}
