/*
 * Emits true once, one second after subscription, with singleOnIo applied to the Single.
 */
package com.cysanex.cbankmfa.services

import com.cysanex.bank.common.reactive.singleOnIo
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DelayedTrueSource {

    fun get(): Single<Boolean> {
        return Single.just(true).delay(1, TimeUnit.SECONDS).singleOnIo()
    }
}
