/*
 * Streams an optional SecurePhone, which EnrollmentPhoneStore wraps once for enrollment consumers.
 */
package com.cysanex.cbankmfa.providers

import com.cysanex.bank.common.model.Optional
import com.cysanex.cbankmfa.models.SecurePhone
import io.reactivex.Flowable

interface UserPhoneProvider {

    fun observePhone(): Flowable<Optional<SecurePhone>>
}
