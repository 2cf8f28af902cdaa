/*
 * Wires the common layer into Koin. commonModule holds only app-wide singletons. The ScopeDSL
 * extensions register scoped and factory definitions, which take effect only when called inside a
 * scope block, and registerAllScopes runs all six groups. Most definitions pass the resolving
 * Scope (this) and the call-time ParametersHolder (it) to a builder function, so the construction
 * details live in those builders. Koin creates each single and scoped instance lazily on its first
 * get: a single lives as long as Koin, and a scoped instance lives until its scope is closed.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CityRepository
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.business.repositories.EReleveRepository
import com.cysanex.bank.business.repositories.FundsOriginRepository
import com.cysanex.bank.business.repositories.LoginRepository
import com.cysanex.bank.business.repositories.LifeInsuranceDepositRepository
import com.cysanex.bank.business.repositories.PersonalLoanRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.business.repositories.PassbookRepository
import com.cysanex.bank.business.repositories.PaymentFractionRepository
import com.cysanex.bank.business.repositories.PubAppRepository
import com.cysanex.bank.business.repositories.SCARepository
import com.cysanex.bank.business.repositories.SavingRepository
import com.cysanex.bank.business.repositories.SecuritiesAccountPaymentRepository
import com.cysanex.bank.business.repositories.StoreRepository
import com.cysanex.bank.business.repositories.TaxpayerBannerRepository
import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.AppRepository
import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.business.repositories.CardRepository
import com.cysanex.bank.business.repositories.CeilingIncreaseRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.business.services.FundsOriginPaymentService
import com.cysanex.bank.business.services.FideliteService
import com.cysanex.bank.business.services.PhoneService
import com.cysanex.bank.business.services.ReviewService
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.connexion.LaravelStore
import com.cysanex.bank.dashboard.LoanConsultationService
import com.cysanex.bank.ereleve.EReleveInteractor
import com.cysanex.bank.ereleve.data.EReleveRepository as EReleveDataRepository
import com.cysanex.bank.common.cloudcard.transaction.TransactionRetriever
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import com.cysanex.bank.common.interactor.enrollment.EnrollmentInteractor
import com.cysanex.bank.common.interactor.sca.ScaInteractor
import com.cysanex.bank.common.store.AppStore
import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneInteractor
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneRepository
import com.cysanex.bank.mfa.cbank.CloudCardRepositoryImpl
import com.cysanex.bank.mfa.cbank.CloudCardDataSource
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository
import com.cysanex.bank.rgpd.store.ConsentStore
import com.cysanex.bank.taxpayer.TaxpayerBannerLoader
import com.cysanex.cbankmfa.providers.EnrollmentSecureKeyValidatorProvider
import com.cysanex.cbankmfa.providers.UserPhoneProvider
import com.cysanex.cbankmfa.services.ServiceMarker
import com.cysanex.bank.common.providers.DeviceInfoProvider
import com.cysanex.bank.common.providers.ProviderSource
import com.cysanex.bank.common.providers.SecureKeyValidatorProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Only singletons go in here. No ScopeDSL group below is part of this module, so scoped types
 * resolve only from a scope whose block calls those groups.
 */
val commonModule: Module = module {
    registerSingletons()
}

fun ScopeDSL.registerScopedInteractors() {
    // Each get() resolves one constructor argument by its expected type when the interactor is
    // first requested in the scope. If any of the three types has no definition, that request
    // fails at runtime.
    scoped<AppLaunchInteractor> {
        AppLaunchInteractor(
            get(),
            get(),
            get()
        )
    }
    scoped<EnrollmentInteractor> {
        EnrollmentInteractor(
            get()
        )
    }
    scoped<ScaInteractor> {
        ScaInteractor(
            get()
        )
    }
    scoped<EReleveInteractor> {
        EReleveInteractor(get())
    }
    scoped<MultiEpargneInteractor> {
        MultiEpargneInteractor(get())
    }
}

