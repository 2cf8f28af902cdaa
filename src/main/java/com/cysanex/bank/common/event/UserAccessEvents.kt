package com.cysanex.bank.common.event

import com.cysanex.bank.business.models.user.ResetPasswordResult
import com.cysanex.bank.business.models.user.SecretQuestionResult
import com.cysanex.bank.business.models.user.ValidateUserResult

/** The secret question of an internet id. */
data class SecretQuestionEvent(val result: SecretQuestionResult) : BusEvent()

/** The outcome of checking the customer's identity (forgotten secret code). */
data class ValidateUserEvent(val result: ValidateUserResult) : BusEvent()

/** The outcome of a new secret code. */
data class ResetPasswordEvent(val result: ResetPasswordResult) : BusEvent()
