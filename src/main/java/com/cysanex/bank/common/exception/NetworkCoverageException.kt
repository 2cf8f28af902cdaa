package com.cysanex.bank.common.exception

import com.cysanex.bank.R

/**
 * A [LocalizedException] thrown when the client doesn't have enough network coverage.
 */
class NetworkCoverageException: LocalizedException() {
    /**
     * With no message or messageId set, getErrorMessage resolves to this id.
     */
    override val defaultMessageId = R.string.popin_couverture_reseau_insuffisante

    companion object Defaults {
        private const val serialVersionUID = 1364556991211347709L
    }
}
