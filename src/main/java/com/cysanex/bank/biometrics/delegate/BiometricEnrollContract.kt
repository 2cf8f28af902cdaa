package com.cysanex.bank.biometrics.delegate

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

/**
 * Contract used to verify if the user has saved it biometric prints on its device and if the
 * application can authenticate them.
 *
 * @property context is the Android [Context].
 */
class BiometricEnrollContract(private val context: Context) : ActivityResultContract<Unit, Boolean>() {

    /**
     * The settings screen is asked to enroll a strong biometric, matching the check in
     * parseResult.
     */
    override fun createIntent(context: Context, input: Unit): Intent {
        val intent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        intent.putExtra(
            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG
        )
        return intent
    }

    /**
     * The result code and intent are ignored. The device is re-queried, so the answer reflects
     * actual enrollment however settings was left.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) ==
                BiometricManager.BIOMETRIC_SUCCESS
    }
}
