/*
 * Gives enrollment screens the phone state held in EnrollmentPhoneState. It also turns the
 * AuthenticationService enable call into a PhoneCheckResult that never fails.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.reactive.flattenOptional
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.services.EnrollmentPhoneState
import com.cysanex.cbankmfa.ui.error.ErrorException
import io.reactivex.Single

class EnrollmentPhoneViewModel internal constructor(
    enrollmentPhoneService: EnrollmentPhoneState,
    private val enrollmentService: AuthenticationService
): ViewModel() {

    init {
        enrollmentPhoneService.phoneFilled
    }

    val phoneDefined = enrollmentPhoneService.phoneRegistered

    val onPhoneDefined = enrollmentPhoneService.phoneSignal

    /**
     * User phone flow.
     */
    val phone = enrollmentPhoneService.phoneString.flattenOptional()

    /**
     * Completion maps to SMS, an ErrorException maps to LOCKED and any other error maps to ERROR.
     * Because of onErrorReturn, a failure of enable never reaches the subscriber as an error.
     */
    fun validatePhone(type: AuthentificationType): Single<PhoneCheckResult> = enrollmentService.enable(type)
        .toSingleDefault(PhoneCheckResult.SMS)
        .onErrorReturn { error ->
            when (error) {
                is ErrorException -> PhoneCheckResult.LOCKED
                else -> PhoneCheckResult.ERROR
            }
        }
}
