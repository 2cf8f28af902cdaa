/*
 * Fills an analytics action tag for the connexion "change id" event; invoke lets the object be
 * passed as a function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object ChangeIdTagAction : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "change id"
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)
}
