package com.cysanex.bank.common.store

import com.cysanex.bank.business.models.sca.AuthenticateResultStatus
import com.cysanex.bank.business.models.sca.ValidateResult
import com.cysanex.bank.common.reactive.OptionalStateHolder

/**
 * Single shared instance; the private constructor forces callers through getInstance.
 */
class AppStore private constructor(){
    val smsResult = OptionalStateHolder<AuthenticateResultStatus.Sms>()
    val validateResult = OptionalStateHolder<ValidateResult>()
    val cloudCardResult = OptionalStateHolder<AuthenticateResultStatus.CloudCard>()
    val tokenResult = OptionalStateHolder<String>()
    val pinResult = OptionalStateHolder<Boolean>()
    val phoneResult = OptionalStateHolder<String>()

    /** An SCA transaction is being created (set before the request, cleared by its outcome). */
    val loadingState = OptionalStateHolder<Boolean>()

    /** The request id of the last cloud card authentication the server announced. */
    val cloudCardRequestId = OptionalStateHolder<String>()

    companion object {
        @Volatile
        private var instance: AppStore? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: AppStore().also { instance = it }
            }
    }
}
