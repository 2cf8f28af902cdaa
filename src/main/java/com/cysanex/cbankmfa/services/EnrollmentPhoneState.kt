/*
 * Derives views of the phone held in EnrollmentPhoneStore, each built once at construction from
 * the same shared store stream. phoneString keeps emitting as the phone changes, while
 * phoneRegistered, phoneFilled and phoneSignal each settle on a single outcome.
 */
package com.cysanex.cbankmfa.services

import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnComputation
import com.cysanex.bank.common.reactive.maybeOnComputation
import com.cysanex.bank.common.reactive.singleOnComputation
import com.cysanex.cbankmfa.models.SecurePhone
import com.cysanex.cbankmfa.store.enrollment.EnrollmentPhoneStore
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

internal class EnrollmentPhoneState(enrollmentPhoneStore: EnrollmentPhoneStore) {

    val phoneString: Flowable<Optional<String>> = enrollmentPhoneStore.phone
        .map(::mapToPhoneString)
        .flowableOnComputation()

    /**
     * Reads only the first emission and maps it through fold to its isSecure flag or false;
     * single(false) also yields false if the stream completes before emitting.
     */
    @Suppress("MappingUtilClasses")
    val phoneRegistered: Single<Boolean> = enrollmentPhoneStore.phone
        .map(::isRegistered)
        .take(1)
        .single(false)
        .singleOnComputation()

    @Suppress("MappingUtilClasses")
    val phoneFilled: Single<Boolean> = enrollmentPhoneStore.phone
        .map(::isPhoneFilled)
        .take(1)
        .single(false)
        .singleOnComputation()

    /**
     * Skips empty values and completes after the first present phone; the Maybe completes empty if
     * the stream ends without one.
     */
    val phoneSignal: Maybe<Unit> = enrollmentPhoneStore.phone
        .filter(::hasPhone)
        .map(::toUnit)
        .take(1)
        .singleElement()
        .maybeOnComputation()

    companion object {

        private fun isPhoneFilled(it: Optional<SecurePhone>): Boolean = !it.isEmpty()

        private fun isRegistered(phone: Optional<SecurePhone>): Boolean {
            return phone.fold(
                { false },
                { it.isSecure }
            )
        }

        private fun hasPhone(it: Optional<SecurePhone>) = !it.isEmpty()

        private fun toUnit(it: Optional<SecurePhone>) = Unit

        private fun mapToPhoneString(it: Optional<SecurePhone>): Optional<String> = it.map { x -> x.phoneString }
    }
}
