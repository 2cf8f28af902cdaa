package com.cysanex.bank.common.di

import com.cysanex.bank.loan.LoanViewModel2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * LoanViewModel2 takes no dependencies here, and the parameters are ignored.
 */
object LoanViewModelFactory : Function2<Scope, a_2, LoanViewModel2> {
    override fun invoke(scope: Scope, params: a_2): LoanViewModel2 {
        return LoanViewModel2()
    }
}
