/*
 * Host contract supplying the Completable subscribed on each throttled close-button click.
 */
package com.cysanex.cbankmfa.ui.error.unavailable

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import io.reactivex.Completable

interface ServiceRouterCallback: RouterCallbackHost {
    fun getRetryCompletable(): Completable
}
