package com.cysanex.bank.common.di

import com.cysanex.bank.biometrics.BiometricNavigationDelegate
import com.cysanex.bank.cardhub.CardHubViewModel
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.bank.connexion.ConnectViewModel
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.bank.deposit.confirmation.DepositConfirmationViewModel
import com.cysanex.bank.deposit.success.DepositSuccessViewModel
import com.cysanex.bank.ereleve.EReleveViewModel
import com.cysanex.bank.gmp.ui.main.GmpViewModel
import com.cysanex.bank.gmp.ui.resiliation.GmpResiliationViewModel
import com.cysanex.bank.gmp.ui.webview.GmpWebviewViewModel
import com.cysanex.bank.hub.multiepargne.MultiEpargneViewModel
import com.cysanex.bank.lastops.LastOpsViewModel
import com.cysanex.bank.loan.LoanViewModel
import com.cysanex.bank.loan.LoanViewModel2
import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsViewModel
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import com.cysanex.bank.paymentfraction.PaymentFractionListViewModel
import com.cysanex.bank.profile.ProfileItemsViewModel
import com.cysanex.bank.profile.ProfileViewModel2
import com.cysanex.bank.rgpd.viewmodel.EditAddressViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module mapping each view model type to a factory object. Every definition hands the Koin
 * scope and the caller's parameters to that factory unchanged.
 */
val viewModelModule = module {

    //-- DEFAULT -------------------------

    viewModel<NavigationViewModel>(
        definition = { NavigationViewModelFactory.invoke(this, it) }
    )

    //-- PERSO -------------------------
    viewModel<MultiEpargneViewModel>(
        definition = { MultiEpargneViewModelFactory.invoke(this, it) }
    )

    // Factory names do not always match the classes they build. LoanViewModel2 uses
    // LoanViewModelFactory, while LoanViewModel uses LoanDetailViewModelFactory. Check the generic
    // type before moving a definition.
    viewModel<LoanViewModel2>(
        definition = { LoanViewModelFactory.invoke(this, it) }
    )

    viewModel<LoanViewModel>(
        definition = { LoanDetailViewModelFactory.invoke(this, it) }
    )

    // Callers must pass two parameters, account number then account type. The factory reads them
    // by position.
    viewModel<EReleveViewModel>(
        definition = { EreleveViewModelFactory.invoke(this, it) }
    )

    viewModel<PaymentFractionListViewModel> (
        definition = { PaymentFractionViewModelFactory.invoke(this, it) }
        )

    viewModel<DepositSuccessViewModel>(
        definition = { DepositSuccessViewModelFactory.invoke(this, it) }
    )

    viewModel<DepositConfirmationViewModel>(
        definition = { DepositConfirmationViewModelFactory.invoke(this, it) }
    )

    viewModel<ConnexionViewModel>(
        definition = { ConnexionViewModelFactory.invoke(this, it) }
    )

    // ConnectViewModel is built by the session factory. ConnexionViewModel, above, has its own
    // factory.
    viewModel<ConnectViewModel>(
        definition = { ConnexionSessionViewModelFactory.invoke(this, it) }
    )

    // EditAddressViewModel is built by the factory named for Rgpd preferences, not by one named
    // after address editing.
    viewModel<EditAddressViewModel>(
        definition = { RgpdPreferencesViewModelFactory.invoke(this, it) }
    )

    viewModel<RgpdConsentViewModel>(
        definition = { RgpdConsentViewModelFactory.invoke(this, it) }
    )

    // RgpdEditingViewModel uses RgpdViewModelFactory. The consent and preferences models each have
    // separate factories.
    viewModel<RgpdEditingViewModel>(
        definition = { RgpdViewModelFactory.invoke(this, it) }
    )

    viewModel<ProfileViewModel2>(
        definition = { ProfileViewModelFactory.invoke(this, it) }
    )

    viewModel<GmpViewModel>(
        definition = { GmpMainViewModelFactory.invoke(this, it) }
    )

    viewModel<GmpWebviewViewModel>(
        definition = { WebViewViewModelFactory.invoke(this, it) }
    )

    viewModel<GmpResiliationViewModel>(
        definition = { ResiliationViewModelFactory.invoke(this, it) }
    )

    viewModel<PendingTransactionsViewModel>(
        definition = { PendingTransactionViewModelFactory.invoke(this, it) }
    )

    viewModel<PendingTransactionNavViewModel>(
        definition = { PendingNavigationViewModelFactory.invoke(this, it) }
    )

    viewModel<CardHubViewModel>(
        definition = { CardHubViewModelFactory.invoke(this, it) }
    )

    // BiometricNavigationDelegate is registered through viewModel like the others, so it is looked
    // up the same way as these view models.
    viewModel<BiometricNavigationDelegate>(
        definition = { BiometricsViewModelFactory.invoke(this, it) }
    )

    viewModel<LastOpsViewModel>(
        definition = { LastOperationsViewModelFactory.invoke(this, it) }
    )

    viewModel<ProfileItemsViewModel>(
        definition = { ProfileSettingsViewModelFactory.invoke(this, it) }
    )

}
