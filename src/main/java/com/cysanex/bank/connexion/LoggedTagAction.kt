/*
 * Marks the global analytics tag's user login as "logged"; invoke lets the object be passed as a
 * function.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.GlobalTagData

object LoggedTagAction : (GlobalTagData) -> Unit {

    fun track(tag: GlobalTagData) {
        tag.apply {
            userLogin = "logged"
        }
    }

    override fun invoke(tag: GlobalTagData) = track(tag)

}
