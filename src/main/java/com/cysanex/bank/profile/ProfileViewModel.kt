/*
 * Holds the on/off state of biometric login for the current account and the steps for turning it
 * on. enabledProcessor starts at false and gives each new subscriber the latest value, while
 * stateProcessor only emits steps to subscribers that are already listening. Turning it on emits
 * LOGIN. storePassword then keeps the password and emits PROMPT, and enableBiometric hands the
 * CryptoObject and that password to BiometricCryptoService. Turning it off clears the account's
 * stored data.
 */
package com.cysanex.bank.profile

import androidx.biometric.BiometricPrompt
import com.cysanex.bank.business.models.enums.BiometricActivationState
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.business.services.BiometricStatusService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class ProfileViewModel (

    private val userRetriever: UserRetriever,
    private val biometricService: BiometricStatusService,
    private val safeService: BiometricCryptoService

) : BaseViewModel() {

    val enabledProcessor = BehaviorProcessor.createDefault(false)
    val stateProcessor = PublishProcessor.create<BiometricActivationState>()
    private var pendingPassword: String? = null


    fun syncBiometricState() {
        val isActive = biometricService.isBiometricMatching(userRetriever.accountNumber)
        enabledProcessor.onNext(isActive)
    }

    fun setBiometricEnabled(enabled: Boolean) {
        // A request that matches the current value emits nothing.
        if (enabled == enabledProcessor.value) return

        if (enabled) {
            stateProcessor.onNext(BiometricActivationState.LOGIN)
            enabledProcessor.onNext(true)
        } else {
            safeService.clearStoredDataFor(userRetriever.accountNumber)
            stateProcessor.onNext(BiometricActivationState.NONE)
            enabledProcessor.onNext(false)
        }
    }

    fun storePassword(password: String) {
        pendingPassword = password
        stateProcessor.onNext(BiometricActivationState.PROMPT)
    }

    fun enableBiometric(crypto: BiometricPrompt.CryptoObject) {
        // Passes pendingPassword as it is, which is null if storePassword was not called first.
        safeService.storeEncryptedCredentials(crypto, userRetriever.accountNumber, pendingPassword)
        enabledProcessor.onNext(true)
    }


    fun disableBiometric() {
        safeService.clearStoredDataFor(userRetriever.accountNumber)
        enabledProcessor.onNext(false)
    }
}
