/*
 * Contract a hosting activity implements to receive notification requests.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.notification

interface NotificationListener {
    fun onNotifyRequested()
}
