/*
 * Labels connexion error events in an action tag with a caller-given text.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

class ErrorTagAction(private val eventLabel: String) : (ActionTagData) -> Unit {

    fun track(tag: ActionTagData) {
        tag.apply {
            eventCategory = "Connexion"
            eventAction = "error"
            // The qualified this is needed: inside apply, a bare eventLabel would name the tag's
            // own property.
            eventLabel = this@ErrorTagAction.eventLabel
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)
}
