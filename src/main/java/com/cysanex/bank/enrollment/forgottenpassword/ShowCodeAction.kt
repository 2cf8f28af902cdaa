/*
 * Step action that shows the secret-answer state; the workflow sets it on cancelStep.
 */
package com.cysanex.bank.enrollment.forgottenpassword

object ShowCodeAction : (ForgottenPasswordWorkflow.ForgottenPasswordView) -> Unit {

    override fun invoke(view: ForgottenPasswordWorkflow.ForgottenPasswordView) {
        view.showSecretAnswer()
    }
}
