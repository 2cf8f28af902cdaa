/*
 * Step action that shows the code-entry state; the workflow sets it on retryStep.
 */
package com.cysanex.bank.enrollment.forgottenpassword

object ShowPromptAction : (ForgottenPasswordWorkflow.ForgottenPasswordView) -> Unit {

    override fun invoke(view: ForgottenPasswordWorkflow.ForgottenPasswordView) {
        view.showCodeEntry()
    }
}
