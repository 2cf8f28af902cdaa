/*
 * Defines the ViewModel for the enrollment-confirmed screen. On construction it asks a
 * DelayedTrueSource for a Boolean Flowable, passes it through singleShareReplay, then drops
 * consecutive repeated values with distinctUntilChanged.
 */
package com.cysanex.cbankmfa.ui.enrollment.confirmed

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.reactive.singleShareReplay
import com.cysanex.cbankmfa.services.DelayedTrueSource
import io.reactivex.Flowable

class EnrollmentConfirmedViewModel(
    authenticationService: DelayedTrueSource
) : ViewModel() {

    init {
        // The authentication state stream is built here but not kept
        val authenticationState: Flowable<Boolean> = authenticationService.get()
            .singleShareReplay()
            .distinctUntilChanged()
    }
}
