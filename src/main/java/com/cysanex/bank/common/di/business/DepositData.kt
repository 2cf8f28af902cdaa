/*
 * Wires each business API interface to a demo implementation inside a Koin scope, so code that
 * asks the scope for an interface receives the demo class. Every binding except the transaction
 * connector is built the same way: the Android context plus one more dependency, which Koin
 * resolves from the graph by the constructor parameter's type. Definitions are only recipes.
 * Instances are created lazily on first request and reused for the life of the scope instance, so
 * the order of the lines below does not affect resolution. The function must run inside a scope
 * block of a module loaded by a Koin application that has an Android context registered.
 */
package com.cysanex.bank.common.di.business

import com.cysanex.bank.common.cloudcard.transaction.ScaTransactionConnector
import com.cysanex.bank.common.cloudcard.transaction.TransactionConnector
import com.cysanex.bank.business.laravel.LaravelMockExecutor
import com.cysanex.bank.business.laravel.LaravelRequestExecutor
import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.laravel.api.BackOfficeApi
import com.cysanex.bank.business.laravel.api.BankPanoramaApi
import com.cysanex.bank.business.laravel.api.CardContextApi
import com.cysanex.bank.business.laravel.api.CardLimitIncreaseApi
import com.cysanex.bank.business.laravel.api.CardOppositionApi
import com.cysanex.bank.business.laravel.api.CardStatusApi
import com.cysanex.bank.business.laravel.api.ClientSubscriptionApi
import com.cysanex.bank.business.laravel.api.CreditFileApi
import com.cysanex.bank.business.laravel.api.CreditPassApi
import com.cysanex.bank.business.laravel.api.CreditPassTransferApi
import com.cysanex.bank.business.laravel.api.EStatementApi
import com.cysanex.bank.business.laravel.api.EnrolmentConsultationApi
import com.cysanex.bank.business.laravel.api.EnrollmentApi
import com.cysanex.bank.business.laravel.api.FundsOriginApi
import com.cysanex.bank.business.laravel.api.LastConnectionApi
import com.cysanex.bank.business.laravel.api.LifeInsurancePaymentApi
import com.cysanex.bank.business.laravel.api.LoanApi
import com.cysanex.bank.business.laravel.api.MidfidApi
import com.cysanex.bank.business.laravel.api.MonthlyPaymentApi
import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.api.PassbookPaymentApi
import com.cysanex.bank.business.laravel.api.PasswordApi
import com.cysanex.bank.business.laravel.api.PaymentFractionApi
import com.cysanex.bank.business.laravel.api.PlanVersementApi
import com.cysanex.bank.business.laravel.api.RewardsApi
import com.cysanex.bank.business.laravel.api.SavingsAccountApi
import com.cysanex.bank.business.laravel.api.SecuritiesAccountPaymentApi
import com.cysanex.bank.business.laravel.api.SecuritiesWithdrawalApi
import com.cysanex.bank.business.laravel.api.TaxSituationApi
import com.cysanex.bank.business.laravel.api.TransferAmountApi
import com.cysanex.bank.business.laravel.api.UserInfoApi
import com.cysanex.bank.business.laravel.api.UserLaravelApi
import com.cysanex.bank.business.laravel.api.impl.demo.AuthDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.CreditTransferDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoAdobeEventApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoApimCardsApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoBackOfficeApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoCardContextApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoCeilingIncreaseApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoConsultationClientApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoCreditFileApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoCreditPassApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoFidelityApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoLifeInsuranceApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoLoanApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoMonthlyPaymentApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoPanoramaBanqueApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoPassbookApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoPassbookPaymentApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoPlanVersementApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoRewardApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoSecuritiesWithdrawalApi
import com.cysanex.bank.business.laravel.api.impl.demo.DemoTransferAmountApi
import com.cysanex.bank.business.laravel.api.impl.demo.EnrollmentDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.ErelevesDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.FundsOriginDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.LastConnexionDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.MarketplaceEnrolmentDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.PanCardDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.PasswordDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.PaymentFractionDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.SavingsAccountDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.SecuritiesAccountPaymentDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.TaxSituationDemoApi
import com.cysanex.bank.business.laravel.api.impl.demo.UserLaravelDemoApi
import com.cysanex.bank.business.webApi.DemoWebApiClient
import com.cysanex.bank.business.webApi.WebApiClient

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeDSL

