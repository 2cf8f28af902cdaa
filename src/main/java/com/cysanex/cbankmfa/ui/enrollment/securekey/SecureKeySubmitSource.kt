/*
 * Wraps a submit action as a Completable; submitFrom by default just delegates to submit.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey

import io.reactivex.Completable

interface SecureKeySubmitSource {

    fun submit(): Completable

    fun submitFrom(): Completable {
        return submit()
    }
}
