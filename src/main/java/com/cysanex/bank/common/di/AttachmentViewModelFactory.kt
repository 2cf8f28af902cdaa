/*
 * Supplies Koin with a new AttachmentViewModel on each call, built with no dependencies; the scope
 * and parameters passed in go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.purchasedispute.attachment.AttachmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AttachmentViewModelFactory : (Scope, ParametersHolder) -> AttachmentViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AttachmentViewModel {
        return AttachmentViewModel()
    }
}