// Registers the demo implementations of the business APIs as scoped definitions.
fun ScopeDSL.registerBusinessDefinitions() {

    // scoped ties the instance to the enclosing scope: repeated requests within one scope instance
    // return the same object, and a new scope instance builds a fresh one. androidContext() throws
    // when the Koin application was started without an Android context, so resolving any of these
    // definitions fails in that case.
    scoped<WebApiClient> { DemoWebApiClient(androidContext(), get()) }

    // Consumers resolve by the type argument, not by the implementation class. Asking the scope
    // for LaravelMockExecutor directly would not match this definition unless it is bound
    // separately.
    scoped<LaravelRequestExecutor> { LaravelMockExecutor(androidContext(), get()) }

    // The trailing get() is resolved when this instance is first created, not when the scope is
    // declared, so the matching definition may appear anywhere in the loaded modules. If none
    // matches the inferred parameter type, resolution fails at that moment.
    scoped<UserLaravelApi> { UserLaravelDemoApi(androidContext(), get()) }

    scoped<BankPanoramaApi> { DemoPanoramaBanqueApi(androidContext(), get()) }

    scoped<TaxSituationApi> { TaxSituationDemoApi(androidContext(), get()) }

    scoped<CreditFileApi> { DemoCreditFileApi(androidContext(), get()) }

    scoped<CardContextApi> { DemoCardContextApi(androidContext(), get()) }

    scoped<CreditPassTransferApi> { CreditTransferDemoApi(androidContext(), get()) }
    // Interface and implementation names need not match. The type argument is the only link
    // between them, so swapping an implementation means editing the constructor call on that line
    // alone, while every consumer keeps requesting the same interface.
    scoped<MidfidApi> { DemoFidelityApi(androidContext(), get()) }

    scoped<ClientSubscriptionApi> { DemoConsultationClientApi(androidContext(), get()) }
    scoped<LastConnectionApi> { LastConnexionDemoApi(androidContext(), get()) }

    scoped<AdobeAnalyticsApi> { DemoAdobeEventApi(androidContext(), get()) }

    scoped<EStatementApi> { ErelevesDemoApi(androidContext(), get()) }
    scoped<LoanApi> { DemoLoanApi(androidContext(), get()) }
    scoped<PasswordApi> { PasswordDemoApi(androidContext(), get()) }
    scoped<EnrollmentApi> { EnrollmentDemoApi(androidContext(), get()) }
    // Instances created here live as long as the scope instance. Once the scope is closed they are
    // dropped and a later scope builds new ones, so state held inside a demo implementation does
    // not carry over between scopes.
    scoped<PlanVersementApi> { DemoPlanVersementApi(androidContext(), get()) }

    scoped<FundsOriginApi> { FundsOriginDemoApi(androidContext(), get()) }

    scoped<LifeInsurancePaymentApi> { DemoLifeInsuranceApi(androidContext(), get()) }
    scoped<PassbookPaymentApi> { DemoPassbookPaymentApi(androidContext(), get()) }
    scoped<SecuritiesAccountPaymentApi> { SecuritiesAccountPaymentDemoApi(androidContext(), get()) }
    scoped<PaymentFractionApi> { PaymentFractionDemoApi(androidContext(), get()) }
    scoped<EnrolmentConsultationApi> { MarketplaceEnrolmentDemoApi(androidContext(), get()) }
    scoped<CardOppositionApi> { PanCardDemoApi(androidContext(), get()) }
    scoped<BackOfficeApi> { DemoBackOfficeApi(androidContext(), get()) }
    scoped<CardStatusApi> { DemoApimCardsApi(androidContext(), get()) }
    scoped<CardLimitIncreaseApi> { DemoCeilingIncreaseApi(androidContext(), get()) }

    scoped<SecuritiesWithdrawalApi> { DemoSecuritiesWithdrawalApi(androidContext(), get()) }
    scoped<UserInfoApi> { AuthDemoApi(androidContext(), get()) }

    scoped<PassbookAccountApi> { DemoPassbookApi(androidContext(), get()) }

    // A new API follows the same shape: the interface goes in the type argument, and the lambda
    // passes the context plus a get() for each further constructor parameter the implementation
    // declares.
    scoped<SavingsAccountApi> { SavingsAccountDemoApi(androidContext(), get()) }
    scoped<RewardsApi> { DemoRewardApi(androidContext(), get()) }
    scoped<CreditPassApi> { DemoCreditPassApi(androidContext(), get()) }
    scoped<TransferAmountApi> { DemoTransferAmountApi(androidContext(), get()) }

    scoped<MonthlyPaymentApi> { DemoMonthlyPaymentApi(androidContext(), get()) }
    // Unlike the other definitions, this one takes no Android context and passes its single
    // dependency by the named parameter scaRxAdapter. The call therefore still compiles if the
    // constructor's parameters are reordered, but renaming that parameter breaks this line. The
    // adapter is resolved by the parameter's declared type when the connector is first requested.
    scoped<TransactionConnector> { ScaTransactionConnector(scaRxAdapter = get()) }

}
