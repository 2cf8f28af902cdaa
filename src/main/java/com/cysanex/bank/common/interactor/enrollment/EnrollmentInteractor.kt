/*
 * Runs enrollment control, loading and creation inside runInBackground blocks against the injected
 * UserAccessRepository, and posts a typed event for each outcome. A
 * CBQLaravelEnrolementApiException is not reported as a plain failure. It is rebuilt into an
 * Enrollment or EnrollmentResult through buildFromException and posted on the same event type as a
 * success, so listeners must inspect the payload to tell the two apart. Any other
 * LocalizedException becomes an ErrorEvent carrying an empty DTO.
 */
package com.cysanex.bank.common.interactor.enrollment

import com.cysanex.bank.business.dto.params.EnrollmentControlParamsDto
import com.cysanex.bank.business.dto.params.EnrollmentCreationParamsDto
import com.cysanex.bank.business.models.exceptions.CBQLaravelEnrolementApiException
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.user.Enrollment
import com.cysanex.bank.business.models.user.EnrollmentResult
import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.common.core.runInBackground
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.event.EnrollmentControlEvent
import com.cysanex.bank.common.event.EnrollmentCreationEvent
import com.cysanex.bank.common.event.EnrollmentLoadedEvent
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.exception.LocalizedException

class EnrollmentInteractor(private val userRepository: UserAccessRepository){

    fun controlEnrollment(controlParamsDto: EnrollmentControlParamsDto) {
        runInBackground {
            try {
                // This lookup is by reference, while verifyEnrollment uses getEnrollment with the
                // same parameter type.
                val enrollment: Enrollment = userRepository.getEnrollmentByReference(controlParamsDto).blockingGetUnwrap()
                EnrollmentControlEvent(enrollment).post()
            } catch (laravelEnrolementException: CBQLaravelEnrolementApiException){
                // A control failure is reported as an EnrollmentControlEvent built from the
                // exception. If building that result throws, the caller gets
                // ErrorEvent instead.
                try {
                    //TODO Send to track error manager
                    val enrollment: Enrollment = Enrollment.buildFromException(laravelEnrolementException)
                    EnrollmentControlEvent(enrollment).post()
                } catch (exception: Exception){
                    //TODO Send to track error manager

                    // Failure events carry an empty DTO
                    ErrorEvent(object : AbstractDTO() {}).post()
                }
            } catch (localizedException: LocalizedException) {
                //TODO Send to track error manager

                ErrorEvent(object : AbstractDTO() {}).post()

            }
        }
    }

    fun verifyEnrollment(controlParamsDto: EnrollmentControlParamsDto) {
        runInBackground {
            try {
                val enrollment: Enrollment = userRepository.getEnrollment(controlParamsDto).blockingGetUnwrap()
                EnrollmentLoadedEvent(enrollment).post()
            } catch (laravelEnrolementException: CBQLaravelEnrolementApiException) {
                // Here buildFromException is not wrapped. Anything it throws leaves the
                // runInBackground block, because the LocalizedException clause below only covers
                // the try body.
                val enrollment: Enrollment = Enrollment.buildFromException(laravelEnrolementException)
                EnrollmentLoadedEvent(enrollment).post()
            } catch (localizedException: LocalizedException) {
                ErrorEvent(object : AbstractDTO() {}).post()
            }
        }
    }

    fun createEnrollment(enrollmentCreationParamsDto: EnrollmentCreationParamsDto) {
        runInBackground {
            try {
                // Success and API failure both produce EnrollmentCreationEvent. Only other
                // localized failures produce ErrorEvent.
                val enrollmentCreationResult: EnrollmentResult = userRepository.createEnrollment(enrollmentCreationParamsDto).blockingGetUnwrap()
                EnrollmentCreationEvent(enrollmentCreationResult).post()
            } catch (laravelEnrolementException: CBQLaravelEnrolementApiException) {
                // The failure result comes from the exception itself, so its content depends on
                // what the API exception carried.
                val enrollmentCreationResult: EnrollmentResult = EnrollmentResult.buildFromException(laravelEnrolementException)
                EnrollmentCreationEvent(enrollmentCreationResult).post()
            } catch (localizedException: LocalizedException) {
                //TODO Send to track error manager

                ErrorEvent(object : AbstractDTO() {}).post()
            }
        }
    }

}
