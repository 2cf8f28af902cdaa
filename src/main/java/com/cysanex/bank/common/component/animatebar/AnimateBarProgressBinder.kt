/*
 * Forwards each progress value of a ReactiveProgress stream to an optional listener.
 */
package com.cysanex.bank.common.component.animatebar

import com.cysanex.bank.common.model.ReactiveProgress
import com.cysanex.bank.common.reactive.flowableOnMainThread
import io.reactivex.Flowable

interface AnimateBarProgressBinder {
    fun bindProgress(listener: AnimateBarListener?, reactiveProgress: ReactiveProgress): Flowable<Int> {
        return reactiveProgress.progress
            .flowableOnMainThread()
            .doOnNext {
                // Fires only once the returned Flowable is subscribed, and values pass through
                // unchanged.
                listener?.onProgress(it)
            }
    }
}
