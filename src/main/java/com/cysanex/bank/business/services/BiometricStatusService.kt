package com.cysanex.bank.business.services

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import com.cysanex.bank.common.ext.daysBetween
import com.cysanex.bank.common.save.SharedPrefsStore
import java.util.Date

/**
 * Reads biometric support from the platform and biometric state from SharedPrefsStore; it holds no
 * state of its own.
 */
class BiometricStatusService(
    private val context: Context,
    private val appSharedPreferences: SharedPrefsStore
) {

    /**
     * Below API 23 (M) the answer is always false. Above that, only BIOMETRIC_STRONG
     * authenticators are checked, so a device with only weak biometrics reports unsupported.
     */
    fun isBiometricSupported() = Build.VERSION.SDK_INT.let {
        when {
            // Check SDK compatibility
            it < Build.VERSION_CODES.M -> false

            // Check biometric hardware compatibility
            else -> {
                val flags = Authenticators.BIOMETRIC_STRONG
                when (BiometricManager.from(context).canAuthenticate(flags)) {
                    BIOMETRIC_SUCCESS -> true                       // Biometric supported and user has enrolled
                    // Unenrolled hardware still counts as supported; this checks the sensor, not
                    // whether a fingerprint or face is registered.
                    BIOMETRIC_ERROR_NONE_ENROLLED -> true           // Hardware supported but user hasn't enrolled

                    BIOMETRIC_STATUS_UNKNOWN,                       // The hardware is supported but the status is unknown
                    BIOMETRIC_ERROR_NO_HARDWARE,                    // Device with no biometric sensor
                    BIOMETRIC_ERROR_HW_UNAVAILABLE,                 // Biometric sensor currently unavailable
                    BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,       // Security vulnerability must be fixed before using the biometric sensor.
                    BIOMETRIC_ERROR_UNSUPPORTED -> false            // Other cases
                    else -> false                                   // Unknow status
                }
            }
        }
    }

    fun getBiometricInfo() = appSharedPreferences.biometricState

    private fun isBiometricPreferenceEnabled() = appSharedPreferences.shouldShowBiometricEnrollment()

    /**
     * Both device support and the stored enrollment preference must hold; either one alone gives
     * false.
     */
    fun canUseBiometric() = isBiometricSupported() && isBiometricPreferenceEnabled()

    /** Refresh biometric update date */
    fun refreshBiometricDate() {
        // Only the date is replaced. With no stored state the copy is null, and that null is what
        // gets passed to setBiometricState.
        appSharedPreferences.biometricState = getBiometricInfo()?.copy(date = Date())
    }

    /** Check if an internetId is registered as Biometric Holder */
    fun isBiometricMatching(internetId: String?): Boolean = isBiometricSupported()
            && getBiometricInfo()?.internetId == internetId
            && getBiometricInfo()?.encryptedPassword?.isNotEmpty() == true

    /** Biometric information is expired once it is 90 days old or more */
    fun isBiometricExpired(internetId: String?): Boolean = isBiometricMatching(internetId)
            && getBiometricInfo()?.date?.let { Date().daysBetween(it) >= 90L } ?: false

    companion object
}
