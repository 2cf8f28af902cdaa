/*
 * Wraps a failing Throwable with the parsed enrollment error body, which may be null.
 */
package com.cysanex.bank.business.models.exceptions

import com.cysanex.bank.common.exception.LocalizedException

class CBQLaravelEnrolementApiException(val enrollmentControlError:EnrollmentErrorDto?, exception: Throwable) : LocalizedException(exception)
