package com.cysanex.bank.common.component.animatebar

import com.cysanex.bank.common.model.ReactiveProgress
import com.cysanex.bank.common.reactive.flowableOnMainThread
import io.reactivex.h

interface AnimateBarProgressBinder {
    fun bindProgress(listener: AnimateBarListener?, reactiveProgress: ReactiveProgress): h<Int> {
        return reactiveProgress.progress
            .flowableOnMainThread()
            .B {
                // Skipped when listener is null; the returned stream is built either way.
                listener?.onProgress(it)
            }
    }
}
