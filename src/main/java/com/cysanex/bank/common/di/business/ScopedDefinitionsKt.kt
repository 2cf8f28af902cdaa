/*
 * Registers, inside a Koin scope, the business module's network layer: a web API client, the
 * Laravel authentication interceptor, cache, dependency holder and request executor, and one
 * client per business API. Every definition is scoped, so each object is built lazily the first
 * time it is requested and then reused until the scope closes. As a result, all consumers in one
 * scope share a single cache and interceptor. Constructor arguments come from get(), which Koin
 * resolves by each parameter's declared type from this scope or its parents, so the order of the
 * declarations here does not matter. Each API is bound under its interface, which is the type
 * callers must request.
 */
package com.cysanex.bank.common.di.business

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
import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.laravel.api.BackOfficeApi
import com.cysanex.bank.business.laravel.api.impl.AugmentationPlafondApiImpl
import com.cysanex.bank.business.laravel.api.impl.BackOfficeApiImpl
import com.cysanex.bank.business.laravel.api.impl.CardApiImpl
import com.cysanex.bank.business.laravel.api.impl.CardContextApiImpl
import com.cysanex.bank.business.laravel.api.impl.CardStatusApiImpl
import com.cysanex.bank.business.laravel.api.impl.CreditDossierApiImpl
import com.cysanex.bank.business.laravel.api.impl.EStatementLaravelApi
import com.cysanex.bank.business.laravel.api.impl.EnrollmentApiImpl
import com.cysanex.bank.business.laravel.api.impl.FinancementExpressApiImpl
import com.cysanex.bank.business.laravel.api.impl.FundsOriginApiImpl
import com.cysanex.bank.business.laravel.api.impl.InstallmentApiImpl
import com.cysanex.bank.business.laravel.api.impl.LaravelCreditPassApi
import com.cysanex.bank.business.laravel.api.impl.LaravelFideliteMidfidApi
import com.cysanex.bank.business.laravel.api.impl.LaravelLifeInsuranceApi
import com.cysanex.bank.business.laravel.api.impl.LaravelMonthlyPaymentApi
import com.cysanex.bank.business.laravel.api.impl.LaravelTransferAmountApi
import com.cysanex.bank.business.laravel.api.impl.LastConnexionApiImpl
import com.cysanex.bank.business.laravel.api.impl.LoanApiImpl
import com.cysanex.bank.business.laravel.api.impl.MarketPlaceEnrolmentApiImpl
import com.cysanex.bank.business.laravel.api.impl.PanoramaBanqueApiImpl
import com.cysanex.bank.business.laravel.api.impl.PassbookApiImpl
import com.cysanex.bank.business.laravel.api.impl.PassbookPaymentApiImpl
import com.cysanex.bank.business.laravel.api.impl.PaymentFractionApiImpl
import com.cysanex.bank.business.laravel.api.impl.RewardApiImpl
import com.cysanex.bank.business.laravel.api.impl.SavingsAccountApiImpl
import com.cysanex.bank.business.laravel.api.impl.ScaUserLaravelApi
import com.cysanex.bank.business.laravel.api.impl.SecuritiesAccountApiImpl
import com.cysanex.bank.business.laravel.api.impl.SecuritiesAccountPaymentApiImpl
import com.cysanex.bank.business.laravel.api.impl.SubscriptionApiImpl
import com.cysanex.bank.business.laravel.api.impl.TaxSituationApiImpl
import com.cysanex.bank.business.laravel.api.impl.UserAccountApiImpl
import com.cysanex.bank.business.laravel.api.impl.UserLoginApiImpl
import com.cysanex.bank.business.laravel.api.impl.AdobeEventApiImpl
import com.cysanex.bank.business.laravel.LaravelHttpExecutor
import com.cysanex.bank.business.laravel.CoreLaravelCache
import com.cysanex.bank.business.laravel.LaravelAuthInterceptor
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestExecutor
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.HttpWebApiClient
import com.cysanex.bank.common.cloudcard.transaction.TransactionConnector
import com.cysanex.bank.common.cloudcard.transaction.ScaTransactionConnector
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeDSL

/**
 * C'est dans cette methode que se trouve tous les Scoped
 * */
