package com.cysanex.bank.common.di

import com.cysanex.bank.gmp.ui.webview.GmpWebviewViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds GmpWebviewViewModel with no dependencies. Caller parameters are ignored.
 */
object WebViewViewModelFactory : Function2<Scope, a_2, GmpWebviewViewModel> {
    override fun invoke(scope: Scope, params: a_2): GmpWebviewViewModel {
        return GmpWebviewViewModel()
    }
}