fun ScopeDSL.registerScopedRxAdapter() {
    scoped<SCARxAdapter> {
        // Scoped parameters matter only on first creation. The ParametersHolder from the first get
        // in a scope builds the adapter, and later gets in the same scope reuse that instance
        // whatever parameters they pass.
        CloudCardAdapterFactory(this, it)
    }
}

/**
 * Registers every scoped definition of the common layer in this scope.
 */
fun ScopeDSL.registerAllScopes() {
    // Calling these groups in this order does not fix the order in which objects are built,
    // because every definition is lazy. An instance is built when something first asks for it.
    registerScopedRepositories()
    registerScopedCloudServices()
    registerScopedInteractors()
    registerScopedStores()
    registerScopedRxAdapter()
    registerScopedBusinessServices()
}

fun Module.registerSingletons() {
    // The single get() is resolved from the root scope once. The provider is then shared app-wide.
    single<DeviceInfoProvider> {
        DeviceInfoProvider(get())
    }
    // bind adds UserPhoneProvider as a second type for this definition, so a get of either type
    // returns the same ProviderSource instance.
    single<ProviderSource> {
        ProviderSource()
    }.bind(UserPhoneProvider::class)
    // As with ProviderSource, asking for EnrollmentSecureKeyValidatorProvider yields this same
    // singleton.
    single<SecureKeyValidatorProvider> {
        SecureKeyValidatorProvider()
    }.bind(EnrollmentSecureKeyValidatorProvider::class)
    // androidContext() reads the Context passed to startKoin. Without it, resolving ReviewManager
    // throws.
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    single<ReviewService> { ReviewServiceFactory(this, it) }

    // PubAppRepository, StoreRepository and CityRepository are also registered as scoped
    // definitions below. Koin checks a scope's own definitions before falling back to the root, so
    // code resolving inside that scope gets the scoped instance and code outside gets this one.
    // For CityRepository the two paths use different builders.
    single<PubAppRepository> {
        SingleClientRepositoryFactory(this, it)
    }
    // AppRepository has no scoped counterpart, so every scope resolves this one root instance.
    single<AppRepository> {
        SingleWebSessionRepositoryFactory(this, it)
    }
    single<StoreRepository> {
        SingleWebDocumentRepositoryFactory(this, it)
    }
    single<CityRepository> {
        SingleWebAlertRepositoryFactory(this, it)
    }
}

