/*
 * CBQException whose default message is ws_error_auto_deconnexion; it can wrap a cause without a
 * message.
 */
package com.cysanex.bank.common.exception

import com.cysanex.bank.R

class AutoLogoutException: CBQException {
    override val defaultMessageId = R.string.ws_error_auto_deconnexion
    constructor(): super()
    constructor(throwable: Throwable): super(null, throwable)
}
