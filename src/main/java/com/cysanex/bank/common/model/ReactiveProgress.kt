/*
 * Declares a source that exposes progress as a stream of integer updates.
 */
package com.cysanex.bank.common.model

import io.reactivex.Flowable

interface ReactiveProgress {

    val progress: Flowable<Int>

}
