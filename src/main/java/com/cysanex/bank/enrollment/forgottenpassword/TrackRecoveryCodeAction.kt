/*
 * Fills an analytics action tag with fixed category and action text; SecretAnswerFragment applies
 * it through setActionTag when confirm is tapped.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import com.cysanex.bank.analytics.ActionTagData

object TrackRecoveryCodeAction : (ActionTagData) -> Unit {

    override fun invoke(tag: ActionTagData) {
        tag.eventCategory = "recuperation CODE"
        tag.eventAction = "continuer"
    }
}