fun ScopeDSL.registerScopedRepositories() {
    // Each scoped repository is created on the first get within a scope instance and shared by
    // every later get there. Closing the scope drops it, so its state does not carry over into a
    // new scope.
    scoped<CardRepository> {
        CardRepositoryDefinition(this, it)
    }
    scoped<OfferRepository> {
        OfferRepositoryFactory(this, it)
    }
    scoped<CityRepository> {
        CityRepositoryFactory(this, it)
    }
    // PubAppRepository and StoreRepository likewise: each mode reads its own WebApiClient.
    scoped<PubAppRepository> {
        SingleClientRepositoryFactory(this, it)
    }
    scoped<StoreRepository> {
        SingleWebDocumentRepositoryFactory(this, it)
    }
    scoped<UserAccessRepository> {
        UserAccessRepositoryFactory(this, it)
    }
    scoped<LoginRepository> {
        ScopedAccountRepositoryFactory(this, it)
    }
    scoped<PaymentFractionRepository> {
        ScopedLoanRepositoryFactory(this, it)
    }
    scoped<PersonalLoanRepository> {
        ScopedCardRepositoryFactory(this, it)
    }
    scoped<CreditPassRepository> {
        ScopedContractRepositoryFactory(this, it)
    }
    scoped<SavingRepository> {
        ScopedTransferRepositoryFactory(this, it)
    }
    scoped<EReleveRepository> {
        ScopedProfileRepositoryFactory(this, it)
    }

    // bind exposes this same SCAService under ServiceMarker, but only for lookups made through
    // this scope.
    scoped<SCAService> {
        ScopedCommonRepositoryFactory(this, it)
    }.bind(ServiceMarker::class)
    // Registered under the concrete class and bound to CloudCardDataSource, so both lookups share
    // one instance per scope.
    scoped<CloudCardRepositoryImpl> {
        ScopedMfaCbankHandlerFactory(this, it)
    }.bind(CloudCardDataSource::class)

    // This EReleveRepository comes from the ereleve.data package and is imported under an alias.
    // It is a different type from the business EReleveRepository registered above, so the two
    // definitions do not collide.
    scoped<EReleveDataRepository> {
        ScopedEReleveRepositoryFactory(this, it)
    }

    scoped<MultiEpargneRepository> {
        ScopedMultiEpargneRepositoryFactory(this, it)
    }
    scoped<LoanConsultationService> {
        ScopedDashboardViewModelFactory(this, it)
    }

    scoped<CreditConsultationRepository> {
        ScopedSavingsRepositoryFactory(this, it)
    }

    scoped<BackOfficeRepository> {
        BackOfficeRepositoryDefinition(this, it)
    }
    scoped<LifeInsuranceDepositRepository> {
        LifeInsuranceDepositRepositoryDefinition(this, it)
    }
    scoped<SecuritiesAccountPaymentRepository> {
        SecuritiesAccountPaymentRepositoryDefinition(this, it)
    }
    scoped<PassbookRepository> {
        PassbookRepositoryFactory(this, it)
    }
    scoped<FundsOriginRepository> {
        FundsOriginRepositoryFactory(this, it)
    }
    scoped<AdobeRepository> {
        AdobeRepositoryFactory(this, it)
    }
    scoped<SCARepository> {
        ScaRepositoryFactory(this, it)
    }
    scoped<TaxpayerBannerRepository> {
        TaxpayerBannerRepositoryFactory(this, it)
    }
    scoped<MailRepository> {
        MailRepositoryFactory(this, it)
    }
    scoped<CeilingIncreaseRepository> {
        CeilingIncreaseRepositoryFactory(this, it)
    }

}

fun ScopeDSL.registerScopedCloudServices() {
    // Unlike UserRetriever below, the transaction retriever is kept for the life of the scope.
    scoped<TransactionRetriever> {
        ScopedCloudCardTransactionFactory(this, it)
    }
    // The current UserRetriever.getInstance(): one kept in the scope outlives UserRetriever.reset() (logout) and holds
    // the next login's user where the dashboard does not read it.
    factory<UserRetriever> {
        // factory builds a new object on every get, even within one scope, so each caller receives
        // whatever this builder returns at that moment.
        ScopedDataRetrieverFactory(this, it)
    }
}

fun ScopeDSL.registerScopedBusinessServices() {
    scoped<FundsOriginPaymentService> {
        ScopedAggregateServiceFactory(this, it)
    }
    scoped<PhoneService> {
        ScopedProviderServiceFactory(this, it)
    }
    scoped<BackOfficeAddressRepository> {
        ScopedRgpdRepositoryFactory(this, it)
    }
    scoped<FideliteService> {
        ScopedHistoryServiceFactory(this, it)
    }
    scoped<TaxpayerBannerLoader> {
        TaxpayerDefinition(this, it)
    }
    scoped<UnpaidNoticeService> {
        // Built directly rather than through a builder: the two get() calls resolve its
        // constructor arguments by type, first from this scope and then from the root.
        UnpaidNoticeService(get(), get())
    }
    scoped<CardService> {
        CardServiceDefinition(this, it)
    }
}

fun ScopeDSL.registerScopedStores() {
    // The stores are scoped, so each scope instance owns its own AppStore, ConsentStore and
    // LaravelStore. Any state they hold is discarded when the scope closes.
    scoped<AppStore> {
        StoreDefinition(this, it)
    }
    scoped<ConsentStore> {
        RgpdStoreDefinition(this, it)
    }
    scoped<LaravelStore> {
        ConnexionFactory(this, it)
    }
}
