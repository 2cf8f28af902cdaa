/*
 * Shows a picture of the user's first card on the dashboard and opens the card hub when tapped.
 * When the view is created, it asks the shared view model to load cards. The results come back
 * through the view model's cards stream, which attachDisposable subscribes to. Each emitted list
 * updates the card image.
 */
package com.cysanex.bank.cardmanagement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardhub.CardHubActivity
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_card_management_dashboard.cardManagementDashboardCardPicto
import org.koin.core.scope.Scope

class CardManagementDashboardFragment : BaseFragment(), ReactiveBehavior {
    private val koinScopeHolder = ScopeHolder()

    val koinScope: Scope
        get() = koinScopeHolder.scope

    /**
     * Resolved lazily from koinScope, so the same view model instance is shared with any other
     * screen resolving it from that scope.
     */
    private val cardManagementViewModel: CardManagementViewModel by scopedSharedViewModel(koinScope)

    /**
     * Registers this fragment through toObserver as one of its lifecycle behaviors, which is how
     * the attachDisposable subscription below gets attached.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(this@CardManagementDashboardFragment.toObserver())
    }

    // region Layout

    override val layoutId: Int get() = R.layout.fragment_card_management_dashboard

    override val menuId: Int? get() = null

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only starts loading; the card list arrives asynchronously through the cards stream
        // handled in onCards.
        cardManagementViewModel.loadCards()
        // The listener is on the root view, so a tap anywhere on this fragment opens the card hub.
        view.setOnClickListener { CardHubActivity.start(requireContext()) }
    }

    // endregion

    // region Private

    private fun onCards(cards: List<Card>?) {
        // A null list leaves the current picture untouched. An empty list falls back to the
        // standard picto, and for [visa, gold] only the first card's picto is shown.
        cards?.also {
            cardManagementDashboardCardPicto
                .apply {
                    setImageResource(it.firstOrNull()?.getCardPicto() ?: R.drawable.picto_standard_card)
                }
        }
    }

    // endregion

    // region ReactiveBehavior

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Emissions are moved to the main thread because onCards changes an ImageView, and the
        // subscription is added to the given composite so disposing it stops the updates.
        compositeDisposable.add(
            cardManagementViewModel.cards
                .flowableOnMainThread()
                .doOnNext {
                    onCards(it)
                }
                .subscribeFlowable()
        )
    }

    // endregion

    companion object {
        fun create() = CardManagementDashboardFragment()
    }
}
