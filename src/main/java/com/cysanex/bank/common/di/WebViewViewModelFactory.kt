/*
 * Supplies a Koin factory that returns a new GmpWebviewViewModel with no constructor arguments;
 * the scope and definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.gmp.ui.webview.GmpWebviewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebViewViewModelFactory : Function2<Scope, DefinitionParameters, GmpWebviewViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GmpWebviewViewModel {
        return GmpWebviewViewModel()
    }
}
