/*
 * Step action that registers a new EnrollmentStatusFragment; it runs on entering endStep, which
 * errorStep and confirmStep both name as nextStep.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment

object ShowStatusAction : (ForgottenPasswordWorkflow.ForgottenPasswordView) -> Unit {

    override fun invoke(view: ForgottenPasswordWorkflow.ForgottenPasswordView) {
        view.registerFragment(EnrollmentStatusFragment.createInstance())
    }
}
