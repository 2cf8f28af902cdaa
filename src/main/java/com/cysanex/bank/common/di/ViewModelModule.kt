/*
 * Registers the app's screen view models with Koin, one factory bean per view model class.
 * declareViewModels builds every bean the same way: a BeanDefinition keyed only by a class
 * literal, a definition holder that produces the instance, the Factory kind, a declaration on the
 * given Module with override disabled, and then a view model flag. The object can be used in two
 * ways. Through invoke it fills a Module the caller supplies, and through getModule it returns one
 * Module that it builds lazily on first use. Both ways run the same declarations, so a class added
 * to declareViewModels shows up in either.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.biometrics.BiometricNavigationDelegate
import com.cysanex.bank.cardhub.CardHubViewModel
import com.cysanex.bank.cardmanagement.CardManagementViewModel
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.ceilingincrease.amount.CeilingAmountViewModel
import com.cysanex.bank.ceilingincrease.attachment.AttachmentViewModel as CeilingIncreaseAttachmentViewModel
import com.cysanex.bank.ceilingincrease.error.CeilingIncreaseErrorViewModel
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel as CommonNavigationViewModel
import com.cysanex.bank.connexion.ConnectViewModel
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.bank.connexion.LaravelStoreViewModel
import com.cysanex.bank.dashboard.fragment.ScaTransactionsViewModel
import com.cysanex.bank.deposit.DepositViewModel
import com.cysanex.bank.deposit.amount.DepositAmountViewModel
import com.cysanex.bank.deposit.confirmation.DepositConfirmationViewModel
import com.cysanex.bank.deposit.success.DepositSuccessViewModel
import com.cysanex.bank.ereleve.EReleveViewModel
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import com.cysanex.bank.expressfinance.amount.ExpressAmountViewModel
import com.cysanex.bank.expressfinance.confirmation.ExpressFinanceConfirmationViewModel
import com.cysanex.bank.gmp.ui.main.GmpViewModel
import com.cysanex.bank.gmp.ui.resiliation.GmpResiliationViewModel
import com.cysanex.bank.gmp.ui.webview.GmpWebviewViewModel
import com.cysanex.bank.help.HelpViewModel
import com.cysanex.bank.phonenumber.PhoneNumberViewModel
import com.cysanex.bank.home.SplashScreenViewModel
import com.cysanex.bank.hub.common.fragment.CardStatusModel
import com.cysanex.bank.hub.fidelite.FideliteBundleLoader
import com.cysanex.bank.hub.multiepargne.MultiEpargneViewModel
import com.cysanex.bank.lastops.LastOpsViewModel
import com.cysanex.bank.loan.LoanViewModel
import com.cysanex.bank.loan.LoanActivityViewModel
import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsViewModel
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import com.cysanex.bank.passwin.transactions.PassWinTransactionsViewModel
import com.cysanex.bank.paymentcard.ObstructionTracker
import com.cysanex.bank.paymentfraction.PaymentFractionListViewModel
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailViewModel
import com.cysanex.bank.profile.ProfileItemsViewModel
import com.cysanex.bank.profile.ProfileViewModel
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.purchasedispute.attachment.AttachmentViewModel
import com.cysanex.bank.purchasedispute.confirmation.ConfirmationViewModel
import com.cysanex.bank.purchasedispute.oppositionfraud.OppositionViewModel
import com.cysanex.bank.purchasedispute.reason.PurchaseDisputeViewModel as PurchaseDisputeReasonViewModel
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.bank.purchasetransfer.amount.PurchaseTransferAmountViewModel
import com.cysanex.bank.purchasetransfer.confirmation.PurchaseTransferConfirmationViewModel
import com.cysanex.bank.purchasetransfer.stepchoice.StepChoiceViewModel
import com.cysanex.bank.rgpd.viewmodel.EditAddressViewModel
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.bank.rgpd.viewmodel.PrefComViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdBaseViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import com.cysanex.bank.unpaid.UnpaidViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Implementing (Module) -> Unit lets this object be passed wherever a Module-configuring function
 * is expected, so a module { } block can apply it to itself as ViewModelModule(this). Its only
 * state is the lazily built module; every registration goes into whichever Module is handed in.
 */
object ViewModelModule : (Module) -> Unit {
    /**
     * Built once, on first call, with every view model of declareViewModels.
     */
    private val builtModule by lazy { module { declareViewModels(this) } }

