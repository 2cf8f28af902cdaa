/*
 * Builds an UnpaidNoticeService for Koin, filling its two constructor arguments from the scope, so
 * resolution fails if either type lacks a definition.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.UnpaidNoticeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CompositeServiceDefinition : Function2<Scope, ParametersHolder, UnpaidNoticeService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnpaidNoticeService
            = UnpaidNoticeService(scope.get(), scope.get())
}
