package com.cysanex.bank.common.exception

import com.cysanex.bank.R

/**
 * A [LocalizedException] thrown when the user is in demo mode and tries to act on a feature.
 */
class DemoModeException: LocalizedException() {
    /**
     * Returned by getErrorMessage unless messageId is assigned after construction.
     */
    override val defaultMessageId = R.string.mode_demo_error
}
