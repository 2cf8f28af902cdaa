/*
 * Fills an action tag for the connexion help event labelled "optin id check"; invoke lets the
 * object serve as a function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object OptinIdCheckTagAction : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "help"
            eventLabel = "optin id check"
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)

}
