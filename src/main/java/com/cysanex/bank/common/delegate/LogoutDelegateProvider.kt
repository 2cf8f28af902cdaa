/*
 * Exposes a LogoutImplDelegate resolved lazily from Koin on first access.
 */
package com.cysanex.bank.common.delegate

import org.koin.core.KoinComponent
import org.koin.core.inject

class LogoutDelegateProvider : KoinComponent {

    val logoutDelegate: LogoutImplDelegate by inject()
}
