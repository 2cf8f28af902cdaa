package com.cysanex.bank.biometrics.delegate

import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.BiometricAuthenticationMethod
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.save.SharedPrefsStore
import javax.crypto.Cipher

/**
 * Every lateinit field below is set only by initialize, so that must run before authenticate or
 * the first access throws.
 */
class BiometricAuthenticator : BiometricAuthentication {

    /*
        ---------------------------------------------------------------------------------------------
        Fields
        ---------------------------------------------------------------------------------------------
     */

    companion object {
        private val TAG = BiometricAuthenticator::class.java.simpleName
    }

    private lateinit var activity: FragmentActivity
    private lateinit var callback: BiometricCallback
    private lateinit var safeService: BiometricCryptoService
    private lateinit var appSharedPreferences: SharedPrefsStore
    private lateinit var method: BiometricAuthenticationMethod
    private lateinit var settingsContract: ActivityResultLauncher<Unit>
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

//    ----------------------------------------------------------------------------------------------
//    Private methods
//    ----------------------------------------------------------------------------------------------

    /**
     * Utility method used to react to the result of the biometric enrollment screen.
     *
     * @param callback is a [BiometricCallback] object.
     * @param isBiometricEnrolled is a Boolean flag to set depending on the biometric enroll state.
     */
    private fun onEnrollmentResult(callback: BiometricCallback, isBiometricEnrolled: Boolean) {
        // Runs on return from the enrollment screen. The prompt is only shown if a strong
        // biometric is now usable.
        if (isBiometricEnrolled) {
            showPrompt(promptInfo)
        } else {
            callback.onNotEnrolled()
        }
    }

    /**
     * Utility method that creates a Cipher according to the selected [BiometricAuthenticationMethod]
     * for the [BiometricPrompt].
     *
     * @return a [Cipher] with the selected operation mode (i.e. [Cipher.ENCRYPT_MODE]
     *         or [Cipher.DECRYPT_MODE]) or null if no biometric state has been saved yet.
     */
    private fun createCipher(method: BiometricAuthenticationMethod): Cipher? {
        return when (method) {
            BiometricAuthenticationMethod.ENCRYPT -> {
                safeService.createEncryptCipher()
            }

            BiometricAuthenticationMethod.DECRYPT -> {
                // DECRYPT needs the IV saved by an earlier encryption. With no saved state this
                // yields null, and showPrompt treats that as an error.
                appSharedPreferences.biometricState?.run {
                    safeService.createDecryptCipher(this.initializationVector)
                }
            }
        }
    }

    /**
     * Utility method which shows the [BiometricPrompt].
     * Note: before any use of the prompt, the callback must be registered.
     *
     * @param info is the [BiometricPrompt.PromptInfo] used to configure the prompt appearance.
     * @see [initialize]
     */
    private fun showPrompt(info: BiometricPrompt.PromptInfo) {
        // [BiometricPrompt] requires a valid [Cipher] object. How it is created and used depends
        // on the [method] given at initialization, which tells whether the biometric service is
        // used to encrypt data or to decrypt it.
        try {
            // Building the cipher can throw KeyPermanentlyInvalidatedException, so it stays inside
            // the try.
            when (val cipher = createCipher(method)) {
                // This throw is caught by the generic handler below, so the observer receives
                // error code 17, not this message.
                null -> throw LocalizedException("Can't use decryption before encryption")

                else -> {
                    // Notify the observer on the start of the authentication session.
                    callback.onAuthenticationStart()
                    // Execute the Android's [BiometricPrompt] request.
                    val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(
                            errorCode: Int, errString: CharSequence
                        ) {
                            super.onAuthenticationError(errorCode, errString)
                            // Android error codes are forwarded unchanged. Codes 16 and 17 are
                            // this class's own values, documented on BiometricCallback.
                            callback.onError(errorCode)
                        }

                        // A single unrecognised attempt. The prompt stays open, so onError may
                        // still follow.
                        override fun onAuthenticationFailed() {
                            super.onAuthenticationFailed()
                            callback.onAuthenticationFailed()
                        }

                        override fun onAuthenticationSucceeded(
                            result: BiometricPrompt.AuthenticationResult
                        ) {
                            super.onAuthenticationSucceeded(result)
                            // The CryptoObject wraps the cipher now unlocked by this
                            // authentication.
                            callback.onAuthenticationSucceeded(result.cryptoObject)
                        }
                    }
                    // The main executor makes every callback above run on the UI thread.
                    val biometricPrompt = BiometricPrompt(
                        activity, ContextCompat.getMainExecutor(activity), authenticationCallback
                    )
                    // Wrapping the cipher ties its use to a successful strong-biometric
                    // authentication.
                    biometricPrompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
                }
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The key can no longer be used: delete it and report the error.
            safeService.deleteBiometricKey()
            // This handler must stay ahead of the Exception handler, or the key would never be
            // deleted.
            callback.onError(16)
        } catch (e: Exception) {
            callback.onError(17)
        }
    }

//    ----------------------------------------------------------------------------------------------
//    Public methods
//    ----------------------------------------------------------------------------------------------

