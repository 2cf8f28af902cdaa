/*
 * Wraps UserPhoneProvider's phone stream with replayLatest once; every EnrollmentPhoneState view
 * subscribes to this same instance.
 */
package com.cysanex.cbankmfa.store.enrollment

import com.cysanex.bank.common.reactive.replayLatest
import com.cysanex.cbankmfa.providers.UserPhoneProvider

internal class EnrollmentPhoneStore(userPhoneProvider: UserPhoneProvider) {

    val phone = userPhoneProvider.observePhone()
        .replayLatest()
}
