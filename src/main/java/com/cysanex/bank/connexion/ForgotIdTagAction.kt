/*
 * Fills an action tag for the connexion help event labelled "id forgotten"; invoke lets the object
 * serve as a function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object ForgotIdTagAction : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "help"
            eventLabel = "id forgotten"
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)
}
