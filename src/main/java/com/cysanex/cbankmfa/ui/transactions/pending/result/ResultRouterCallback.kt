/*
 * Router callback that lets the result screen close its flow.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.result

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

interface ResultRouterCallback: RouterCallbackHost {
    fun finish()
}
