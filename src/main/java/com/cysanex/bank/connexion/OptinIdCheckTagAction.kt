package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.ActionTagData

object OptinIdCheckTagAction : (ActionTagData) -> Unit {

    /**
     * Shares the "help" action with the forgot-id and forgot-password tags.
     */
    fun track(tag: ActionTagData) {
        tag.apply {
            setEventCategory("Connexion")
            setEventAction("help")
            setEventLabel("optin id check")
        }
    }

    override fun invoke(tag: ActionTagData) = track(tag)

}