    /**
     * Utility method which initializes this biometric dependency.
     *
     * @param activity is the [FragmentActivity] which calls up this dependency.
     * @param safeService is the [BiometricCryptoService].
     * @param appSharedPreferences is the [SharedPrefsStore].
     * @param method is the [BiometricAuthenticationMethod] method to specify if the prompt is used
     *               to encrypt data or decrypt it.
     * @param callback is [BiometricCallback], the interface which collect information about
     *                 the authentication state and/or its result.
     */
    fun initialize(
        activity: FragmentActivity,
        safeService: BiometricCryptoService,
        appSharedPreferences: SharedPrefsStore,
        method: BiometricAuthenticationMethod,
        callback: BiometricCallback
    ) {
        this.activity = activity
        this.callback = callback
        this.safeService = safeService
        this.appSharedPreferences = appSharedPreferences
        this.method = method
        this.promptInfo = BiometricPrompt.PromptInfo.Builder().run {
            setTitle(activity.getString(R.string.biometric_prompt_info_title))
            setSubtitle(activity.getString(R.string.biometric_prompt_info_subtitle))
            setNegativeButtonText(activity.getString(R.string.biometric_prompt_negative_button))
            // The user must also tap confirm after passive modalities such as face. The negative
            // button text is mandatory because no device-credential fallback is allowed.
            setConfirmationRequired(true)
            build()
        }
        // AndroidX requires this registration before the activity reaches STARTED, so initialize
        // belongs in early lifecycle code.
        this.settingsContract = activity.registerForActivityResult(
            BiometricEnrollContract(activity)
        ) { isBiometricEnrolled -> onEnrollmentResult(callback, isBiometricEnrolled) }
    }

    /**
     * Prepares the prompt for [activity] (see [initialize]) and displays it once the activity has
     * started, so that a screen may call this from onCreate.
     */
    @Throws(LocalizedException::class)
    fun startEnrollment(
        activity: FragmentActivity,
        safeService: BiometricCryptoService,
        appSharedPreferences: SharedPrefsStore,
        method: BiometricAuthenticationMethod,
        callback: BiometricCallback
    ) {
        initialize(activity, safeService, appSharedPreferences, method, callback)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                authenticate()
            }
        })
    }

    /**
     * Utility method which displays the biometric prompt on the Activity associated with this
     * dependency.
     */
    @Throws(LocalizedException::class)
    override fun authenticate() {
        // Only strong biometrics qualify, because the prompt is bound to a Cipher.
        when (BiometricManager.from(activity).canAuthenticate(BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                showPrompt(promptInfo)
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // The outcome returns through onEnrollmentResult, which either shows the prompt or
                // calls onNotEnrolled.
                settingsContract.launch()
            }

            else -> {
                // All other statuses throw to the caller instead of notifying the callback.
                throw LocalizedException("Biometric prompt but no hardware available")
            }
        }
    }
}
