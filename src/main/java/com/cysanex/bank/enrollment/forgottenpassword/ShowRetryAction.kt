/*
 * Step action that only calls onCurrentStepChanged; the workflow sets it on doneStep.
 */
package com.cysanex.bank.enrollment.forgottenpassword

object ShowRetryAction : (ForgottenPasswordWorkflow.ForgottenPasswordView) -> Unit {

    override fun invoke(view: ForgottenPasswordWorkflow.ForgottenPasswordView) {
        view.onCurrentStepChanged()
    }
}
