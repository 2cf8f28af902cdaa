/*
 * LocalizedException whose default message is popin_connexion_error; the constructors that take a
 * throwable override messageId instead.
 */
package com.cysanex.bank.common.exception

import com.cysanex.bank.R

class ConnectionException: LocalizedException {
    override val defaultMessageId = R.string.popin_connexion_error

    constructor(): super()
    constructor(message: String?): super(message)
    /**
     * Because getErrorMessage prefers messageId, this resource is shown even when throwable is
     * null or a message was given.
     */
    constructor(throwable: Throwable?): super(throwable) {
        messageId = R.string.ws_error_auto_deconnexion
    }
    constructor(message: String?, throwable: Throwable?): super(message, throwable) {
        messageId = R.string.ws_error_auto_deconnexion
    }

    companion object Defaults {
        private const val serialVersionUID = 4416060485449902315L
    }
}
