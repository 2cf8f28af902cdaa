package com.cysanex.cbankmfa.ui.enrollment.phone

import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.enhancer.permission.ViewPermissionAction
import io.reactivex.Completable

/**
 * Implementers supply the view model and both branches. checkPhoneStatus reads the first
 * phoneDefined value on the main thread and runs exactly one branch.
 */
interface PhoneEnrollmentActions {
    val enrollmentPhoneViewModel: EnrollmentPhoneViewModel

    /**
     * Checks phone status and executes the appropriate action.
     */
    fun checkPhoneStatus(): Completable = enrollmentPhoneViewModel.phoneDefined.singleOnMainThread().flatMapCompletable { isPhoneDefined ->
        if (isPhoneDefined) onPhoneDefined() else onPhoneMissing()
    }

    /**
     * Action to execute if there is a valid phone registered for the user.
     */
    fun onPhoneDefined(): Completable

    /**
     * Action to execute if there is not a valid phone registered for the user.
     */
    fun onPhoneMissing(): Completable

    /**
     * The actions for each answer to the permission request.
     */
    fun buildPermissionEnhancer(): ViewPermissionAction
}
