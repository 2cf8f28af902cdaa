package com.cysanex.bank.common.exception

import com.cysanex.bank.R

/**
 * A [LocalizedException] thrown when no network is reachable.
 */
class AirplaneModeException: LocalizedException()
{
    /**
     * No message is ever passed, so getErrorMessage falls back to this id.
     */
    override val defaultMessageId = R.string.popin_mode_avion_message

    companion object Defaults {
        private const val serialVersionUID = 5298382352706585585L
    }
}
