/*
 * Declares the router callback that the detail screen calls to navigate, passing its tagging
 * object.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.detail

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import com.cysanex.cbankmfa.taggage.MfaPowerTag

interface TransactionDetailRouterCallback : RouterCallbackHost {
    fun navigateWithTag(taggage: MfaPowerTag)
}