fun ScopeDSL.registerScopedDefinitions(){
    // Binding under WebApiClient means callers must inject the interface, because a request for
    // HttpWebApiClient itself finds no definition in this function. The OkHttp client and Gson
    // instance are not declared here, so they must be provided by a parent scope or another
    // module.
    scoped<WebApiClient> { HttpWebApiClient(okHttpClient = get(), gson = get()) }
    // The collaborators the Laravel executor and APIs below are built from.
    scoped { LaravelAuthInterceptor(laravelStore = get(), appSecuredSharedPreferences = get()) }
    // It takes no arguments, so the cache starts empty in each new scope and its content is
    // dropped when that scope closes. Two scopes therefore never see each other's entries.
    scoped { CoreLaravelCache() }
    // Its five collaborators are resolved by parameter type when the holder is first requested.
    // Whichever of them match the definitions above are the same scoped instances the rest of this
    // scope receives. Cache and interceptor state are then shared with other users of the scope
    // rather than duplicated.
    scoped { LaravelDependencies(okHttpClient = get(), laravelStore = get(), laravelInterceptor = get(), coreLaravelCache = get(), mapper = get()) }
    // androidContext() reads the Context given to Koin at start-up and throws if none was
    // supplied. So this executor can only be created when Koin was started with an Android
    // context. Callers obtain it through the LaravelRequestExecutor type, not the concrete class.
    scoped<LaravelRequestExecutor> { LaravelHttpExecutor(androidContext(), okHttpClient = get(), mapper = get(), laravelInterceptor = get()) }
    // From here to the end of the Laravel clients, every definition follows one pattern: an
    // interface bound to an implementation whose only argument is coreLaravelProperties, resolved
    // by its declared type. Interface and class names often differ, so this list is where to look
    // up which class answers a given interface. Each interface appears only once.
    scoped<UserLaravelApi> { UserLoginApiImpl(coreLaravelProperties = get()) }
    scoped<UserInfoApi> { ScaUserLaravelApi(coreLaravelProperties = get()) }
    scoped<BankPanoramaApi> { PanoramaBanqueApiImpl(coreLaravelProperties = get()) }
    scoped<TaxSituationApi> { TaxSituationApiImpl(coreLaravelProperties = get()) }
    scoped<CreditFileApi> { CreditDossierApiImpl(coreLaravelProperties = get()) }
    scoped<CardContextApi> { CardContextApiImpl(coreLaravelProperties = get()) }
    scoped<CreditPassTransferApi> { FinancementExpressApiImpl(coreLaravelProperties = get()) }
    scoped<MidfidApi> { LaravelFideliteMidfidApi(coreLaravelProperties = get()) }
    scoped<ClientSubscriptionApi> { SubscriptionApiImpl(coreLaravelProperties = get()) }
    scoped<LastConnectionApi> { LastConnexionApiImpl(coreLaravelProperties = get()) }
    scoped<AdobeAnalyticsApi> { AdobeEventApiImpl(coreLaravelProperties = get()) }
    scoped<EStatementApi> {  EStatementLaravelApi(coreLaravelProperties = get()) }
    scoped<LoanApi> { LoanApiImpl(coreLaravelProperties = get()) }
    // Injecting PasswordApi yields a UserAccountApiImpl; the mapping exists only in this line.
    scoped<PasswordApi> { UserAccountApiImpl(coreLaravelProperties = get()) }
    scoped<EnrollmentApi> { EnrollmentApiImpl(coreLaravelProperties = get())}
    scoped<PlanVersementApi> { InstallmentApiImpl(coreLaravelProperties = get())  }
    scoped<FundsOriginApi> { FundsOriginApiImpl(coreLaravelProperties = get())  }
    scoped<LifeInsurancePaymentApi> { LaravelLifeInsuranceApi(coreLaravelProperties = get())}
    scoped<PassbookPaymentApi> { PassbookPaymentApiImpl(coreLaravelProperties = get())}
    scoped<SecuritiesAccountPaymentApi> { SecuritiesAccountPaymentApiImpl(coreLaravelProperties = get())}
    scoped<PaymentFractionApi> { PaymentFractionApiImpl(coreLaravelProperties = get())}
    scoped<EnrolmentConsultationApi> { MarketPlaceEnrolmentApiImpl(coreLaravelProperties = get())}
    // CardOppositionApi is served by the generic CardApiImpl. CardStatusApi and CardContextApi
    // each have their own implementation classes elsewhere in this list.
    scoped<CardOppositionApi> { CardApiImpl(coreLaravelProperties = get())}
    scoped<BackOfficeApi> { BackOfficeApiImpl(coreLaravelProperties = get())}
    scoped<CardStatusApi> { CardStatusApiImpl(coreLaravelProperties = get())}
    // Callers that ask for CardLimitIncreaseApi receive AugmentationPlafondApiImpl, so a search by
    // the English interface name will not find the class.
    scoped<CardLimitIncreaseApi> { AugmentationPlafondApiImpl(coreLaravelProperties = get())}
    // SecuritiesWithdrawalApi is implemented by SecuritiesAccountApiImpl, whose name refers to the
    // account rather than the withdrawal.
    scoped<SecuritiesWithdrawalApi> { SecuritiesAccountApiImpl(coreLaravelProperties = get())}
    scoped<SavingsAccountApi> { SavingsAccountApiImpl(coreLaravelProperties = get())}
    scoped<PassbookAccountApi> { PassbookApiImpl(coreLaravelProperties = get())}
    scoped<RewardsApi> { RewardApiImpl(coreLaravelProperties = get())}
    scoped<CreditPassApi> { LaravelCreditPassApi(coreLaravelProperties = get())}
    scoped<TransferAmountApi> { LaravelTransferAmountApi(coreLaravelProperties = get())}
    scoped<MonthlyPaymentApi> { LaravelMonthlyPaymentApi(coreLaravelProperties = get())}
    // Unlike the Laravel clients, the transaction connector depends on scaRxAdapter. That
    // dependency is not declared in this function, so it must be resolvable from a parent scope or
    // another module. Otherwise the first request for TransactionConnector fails.
    scoped<TransactionConnector> { ScaTransactionConnector(scaRxAdapter = get())}
}
