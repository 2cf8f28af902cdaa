/*
 * Shows the user's cards in a snapping horizontal carousel above a list of card parameter
 * switches, and sends parameter changes through a shared view model. attachDisposable subscribes
 * on the main thread to the view model's cards, selected card, error and profile/fetching streams,
 * then calls loadCards; each emission updates the carousel, the parameter rows or the
 * inactive-card layout. Swiping the carousel selects a card through a scroll listener that is only
 * attached between onResume and onPause, and that selection returns through selectedCard to set
 * the carousel position. A switch change is tracked, then may pass through a confirmation popin
 * or, to enable online payment, an MFA activity, before updateCardParameter shows a banner and
 * rebinds the rows. The dialogShown flag lets only one missing-email popin open until the user
 * confirms it.
 */
package com.cysanex.bank.cardmanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.CardHitTracker
import com.cysanex.bank.analytics.powertag.model.CardSupportScreen
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.cards.CardStatus
import com.cysanex.bank.business.models.enums.CardParameterType
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.adapters.CardParameterAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.cardmanagement.carousel.findSnapPosition
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.view.BannerLayout
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.models.AuthentificationType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import java.util.Locale

@Suppress("TooManyFunctions")
class CardManagementFragment : BaseFragment(), ReactiveBehavior,
    NavigationControllerFactory {

    /**
     * The held scope is passed to each scopedSharedViewModel delegate below, and the getter can
     * return null.
     */
    private val koinScopeHolder = ScopeHolder()
    val koinScope: Scope? get() = koinScopeHolder.scope

    override val layoutId: Int get() = R.layout.fragment_card_management
    override val menuId: Int? get() = null

    private val newProfileViewModel by scopedSharedViewModel<NewProfileViewModel>(koinScope)

    private val profileDataViewModel by scopedSharedViewModel<RgpdEditingViewModel>(koinScope)

    private val cardManagementViewModel by scopedSharedViewModel<CardManagementViewModel>(koinScope)

    /**
     * The tracker is built with the card support screen as its parameter, and every toggle and
     * confirmation event below goes through it.
     */
    private val powertagTracker by inject<CardHitTracker> {
        parametersOf(CardSupportScreen.SCREEN)
    }

    /**
     * Set to true when the email popin opens. It is cleared when the user confirms that popin or
     * when a profile emission needs no popin. While it is true, shouldShowEmailDialog returns
     * false, so repeated profile emissions do not open a second popin.
     */
    private var dialogShown = false

    /**
     * Starts empty and is filled by showCards. The click callback smooth-scrolls the carousel to
     * the tapped position, using view!!, so it assumes the fragment's view exists when a card is
     * tapped.
     */
    private val carouselAdapter = CardCarouselAdapter(emptyList(), { position ->
        view!!.findViewById<RecyclerView>(ViewIds.recyclerViewCarousel).apply {
            smoothScrollToPosition(position)
        }
    })

    /**
     * One row for each CardParameterType value, ordered by its order field. Switch changes are
     * reported to onCardParameterToggled.
     */
    private val cardParameterAdapter = CardParameterAdapter(
        CardParameterType.values().sortedBy { it.order }, true,
        null, ::onCardParameterToggled
    )

    /**
     * Registers the reactive observer and a navigation controller observer built with this view
     * model, with the navigation icon shown.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@CardManagementFragment,
                cardManagementViewModel,
                NavigationControllerOption(showNavigationIcon = true)
            )
        )
    }

    /**
     * Both fields are assigned in onViewCreated. onResume, onPause and showCard read them, so they
     * must not run before the view is created.
     */
    private lateinit var snapHelper : SnapHelper
    private lateinit var carouselScrollListener: SnapPositionListener

    /**
     * Every branch except online payment tracks the switch first; online payment is tracked later
     * in updateWebPayment. For ATM, alreadySet compares the card's current flag with the requested
     * value. For example, withdrawal true and enabled true gives alreadySet true, so changed is
     * false and no popin opens. With no selected card, null == enabled is false, so changed is
     * true, but the dialog method then finds no card and does nothing.
     */
    private fun onCardParameterToggled(type: CardParameterType, enabled: Boolean) {
        when (type) {
            CardParameterType.TEMPORARY_LOCK -> {
                powertagTracker.sendTemporaryLockToggle(enabled)
                showTempLockDialog(type, enabled)
            }
            CardParameterType.ATM_WITHDRAW -> {
                powertagTracker.sendWithdrawOppositionToggle(enabled)
                val alreadySet = cardManagementViewModel.selectedCard.value?.status?.withdrawal == enabled
                showAtmWithdrawDialog(!alreadySet, type, enabled)
            }
            CardParameterType.ONLINE_PAYMENT -> {
                // Enabling goes through the MFA enrollment activity, and the outcome comes back in
                // onActivityResult. Disabling updates the card directly.
                if (enabled) {
                    enableOnlinePayment()
                } else {
                    updateWebPayment(false, type)
                }
            }
            CardParameterType.CONTACTLESS_PAYMENT -> {
                powertagTracker.sendContactlessToggle(enabled)
                showContactlessDialog(type, enabled)
            }
            // Same alreadySet rule as ATM withdrawal, applied to the abroadedPayment flag.
            CardParameterType.ABROAD_PAYMENT -> {
                powertagTracker.sendAbroadPaymentToggle(enabled)
                val alreadySet = cardManagementViewModel.selectedCard.value?.status?.abroadedPayment == enabled
                showAbroadPaymentDialog(!alreadySet, type, enabled)
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun showTechnicalError() {
        showErrorScreen(R.string.technical_problem, R.string.card_management_ko_ws_recommendation_message, true)
    }

    private fun showNotEligibleError() {
        showErrorScreen(R.string.cm_not_eligible_title, R.string.cm_not_eligible_description, false)
    }

    /**
     * pair.first is the profile and pair.second is the fetching value zipped with it. The value
     * checked is lastPhoneNumber from the editing view model when it is non-empty, otherwise the
     * profile's email. The popin opens only when fetching is false, no popin is open, and that
     * value is blank. In every other case the flag is cleared.
     */
    private fun checkEmailAndNavigate(
        fragment: CardManagementFragment,
        pair: Pair<ProfileInfo, Boolean>
    ) {
        val email = fragment.profileDataViewModel.lastPhoneNumber?.takeIf { it.isNotEmpty() }
            ?: pair.first.email
        if (!pair.second && fragment.shouldShowEmailDialog(email)) {
            fragment.startEmailConfirmation()
        } else {
            fragment.dialogShown = false
        }
    }

    /**
     * Loading is switched off first so the spinner does not stay over the popin. The flag is set
     * before showing it, so an emission that arrives meanwhile cannot open another one.
     */
    private fun startEmailConfirmation() {
        // Stop loading before showing the email dialog
        cardManagementViewModel.isLoading.onNext(false)
        dialogShown = true
        showEmailDialog(findNavController())
    }

    /**
     * isNullOrBlank treats null, empty and whitespace-only values as missing.
     */
    private fun shouldShowEmailDialog(email: String?) =
        !dialogShown && (email.isNullOrBlank())

    private fun onCardsLoaded(fragment: CardManagementFragment, cards: List<Card>) {
        fragment.showCards(cards)
    }

    private fun showCards(cards: List<Card>) {
        carouselAdapter.updateCards(cards)
    }

    private fun onCardSelected(fragment: CardManagementFragment, card: Card?) {
        fragment.showCard(card)
    }

    /**
     * A null card, or a card without status, skips the layout updates. When cards has no value
     * yet, the method returns before touching the carousel. It scrolls only when the snapped
     * position differs from the card's index. For example, a swipe to index 2 selects card 2, the
     * snap position is already 2, so only setPosition(2) runs. A change made elsewhere scrolls the
     * carousel to the card.
     */
    private fun showCard(card: Card?) {
        card?.apply {
            status?.apply {
                updateInactiveLayoutVisibility(this, card.flagBlockCard)
                updateBlockCardFlag(card)
            }
        }

        val selectedPosition = cardManagementViewModel.cards.value?.indexOf(card) ?: return

        // Set carousel position
        if (snapHelper.findSnapPosition(view!!.findViewById(ViewIds.recyclerViewCarousel)) != selectedPosition) {
            view!!.findViewById<RecyclerView>(ViewIds.recyclerViewCarousel).scrollToPosition(selectedPosition) }
        carouselAdapter.setPosition(selectedPosition)
    }

    /**
     * The layout is visible only when activeCard is not true, the card is not block-flagged, and
     * tempLock is not true. For example, activeCard null, flag false and tempLock false shows it;
     * tempLock true hides it.
     */
    private fun updateInactiveLayoutVisibility(status: CardStatus, flagBlockCard: Boolean) {
        view!!.findViewById<ConstraintLayout>(ViewIds.inactiveLayout)
            .setVisibility(
                if (status.activeCard != true && !flagBlockCard && status.tempLock != true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
    }

    /**
     * Update the parameter list with the card's block flag and status
     */
    private fun updateBlockCardFlag(card: Card) {
        cardParameterAdapter.updateStatus(card.flagBlockCard, card.status)
    }

    /**
     * Show update confirmation banner
     */
    private fun onCardParameterUpdated(type: CardParameterType, fragment: CardManagementFragment, enabled: Boolean, cards: List<Card>) {
        // Contactless gets its own info banner, worded by direction. Temporary lock gets no
        // banner, and every other type gets the generic banner. The email request is sent for
        // every type, with its template and status string chosen by enabled.
        if (type == CardParameterType.CONTACTLESS_PAYMENT) {
            fragment.showContactlessBanner(enabled)
        } else if (type != CardParameterType.TEMPORARY_LOCK) {
            fragment.showParameterUpdatedBanner()
        }
        fragment.cardManagementViewModel.sendAdobeEmail(type.getEmailTemplate(enabled),
            fragment.getString(type.getEmailStatusStringId(enabled)),
            type)
    }

    /**
     * The banner text is formatted with the email from the application's user data.
     */
    private fun showParameterUpdatedBanner() {
        view?.findViewById<BannerLayout>(ViewIds.banner)
            ?.showContent(getString((R.string.cm_banner_parameter_updated), CarrefourBankApplication.instance.getUserData().email))
    }

    /**
     * Show update error banner
     */
    private fun showUpdateError(fragment: CardManagementFragment, error: Throwable) {
        // Every failure shows the same generic error banner.
        fragment.view?.findViewById<BannerLayout>(ViewIds.banner)?.showErrorMessage(fragment.requireContext().getString(R.string.cm_banner_error))
    }

    private fun showContactlessBanner(enabled: Boolean) {
        view?.findViewById<BannerLayout>(ViewIds.banner)
            ?.showInfoBanner(requireContext().getString(if (enabled) R.string.cm_banner_contactless_enable else R.string.cm_banner_contactless_disable))
    }

    /**
     * Runs after success or failure because updateCardParameter calls it from doFinally. It
     * rebinds every parameter row from the adapter's data.
     */
    private fun onUpdateFinished(fragment: CardManagementFragment) {
        fragment.cardParameterAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and matched in onActivityResult.
         */
        const val mfaRequestCode = 101
    }

    /**
     * The listener is added here and removed in onPause, so swipes select cards only while the
     * fragment is resumed. Removing it keeps the next resume from registering it a second time.
     */
    override fun onResume() {
        super.onResume()
        (view!!.findViewById<RecyclerView>(ViewIds.recyclerViewCarousel)).addOnScrollListener(carouselScrollListener)
    }

    override fun onPause() {
        super.onPause()
        (view!!.findViewById<RecyclerView>(ViewIds.recyclerViewCarousel)).removeOnScrollListener(carouselScrollListener)
    }

    /**
     * PagerSnapHelper makes the carousel settle on one card per fling. It must exist before the
     * listener is built, because the listener takes it. A user with a same-company joint card is
     * sent straight to the not-eligible screen, which does not offer a retry.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snapHelper = PagerSnapHelper()
        view.findViewById<RecyclerView>(ViewIds.recyclerViewCarousel).apply {
            layoutManager = CarouselProminentLayoutManager(requireContext())
            adapter = carouselAdapter
            snapHelper.attachToRecyclerView(this)
            snapHelper.findSnapView(layoutManager)
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerViewCardParameter).apply {
            layoutManager = LinearLayoutManager(this@CardManagementFragment.context)
            adapter = cardParameterAdapter
        }
        carouselScrollListener = SnapPositionListener(snapHelper) { newIndex ->
            cardManagementViewModel.selectCardAt(newIndex)
        }
        if(UserRetriever.getInstance().hasSameCompanyJointCard()){
            showNotEligibleError()
        }
    }

    /**
     * The extras set the authentication type and turn off the popin in the MFA activity. The
     * result returns with mfaRequestCode.
     */
    private fun enableOnlinePayment() {
        val intent = Intent(requireContext(), MfaEnrollmentSimplifiedActivity::class.java).apply {
            putExtra("type", AuthentificationType.ONLINE_PAYMENT)
            putExtra(
                "isPopinNotActive",
                true
            )
        }
        startActivityForResult(intent, mfaRequestCode)
    }

    /**
     * zipWith pairs each profile emission with the fetching emission in the same position, so a
     * pair appears only once both streams have emitted again. AutoLogoutException is filtered out
     * before the error handler. loadCards is called last, so all four subscriptions are already in
     * place when the results arrive.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

        compositeDisposable.add(
            newProfileViewModel.profileDataSubject
                .zipWith(cardManagementViewModel.fetching)
                .flowableOnMainThread()
                .doOnNext { checkEmailAndNavigate(this, it) }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            cardManagementViewModel.cards
                .flowableOnMainThread()
                .doOnNext { onCardsLoaded(this, it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            cardManagementViewModel.selectedCard
                .flowableOnMainThread()
                .doOnNext { onCardSelected(this, it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            cardManagementViewModel.errors
                .filter { it !is AutoLogoutException }
                .flowableOnMainThread()
                .doOnNext { onRecommendationError(this, it) }
                .subscribeFlowable()
        )

        cardManagementViewModel.loadCards()
    }

    /**
     * Any error that reaches this point opens the technical error screen, with retry allowed.
     */
    private fun onRecommendationError(fragment: CardManagementFragment, e: Throwable) {
        if (e !is AutoLogoutException) {
            fragment.showTechnicalError()
        }
    }

    /**
     * The title and message are resolved to strings before they are passed, together with the
     * retry flag, to the error fragment's arguments.
     */
    private fun showErrorScreen(titleResId: Int, messageResId: Int, allowRetry: Boolean) {
        findNavController().navigate(
            R.id.cardManagementErrorFragment,
            CardManagementErrorFragment.buildArguments(
                getString(titleResId),
                getString(messageResId),
                allowRetry
            )
        )
    }

    /**
     * RESULT_OK maps to true and any other result to false. updateWebPayment then calls the
     * service only when that value differs from the card's webPayment flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == mfaRequestCode) {
            val enabled = resultCode == Activity.RESULT_OK
            updateWebPayment(enabled, CardParameterType.ONLINE_PAYMENT)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dialogs / confirmation flows
     */

    private fun showTempLockDialog(type: CardParameterType, enabled: Boolean) {
        // A pair is built only when the card's tempLock differs from the requested value. Locking
        // asks for confirmation with the lock texts; unlocking applies the change with no popin.
        val pair = cardManagementViewModel.selectedCard.value
            ?.takeIf { it.status?.tempLock != enabled }
            ?.run {
            Pair(
                this,
                Triple(R.string.cm_dialog_lock_title, R.string.cm_dialog_lock_description, R.string.confirmer)
            )
        }
        pair?.let { (card, resources) ->
            if (enabled) {
                showConfirmationDialog(resources, card, type, enabled, true)
            } else {
                updateCardParameter(card, type, enabled)
            }
        }
    }

    /**
     * changed comes from alreadySet in onCardParameterToggled. When it is false, or no card is
     * selected, nothing happens.
     */
    private fun showAtmWithdrawDialog(changed: Boolean, type: CardParameterType, enabled: Boolean) {
        var card = cardManagementViewModel.selectedCard.value

        if (!changed) {
            card = null
        }

        card?.let {
            // The title and description are chosen by the requested direction. The button is
            // always the confirm label.
            val pair = if (enabled) {
                Pair(
                    it,
                    Triple(
                        R.string.cm_dialog_atm_toggled_title,
                        R.string.cm_dialog_atm_toggled_description,
                        R.string.confirmer
                    )
                )
            } else {
                Pair(
                    it,
                    Triple(
                        R.string.cm_dialog_atm_not_toggled_title,
                        R.string.cm_dialog_atm_not_toggled_description,
                        R.string.confirmer
                    )
                )
            }

            showConfirmationDialog(pair.second, pair.first, type, enabled, true)
        }
    }

    /**
     * Follows the same rules as the ATM method, using the abroad payment texts.
     */
    private fun showAbroadPaymentDialog(changed: Boolean, type: CardParameterType, enabled: Boolean) {
        var card = cardManagementViewModel.selectedCard.value

        if (!changed) {
            card = null
        }

        card?.let {
            val pair = if (enabled) {
                Pair(
                    it,
                    Triple(
                        R.string.cm_dialog_abroad_payment_toggled_title,
                        R.string.cm_dialog_abroad_payment_toggled_description,
                        R.string.confirmer
                    )
                )
            } else {
                Pair(
                    it,
                    Triple(
                        R.string.cm_dialog_abroad_payment_not_toggled_title,
                        R.string.cm_dialog_abroad_payment_not_toggled_description,
                        R.string.confirmer
                    )
                )
            }

            showConfirmationDialog(pair.second, pair.first, type, enabled, true)
        }
    }

    private fun showEmailDialog(navController: NavController) {
        // The first callback closes the hosting activity. The second tracks the add-email action,
        // clears dialogShown and opens the profile editing graph on the email strategy.
        DialogHelper.showTitledPopin(
            requireActivity(),
            getString(R.string.cm_dialog_title),
            getString(R.string.cm_dialog_text),
            getString(R.string.cm_dialog_button),
            false,
            false,
            { requireActivity().finish() }) {
            powertagTracker.sendAddEmail()
            dialogShown = false
            navController.navigate(
                CardManagementFragmentDirections.toEditingProfilGraph(EditingProfilStrategy.EMAIL, "")
            )
        }
    }

    /**
     * A popin opens in both directions, but only when the card's contactlessPayment differs from
     * the requested value. Its button uses the understand label, not the confirm label.
     */
    private fun showContactlessDialog(type: CardParameterType, enabled: Boolean) {
        val pair = cardManagementViewModel.selectedCard.value
            ?.takeIf { it.status?.contactlessPayment != enabled }
            ?.run {
                if (enabled) {
                    Pair(
                        this,
                        Triple(R.string.cm_dialog_contactless_toggled_title, R.string.cm_dialog_contactless_toggled_description, R.string.cm_dialog_understand)
                    )
                } else {
                    Pair(
                        this,
                        Triple(R.string.cm_dialog_contactless_not_toggled_title, R.string.cm_dialog_contactless_not_toggled_description, R.string.cm_dialog_understand)
                    )
                }
        }

        pair?.let { (card, stringResources) ->
            showConfirmationDialog(stringResources, card, type, enabled, true)
        }
    }

    /**
     * Tracked on every call, including the disable after a cancelled MFA. With no selected card,
     * null != enabled is true, but updateCardParameterIfChanged then finds no card and sends
     * nothing.
     */
    private fun updateWebPayment(enabled: Boolean, type: CardParameterType) {
        powertagTracker.sendOnlinePaymentToggle(enabled)
        val card = cardManagementViewModel.selectedCard.value
        updateCardParameterIfChanged(card?.status?.webPayment != enabled, type, enabled)
    }

    private fun updateCardParameterIfChanged(changed: Boolean, type: CardParameterType, enabled: Boolean) {
        var card = cardManagementViewModel.selectedCard.value

        if (!changed) {
            card = null
        }

        card?.let { updateCardParameter(it, type, enabled) }
    }

    /**
     * The result is observed on the main thread. Success shows the banner and requests the email,
     * failure shows the error banner, and either way the rows are rebound. The returned card list
     * is passed on but not read by onCardParameterUpdated.
     */
    private fun updateCardParameter(card: Card, type: CardParameterType, enabled: Boolean) {
        cardManagementViewModel.updateCardParameter(card, type, enabled)
            .singleOnMainThread()
            .doOnSuccess { cards -> onCardParameterUpdated(type, this, enabled, cards) }
            .doOnError { error -> showUpdateError(this, error) }
            .doFinally { onUpdateFinished(this) }
            .subscribeSingle()
    }

    /**
     * Locale.ROOT keeps the uppercase button label the same on every device locale, for example a
     * Turkish locale would otherwise change the letter i. The cancel callback rebinds the rows
     * through resetParameterToggles, and the confirm callback applies the change.
     */
    private fun showConfirmationDialog(
        textIds: Triple<Int, Int, Int>,
        card: Card,
        type: CardParameterType,
        enabled: Boolean,
        canCancel: Boolean
    ) {
        DialogHelper.showTitledPopin(
            requireActivity(),
            getString(textIds.first),
            getString(textIds.second),
            getString(textIds.third).uppercase(Locale.ROOT),
            true,
            canCancel,
            { resetParameterToggles(this@CardManagementFragment) }) {
            applyCardParameterChange(type, enabled, card)
        }
    }

    private fun trackParameterChange(type: CardParameterType, enabled: Boolean) {
        // Confirmation tracking: temporary lock is tracked on every confirm, contactless only when
        // it is being switched off, and other types not at all.
        when (type) {
            CardParameterType.TEMPORARY_LOCK -> powertagTracker.sendTemporaryLockConfirm()
            CardParameterType.CONTACTLESS_PAYMENT -> {
                if (!enabled) {
                    powertagTracker.sendUnderstandDeactivateContactless()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun applyCardParameterChange(type: CardParameterType, enabled: Boolean, card: Card) {
        // Tracking runs before the request, so it is recorded whatever the request's outcome.
        trackParameterChange(type, enabled)
        updateCardParameter(card, type, enabled)
    }

    private fun resetParameterToggles(fragment: CardManagementFragment) {
        fragment.cardParameterAdapter.notifyDataSetChanged()
    }

}