    /**
     * Get the koin definition of this module.
     */
    fun getModule(): Module = builtModule

    /**
     * Adds the beans to the caller's Module, not to builtModule. A Module filled this way and the
     * one from getModule are therefore separate objects, each with its own copy of every
     * definition. Applying this twice to the same Module declares every class again, and with
     * override = false that fails on the first repeated bean.
     */
    override fun invoke(module: Module) {
        declareViewModels(module)
    }

    /**
     * Every block below runs the same five steps, and its class literal is the lookup key, not the
     * variable or holder name. The blocks do not depend on one another. Their order only decides
     * which one is rejected if a duplicate is ever added, because the earlier declaration stands
     * and the later one throws. To add a view model, copy a block and point both the type argument
     * and the class literal at the new class.
     */
    fun declareViewModels(module: Module) {
        // The splash screen bean comes first. Its holder, like every other one here, is only
        // referenced and not called, so no view model is built while the module is being set up.
        val homeDefinition = HomeViewModelDefinition
        // The two nulls leave the bean with no qualifier and no scope name, so it is found by
        // class alone. The class literal is the key, and the type argument only types the holder
        // assigned next, so the two must name the same class.
        val homeBean = BeanDefinition<SplashScreenViewModel>(null, null, SplashScreenViewModel::class)
        // Only links the holder to the bean. Koin runs the holder later, each time this class is
        // requested.
        homeBean.definition = homeDefinition
        // With the Factory kind, Koin keeps no instance of its own. Every resolution runs the
        // holder again, so two lookups give two instances unless the caller keeps and reuses one.
        homeBean.kind = Kind.Factory
        // With override = false, a second bean for the same unqualified class in this module
        // throws at load instead of silently replacing the first. Distinct classes with similar
        // names, such as ProfileViewModel and NewProfileViewModel, do not collide.
        module.declareDefinition(homeBean, Options(override = false))
        // Runs after declaration, on the same bean object. It flags the definition as a view model
        // for the koin-androidx view model lookups, and each block in this method ends with the
        // same call.
        homeBean.setIsViewModel()

        val phoneNumberDefinition = PhoneNumberViewModelDefinition
        val phoneNumberBean = BeanDefinition<PhoneNumberViewModel>(null, null, PhoneNumberViewModel::class)
        phoneNumberBean.definition = phoneNumberDefinition
        phoneNumberBean.kind = Kind.Factory
        module.declareDefinition(phoneNumberBean, Options(override = false))
        phoneNumberBean.setIsViewModel()

        val helpDefinition = HelpViewModelDefinition
        val helpBean = BeanDefinition<HelpViewModel>(null, null, HelpViewModel::class)
        helpBean.definition = helpDefinition
        helpBean.kind = Kind.Factory
        module.declareDefinition(helpBean, Options(override = false))
        helpBean.setIsViewModel()

        val connexionSessionDefinition = ConnexionSessionViewModelFactory
        // ConnectViewModel is keyed here, built by the holder named for the connexion session.
        // ConnexionViewModel and LaravelStoreViewModel come from the same package but are
        // registered further down under their own keys.
        val connexionSessionBean = BeanDefinition<ConnectViewModel>(null, null, ConnectViewModel::class)
        connexionSessionBean.definition = connexionSessionDefinition
        connexionSessionBean.kind = Kind.Factory
        module.declareDefinition(connexionSessionBean, Options(override = false))
        connexionSessionBean.setIsViewModel()

        val passWinDefinition = PasswinTransactionsViewModelDefinition
        val passWinBean = BeanDefinition<PassWinTransactionsViewModel>(null, null, PassWinTransactionsViewModel::class)
        passWinBean.definition = passWinDefinition
        passWinBean.kind = Kind.Factory
        module.declareDefinition(passWinBean, Options(override = false))
        passWinBean.setIsViewModel()

        val paymentFractionDetailDefinition = PaymentFractionDetailViewModelFactory
        // The detail screen and the list screen in the next block get separate keys,
        // PaymentFractionDetailViewModel and PaymentFractionListViewModel, so neither lookup can
        // return the other's instance.
        val paymentFractionDetailBean = BeanDefinition<PaymentFractionDetailViewModel>(null, null, PaymentFractionDetailViewModel::class)
        paymentFractionDetailBean.definition = paymentFractionDetailDefinition
        paymentFractionDetailBean.kind = Kind.Factory
        module.declareDefinition(paymentFractionDetailBean, Options(override = false))
        paymentFractionDetailBean.setIsViewModel()

        val paymentFractionDefinition = PaymentFractionViewModelFactory
        val paymentFractionBean = BeanDefinition<PaymentFractionListViewModel>(null, null, PaymentFractionListViewModel::class)
        paymentFractionBean.definition = paymentFractionDefinition
        paymentFractionBean.kind = Kind.Factory
        module.declareDefinition(paymentFractionBean, Options(override = false))
        paymentFractionBean.setIsViewModel()

        val pendingTransactionDefinition = PendingTransactionViewModelFactory
        // Pending transactions and their navigation are two classes from the same feature package.
        // Each has its own factory, so Koin gives them no shared instance.
        val pendingTransactionBean = BeanDefinition<PendingTransactionsViewModel>(null, null, PendingTransactionsViewModel::class)
        pendingTransactionBean.definition = pendingTransactionDefinition
        pendingTransactionBean.kind = Kind.Factory
        module.declareDefinition(pendingTransactionBean, Options(override = false))
        pendingTransactionBean.setIsViewModel()

        val pendingNavigationDefinition = PendingNavigationViewModelFactory
        val pendingNavigationBean = BeanDefinition<PendingTransactionNavViewModel>(null, null, PendingTransactionNavViewModel::class)
        pendingNavigationBean.definition = pendingNavigationDefinition
        pendingNavigationBean.kind = Kind.Factory
        module.declareDefinition(pendingNavigationBean, Options(override = false))
        pendingNavigationBean.setIsViewModel()

        val profileDefinition = ProfileViewModelFactory
        // The key here is NewProfileViewModel, while the block under profileViewDefinition registers
        // ProfileViewModel. Callers resolve by class, not by the factory or variable name.
        val profileBean = BeanDefinition<NewProfileViewModel>(null, null, NewProfileViewModel::class)
        profileBean.definition = profileDefinition
        profileBean.kind = Kind.Factory
        module.declareDefinition(profileBean, Options(override = false))
        profileBean.setIsViewModel()

        val connexionDefinition = ConnexionViewModelFactory
        val connexionBean = BeanDefinition<ConnexionViewModel>(null, null, ConnexionViewModel::class)
        connexionBean.definition = connexionDefinition
        connexionBean.kind = Kind.Factory
        module.declareDefinition(connexionBean, Options(override = false))
        connexionBean.setIsViewModel()

        val navigationDefinition = NavigationViewModelFactory
        // CommonNavigationViewModel is the import alias for the common NavigationViewModel. The
        // rgpd package has its own NavigationViewModel, registered further down under its plain
        // name. The alias lets both classes appear in one place, and because they are distinct
        // classes their keys differ and override = false does not trip.
        val navigationBean = BeanDefinition<CommonNavigationViewModel>(null, null, CommonNavigationViewModel::class)
        navigationBean.definition = navigationDefinition
        navigationBean.kind = Kind.Factory
        module.declareDefinition(navigationBean, Options(override = false))
        navigationBean.setIsViewModel()

        val ereleveDefinition = EreleveViewModelFactory
        val ereleveBean = BeanDefinition<EReleveViewModel>(null, null, EReleveViewModel::class)
        ereleveBean.definition = ereleveDefinition
        ereleveBean.kind = Kind.Factory
        module.declareDefinition(ereleveBean, Options(override = false))
        ereleveBean.setIsViewModel()

        val multiEpargneDefinition = MultiEpargneViewModelFactory
        val multiEpargneBean = BeanDefinition<MultiEpargneViewModel>(null, null, MultiEpargneViewModel::class)
        multiEpargneBean.definition = multiEpargneDefinition
        multiEpargneBean.kind = Kind.Factory
        module.declareDefinition(multiEpargneBean, Options(override = false))
        multiEpargneBean.setIsViewModel()

        val webViewDefinition = WebViewViewModelFactory
        // Keyed on GmpWebviewViewModel, although the holder is named WebViewViewModelFactory. The
        // three Gmp view models here (web view, main and resiliation) each get their own key.
        val webViewBean = BeanDefinition<GmpWebviewViewModel>(null, null, GmpWebviewViewModel::class)
        webViewBean.definition = webViewDefinition
        webViewBean.kind = Kind.Factory
        module.declareDefinition(webViewBean, Options(override = false))
        webViewBean.setIsViewModel()

        val gmpMainDefinition = GmpMainViewModelFactory
        val gmpMainBean = BeanDefinition<GmpViewModel>(null, null, GmpViewModel::class)
        gmpMainBean.definition = gmpMainDefinition
        gmpMainBean.kind = Kind.Factory
        module.declareDefinition(gmpMainBean, Options(override = false))
        gmpMainBean.setIsViewModel()

        val resiliationDefinition = ResiliationViewModelFactory
        val resiliationBean = BeanDefinition<GmpResiliationViewModel>(null, null, GmpResiliationViewModel::class)
        resiliationBean.definition = resiliationDefinition
        resiliationBean.kind = Kind.Factory
        module.declareDefinition(resiliationBean, Options(override = false))
        resiliationBean.setIsViewModel()

        val rgpdDefinition = RgpdViewModelFactory
        // The next six blocks register the rgpd classes: editing, consent, edit address, the base
        // class, preferences and navigation. Each is registered under its own class literal.
        val rgpdBean = BeanDefinition<RgpdEditingViewModel>(null, null, RgpdEditingViewModel::class)
        rgpdBean.definition = rgpdDefinition
        rgpdBean.kind = Kind.Factory
        module.declareDefinition(rgpdBean, Options(override = false))
        rgpdBean.setIsViewModel()

        val rgpdConsentDefinition = RgpdConsentViewModelFactory
        val rgpdConsentBean = BeanDefinition<RgpdConsentViewModel>(null, null, RgpdConsentViewModel::class)
        rgpdConsentBean.definition = rgpdConsentDefinition
        rgpdConsentBean.kind = Kind.Factory
        module.declareDefinition(rgpdConsentBean, Options(override = false))
        rgpdConsentBean.setIsViewModel()

        val rgpdPreferencesDefinition = RgpdPreferencesViewModelFactory
        // The holder named for preferences produces the EditAddressViewModel bean.
        // PrefComViewModel is keyed two blocks below, from the holder named for detail.
        val rgpdPreferencesBean = BeanDefinition<EditAddressViewModel>(null, null, EditAddressViewModel::class)
        rgpdPreferencesBean.definition = rgpdPreferencesDefinition
        rgpdPreferencesBean.kind = Kind.Factory
        module.declareDefinition(rgpdPreferencesBean, Options(override = false))
        rgpdPreferencesBean.setIsViewModel()

        val rgpdConsentViewDefinition = RgpdConsentViewModelDefinition
        // Keyed on RgpdBaseViewModel itself, with no extra types bound. A request for
        // RgpdBaseViewModel gets this factory, while requests for RgpdConsentViewModel or the
        // other rgpd classes go to their own beans.
        val rgpdConsentViewBean = BeanDefinition<RgpdBaseViewModel>(null, null, RgpdBaseViewModel::class)
        rgpdConsentViewBean.definition = rgpdConsentViewDefinition
        rgpdConsentViewBean.kind = Kind.Factory
        module.declareDefinition(rgpdConsentViewBean, Options(override = false))
        rgpdConsentViewBean.setIsViewModel()

        val rgpdDetailDefinitionViewModel = RgpdDetailViewModelDefinition
        val rgpdDetailBean = BeanDefinition<PrefComViewModel>(null, null, PrefComViewModel::class)
        rgpdDetailBean.definition = rgpdDetailDefinitionViewModel
        rgpdDetailBean.kind = Kind.Factory
        module.declareDefinition(rgpdDetailBean, Options(override = false))
        rgpdDetailBean.setIsViewModel()

        val rgpdNavigationDefinition = RgpdViewModelDefinition
        // This is the rgpd NavigationViewModel, used without an alias. The common one declared
        // earlier goes by the import alias CommonNavigationViewModel.
        val rgpdNavigationBean = BeanDefinition<NavigationViewModel>(null, null, NavigationViewModel::class)
        rgpdNavigationBean.definition = rgpdNavigationDefinition
        rgpdNavigationBean.kind = Kind.Factory
        module.declareDefinition(rgpdNavigationBean, Options(override = false))
        rgpdNavigationBean.setIsViewModel()

        val profileViewDefinition = ProfileViewModelDefinition
        val profileViewBean = BeanDefinition<ProfileViewModel>(null, null, ProfileViewModel::class)
        profileViewBean.definition = profileViewDefinition
        profileViewBean.kind = Kind.Factory
        module.declareDefinition(profileViewBean, Options(override = false))
        profileViewBean.setIsViewModel()

        val dashboardViewModelDefinition = DashboardFragmentViewModelDefinition
        // ScaTransactionsViewModel comes from the dashboard fragment package and is registered by
        // the holder named for the dashboard. Callers must ask for ScaTransactionsViewModel to get
        // it.
        val dashboardBean = BeanDefinition<ScaTransactionsViewModel>(null, null, ScaTransactionsViewModel::class)
        dashboardBean.definition = dashboardViewModelDefinition
        dashboardBean.kind = Kind.Factory
        module.declareDefinition(dashboardBean, Options(override = false))
        dashboardBean.setIsViewModel()

        val cardManagementDefinition = CardManagementViewModelDefinition
        val cardManagementBean = BeanDefinition<CardManagementViewModel>(null, null, CardManagementViewModel::class)
        cardManagementBean.definition = cardManagementDefinition
        cardManagementBean.kind = Kind.Factory
        module.declareDefinition(cardManagementBean, Options(override = false))
        cardManagementBean.setIsViewModel()

        val purchaseDisputeDefinition = PurchaseDisputeViewModelDefinition
        // This PurchaseDisputeViewModel comes from the purchasedispute package. Another class with
        // the same simple name, from the reason subpackage, is imported as
        // PurchaseDisputeReasonViewModel and registered two blocks below. Without that alias the
        // two imports would clash at compile time.
        val purchaseDisputeBean = BeanDefinition<PurchaseDisputeViewModel>(null, null, PurchaseDisputeViewModel::class)
        purchaseDisputeBean.definition = purchaseDisputeDefinition
        purchaseDisputeBean.kind = Kind.Factory
        module.declareDefinition(purchaseDisputeBean, Options(override = false))
        purchaseDisputeBean.setIsViewModel()

        val oppositionFraudDefinition = OppositionFraudViewModelDefinition
        // Opposition, reason, confirmation and attachment make up the rest of the purchase dispute
        // group, with one factory bean each.
        val oppositionFraudBean = BeanDefinition<OppositionViewModel>(null, null, OppositionViewModel::class)
        oppositionFraudBean.definition = oppositionFraudDefinition
        oppositionFraudBean.kind = Kind.Factory
        module.declareDefinition(oppositionFraudBean, Options(override = false))
        oppositionFraudBean.setIsViewModel()

        val purchaseDisputeReasonDefinition = PurchaseDisputeReasonViewModelDefinition
        val purchaseDisputeReasonBean = BeanDefinition<PurchaseDisputeReasonViewModel>(null, null, PurchaseDisputeReasonViewModel::class)
        purchaseDisputeReasonBean.definition = purchaseDisputeReasonDefinition
        purchaseDisputeReasonBean.kind = Kind.Factory
        module.declareDefinition(purchaseDisputeReasonBean, Options(override = false))
        purchaseDisputeReasonBean.setIsViewModel()

        val purchaseConfirmationViewModelDefinition = PurchaseDisputeConfirmationViewModelDefinition
        val purchaseConfirmationBean = BeanDefinition<ConfirmationViewModel>(null, null, ConfirmationViewModel::class)
        purchaseConfirmationBean.definition = purchaseConfirmationViewModelDefinition
        purchaseConfirmationBean.kind = Kind.Factory
        module.declareDefinition(purchaseConfirmationBean, Options(override = false))
        purchaseConfirmationBean.setIsViewModel()

        val purchaseAttachmentDefinition = AttachmentViewModelFactory
        // This AttachmentViewModel is the purchase dispute one. The ceiling increase flow has its
        // own AttachmentViewModel, imported as CeilingIncreaseAttachmentViewModel, so both can be
        // declared without a key collision.
        val purchaseAttachmentBean = BeanDefinition<AttachmentViewModel>(null, null, AttachmentViewModel::class)
        purchaseAttachmentBean.definition = purchaseAttachmentDefinition
        purchaseAttachmentBean.kind = Kind.Factory
        module.declareDefinition(purchaseAttachmentBean, Options(override = false))
        purchaseAttachmentBean.setIsViewModel()

        val paymentCardDefinition = PaymentCardViewModelFactory
        // The holder named for the payment card builds ObstructionTracker, which is flagged as a
        // view model like the others. Lookups must use ObstructionTracker as the key.
        val paymentCardBean = BeanDefinition<ObstructionTracker>(null, null, ObstructionTracker::class)
        paymentCardBean.definition = paymentCardDefinition
        paymentCardBean.kind = Kind.Factory
        module.declareDefinition(paymentCardBean, Options(override = false))
        paymentCardBean.setIsViewModel()

        val depositDefinition = DepositViewModelFactory
        // Deposit, amount, confirmation and success are four separate classes. Each step of the
        // deposit group gets a new instance per lookup rather than one shared object.
        val depositBean = BeanDefinition<DepositViewModel>(null, null, DepositViewModel::class)
        depositBean.definition = depositDefinition
        depositBean.kind = Kind.Factory
        module.declareDefinition(depositBean, Options(override = false))
        depositBean.setIsViewModel()

        val depositAmountDefinition = DepositAmountViewModelFactory
        val depositAmountBean = BeanDefinition<DepositAmountViewModel>(null, null, DepositAmountViewModel::class)
        depositAmountBean.definition = depositAmountDefinition
        depositAmountBean.kind = Kind.Factory
        module.declareDefinition(depositAmountBean, Options(override = false))
        depositAmountBean.setIsViewModel()

        val depositConfirmationDefinition = DepositConfirmationViewModelFactory
        val depositConfirmationBean = BeanDefinition<DepositConfirmationViewModel>(null, null, DepositConfirmationViewModel::class)
        depositConfirmationBean.definition = depositConfirmationDefinition
        depositConfirmationBean.kind = Kind.Factory
        module.declareDefinition(depositConfirmationBean, Options(override = false))
        depositConfirmationBean.setIsViewModel()

        val depositSuccessDefinition = DepositSuccessViewModelFactory
        val depositSuccessBean = BeanDefinition<DepositSuccessViewModel>(null, null, DepositSuccessViewModel::class)
        depositSuccessBean.definition = depositSuccessDefinition
        depositSuccessBean.kind = Kind.Factory
        module.declareDefinition(depositSuccessBean, Options(override = false))
        depositSuccessBean.setIsViewModel()

        val loanViewModelDefinition = LoanViewModelFactory
        // LoanViewModelFactory produces the LoanActivityViewModel bean, and the next block's
        // LoanDetailViewModelFactory produces LoanViewModel. Swapping either class literal would
        // hand callers an instance of the wrong type.
        val loanBean = BeanDefinition<LoanActivityViewModel>(null, null, LoanActivityViewModel::class)
        loanBean.definition = loanViewModelDefinition
        loanBean.kind = Kind.Factory
        module.declareDefinition(loanBean, Options(override = false))
        loanBean.setIsViewModel()

        val loanDetailDefinition = LoanDetailViewModelFactory
        val loanDetailBean = BeanDefinition<LoanViewModel>(null, null, LoanViewModel::class)
        loanDetailBean.definition = loanDetailDefinition
        loanDetailBean.kind = Kind.Factory
        module.declareDefinition(loanDetailBean, Options(override = false))
        loanDetailBean.setIsViewModel()

        val operationsDefinition = LastOperationsViewModelFactory
        // LastOpsViewModel is keyed here, from the holder named for last operations.
        val operationsBean = BeanDefinition<LastOpsViewModel>(null, null, LastOpsViewModel::class)
        operationsBean.definition = operationsDefinition
        operationsBean.kind = Kind.Factory
        module.declareDefinition(operationsBean, Options(override = false))
        operationsBean.setIsViewModel()

        val paraDefinition = ProfileSettingsViewModelFactory
        // ProfileItemsViewModel is produced by the holder named for profile settings. With
        // NewProfileViewModel and ProfileViewModel above, three distinct profile classes are
        // registered.
        val paraBean = BeanDefinition<ProfileItemsViewModel>(null, null, ProfileItemsViewModel::class)
        paraBean.definition = paraDefinition
        paraBean.kind = Kind.Factory
        module.declareDefinition(paraBean, Options(override = false))
        paraBean.setIsViewModel()

        // Biometrics Navigation View Model
        val biometricsViewModel = BiometricsViewModelFactory
        // BiometricNavigationDelegate gets the same Factory kind and view model flag as the other
        // beans. It is therefore resolved as a view model, even though its class name does not say
        // so.
        val biometricsBean = BeanDefinition<BiometricNavigationDelegate>(null, null, BiometricNavigationDelegate::class)
        biometricsBean.definition = biometricsViewModel
        biometricsBean.kind = Kind.Factory
        module.declareDefinition(biometricsBean, Options(override = false))
        biometricsBean.setIsViewModel()

        // CardHub view model = Factory
        val cardHubDefinition = CardHubViewModelFactory
        // The card hub bean shares nothing with CardManagementViewModel or CardStatusModel. Each
        // of them has its own holder and key.
        val cardHubBean = BeanDefinition<CardHubViewModel>(null, null, CardHubViewModel::class)
        cardHubBean.definition = cardHubDefinition
        cardHubBean.kind = Kind.Factory
        module.declareDefinition(cardHubBean, Options(override = false))
        cardHubBean.setIsViewModel()

        // Unpaid view model
        val unpaidDefinition = UnpaidViewModelDefinition
        // UnpaidViewModel's holder carries a Definition suffix rather than Factory. The suffix
        // changes nothing in how this block registers it, since the holder is assigned in exactly
        // the same way.
        val unpaidBean = BeanDefinition<UnpaidViewModel>(null, null, UnpaidViewModel::class)
        unpaidBean.definition = unpaidDefinition
        unpaidBean.kind = Kind.Factory
        module.declareDefinition(unpaidBean, Options(override = false))
        unpaidBean.setIsViewModel()

        val expressFinanceDefinition = ExpressFinanceViewModelDefinition
        // Express finance, its amount step and its confirmation step follow. Each is keyed on its
        // own class from the expressfinance package.
        val expressFinanceBean = BeanDefinition<ExpressFinanceViewModel>(null, null, ExpressFinanceViewModel::class)
        expressFinanceBean.definition = expressFinanceDefinition
        expressFinanceBean.kind = Kind.Factory
        module.declareDefinition(expressFinanceBean, Options(override = false))
        expressFinanceBean.setIsViewModel()

        val expressAmountDefinition =
            ExpressFinanceAmountViewModelDefinition
        val expressAmountBean = BeanDefinition<ExpressAmountViewModel>(null, null, ExpressAmountViewModel::class)
        expressAmountBean.definition = expressAmountDefinition
        expressAmountBean.kind = Kind.Factory
        module.declareDefinition(expressAmountBean, Options(override = false))
        expressAmountBean.setIsViewModel()

        val expressConfirmationDefinition = ExpressFinanceConfirmationViewModelDefinition
        val expressConfirmationBean = BeanDefinition<ExpressFinanceConfirmationViewModel>(null, null, ExpressFinanceConfirmationViewModel::class)
        expressConfirmationBean.definition = expressConfirmationDefinition
        expressConfirmationBean.kind = Kind.Factory
        module.declareDefinition(expressConfirmationBean, Options(override = false))
        expressConfirmationBean.setIsViewModel()

        val purchaseTransferDefinition =
            PurchaseTransferViewModelDefinition
        // The purchase transfer group registers four classes in turn: the main view model, step
        // choice, amount and confirmation.
        val purchaseTransferBean = BeanDefinition<PurchaseTransferViewModel>(null, null, PurchaseTransferViewModel::class)
        purchaseTransferBean.definition = purchaseTransferDefinition
        purchaseTransferBean.kind = Kind.Factory
        module.declareDefinition(purchaseTransferBean, Options(override = false))
        purchaseTransferBean.setIsViewModel()

        val stepChoiceDefinition = PurchaseTransferStepChoiceViewModelDefinition
        val stepChoiceBean = BeanDefinition<StepChoiceViewModel>(null, null, StepChoiceViewModel::class)
        stepChoiceBean.definition = stepChoiceDefinition
        stepChoiceBean.kind = Kind.Factory
        module.declareDefinition(stepChoiceBean, Options(override = false))
        stepChoiceBean.setIsViewModel()

        val transferAmountDefinition = PurchaseTransferAmountViewModelDefinition
        val transferAmountBean = BeanDefinition<PurchaseTransferAmountViewModel>(null, null, PurchaseTransferAmountViewModel::class)
        transferAmountBean.definition = transferAmountDefinition
        transferAmountBean.kind = Kind.Factory
        module.declareDefinition(transferAmountBean, Options(override = false))
        transferAmountBean.setIsViewModel()

        val transferConfirmationDefinition =
            PurchaseTransferConfirmationViewModelDefinition
        val transferConfirmationBean = BeanDefinition<PurchaseTransferConfirmationViewModel>(null, null, PurchaseTransferConfirmationViewModel::class)
        transferConfirmationBean.definition = transferConfirmationDefinition
        transferConfirmationBean.kind = Kind.Factory
        module.declareDefinition(transferConfirmationBean, Options(override = false))
        transferConfirmationBean.setIsViewModel()

        val ceilingDefinition = CeilingIncreaseViewModelDefinition
        // The ceiling increase group follows the same pattern with four classes: the main one,
        // amount, attachment and error.
        val ceilingBean = BeanDefinition<CeilingIncreaseViewModel>(null, null, CeilingIncreaseViewModel::class)
        ceilingBean.definition = ceilingDefinition
        ceilingBean.kind = Kind.Factory
        module.declareDefinition(ceilingBean, Options(override = false))
        ceilingBean.setIsViewModel()

        val ceilingAmountDefinition = CeilingIncreaseAmountViewModelDefinition
        val ceilingAmountBean = BeanDefinition<CeilingAmountViewModel>(null, null, CeilingAmountViewModel::class)
        ceilingAmountBean.definition = ceilingAmountDefinition
        ceilingAmountBean.kind = Kind.Factory
        module.declareDefinition(ceilingAmountBean, Options(override = false))
        ceilingAmountBean.setIsViewModel()

        val ceilingAttachmentDefinition = CeilingIncreaseAttachmentViewModelDefinition
        // CeilingIncreaseAttachmentViewModel is the alias for the ceilingincrease attachment
        // class. It keeps that key apart from the purchase dispute AttachmentViewModel declared
        // earlier.
        val ceilingAttachmentBean = BeanDefinition<CeilingIncreaseAttachmentViewModel>(null, null, CeilingIncreaseAttachmentViewModel::class)
        ceilingAttachmentBean.definition = ceilingAttachmentDefinition
        ceilingAttachmentBean.kind = Kind.Factory
        module.declareDefinition(ceilingAttachmentBean, Options(override = false))
        ceilingAttachmentBean.setIsViewModel()

        val ceilingErrorDefinition = CeilingIncreaseErrorViewModelDefinition
        val ceilingErrorBean = BeanDefinition<CeilingIncreaseErrorViewModel>(null, null, CeilingIncreaseErrorViewModel::class)
        ceilingErrorBean.definition = ceilingErrorDefinition
        ceilingErrorBean.kind = Kind.Factory
        module.declareDefinition(ceilingErrorBean, Options(override = false))
        ceilingErrorBean.setIsViewModel()

        val hubViewModel = HubFragmentViewModelFactory
        // CardStatusModel, from the hub common fragment package, is built by the holder named for
        // the hub fragment. It is flagged as a view model despite its name.
        val hubBean = BeanDefinition<CardStatusModel>(null, null, CardStatusModel::class)
        hubBean.definition = hubViewModel
        hubBean.kind = Kind.Factory
        module.declareDefinition(hubBean, Options(override = false))
        hubBean.setIsViewModel()

        val fideliteViewModel = FideliteViewModelFactory
        // FideliteBundleLoader is likewise registered as a factory view model under its own class,
        // from the holder named for fidelite.
        val fideliteBean = BeanDefinition<FideliteBundleLoader>(null, null, FideliteBundleLoader::class)
        fideliteBean.definition = fideliteViewModel
        fideliteBean.kind = Kind.Factory
        module.declareDefinition(fideliteBean, Options(override = false))
        fideliteBean.setIsViewModel()

        val connexionViewModel = LaravelStoreViewModelFactory
        // LaravelStoreViewModelFactory backs LaravelStoreViewModel, while ConnexionViewModelFactory
        // backs ConnexionViewModel above. The two holders are not interchangeable, because each
        // produces a different class.
        val connexionStoreBean = BeanDefinition<LaravelStoreViewModel>(null, null, LaravelStoreViewModel::class)
        // This is the last bean declared. Once it is flagged, the Module holds every view model
        // above, and when called from builtModule's lazy block, that block completes with this
        // same Module.
        connexionStoreBean.definition = connexionViewModel
        connexionStoreBean.kind = Kind.Factory
        module.declareDefinition(connexionStoreBean, Options(override = false))
        connexionStoreBean.setIsViewModel()
    }
}
