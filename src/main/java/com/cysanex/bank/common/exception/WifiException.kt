/*
 * LocalizedException whose fallback message resource is ws_error_wifi instead of ws_error_other.
 */
package com.cysanex.bank.common.exception

import com.cysanex.bank.R

class WifiException: LocalizedException() {
    override val defaultMessageId = R.string.ws_error_wifi
}
