/*
 * Contract for publishing and observing the enrollment code as an optional string.
 */
package com.cysanex.cbankmfa.ui.enrollment.code

import com.cysanex.bank.common.model.Optional
import io.reactivex.Flowable

interface EnrollmentCodeHandler {

    fun updateCode(code: Optional<String> = Optional.empty())
    fun observeCode(): Flowable<Optional<String>>
}
