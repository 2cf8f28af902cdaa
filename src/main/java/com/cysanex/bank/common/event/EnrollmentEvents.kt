package com.cysanex.bank.common.event

import com.cysanex.bank.business.models.user.Enrollment
import com.cysanex.bank.business.models.user.EnrollmentResult

/** The enrollment found by the customer's reference (forgotten id). */
data class EnrollmentControlEvent(val enrollment: Enrollment) : BusEvent()

/** The enrollment state of the customer's data, as checked before an enrollment. */
data class EnrollmentLoadedEvent(val enrollment: Enrollment) : BusEvent()

/** The outcome of an online account creation. */
data class EnrollmentCreationEvent(val result: EnrollmentResult) : BusEvent()
