/*
 * Fills an action tag for the connexion help event labelled "password forgotten"; invoke lets the
 * object serve as a function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object ForgotPasswordTagAction : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "help"
            eventLabel = "password forgotten"
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)

}
