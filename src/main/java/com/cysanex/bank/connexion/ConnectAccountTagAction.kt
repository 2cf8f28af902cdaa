/*
 * Fills an analytics action tag for the connexion "connect account" event; invoke lets the object
 * be passed as a function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object ConnectAccountTagAction : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "connect account"
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)
}
