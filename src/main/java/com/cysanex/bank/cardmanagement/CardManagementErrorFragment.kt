/*
 * Shows a card-management error screen whose title, description and back-button visibility come
 * from navigation arguments, which buildArguments packs into a bundle. Every exit from the screen
 * goes to the dashboard activity: the on-screen button, the system back action and the toolbar
 * navigation icon. Only the on-screen button also sends an analytics hit first. The view model is
 * shared through the Koin scope and handed to the navigation controller behavior.
 */
package com.cysanex.bank.cardmanagement

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.CardHitTracker
import com.cysanex.bank.analytics.powertag.model.CardSupportScreen
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class CardManagementErrorFragment : BaseFragment(), NavigationControllerFactory {
    private val koinScopeHolder = ScopeHolder()

    val koinScope: Scope
        get() = koinScopeHolder.scope

    /**
     * Shared from koinScope and passed to createObserver, so the toolbar behavior works against
     * the same view model instance as the other card-management screens.
     */
    private val viewModel: CardManagementViewModel by scopedSharedViewModel(koinScope)

    private val navArgs: CardManagementErrorFragmentArgs by navArgs()

    /**
     * The tracker is injected with the TECHNICAL_PROBLEM screen as a parameter, so its hits are
     * attributed to that screen.
     */
    private val powerTagTracker: CardHitTracker by inject {
        parametersOf(CardSupportScreen.TECHNICAL_PROBLEM)
    }

    // region NavigationControllerFactory
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Both the back action and the toolbar icon open the dashboard instead of popping back to
        // the previous card-management screen.
        addObservers(
            createObserver(
                this@CardManagementErrorFragment,
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = true,
                    backListener = { openDashboardActivity() },
                    iconBackListener = { openDashboardActivity() }
                )
            )
        )
    }
    // endregion NavigationControllerFactory

    // region Layout

    override val layoutId: Int get() = R.layout.fragment_card_management_error

    override val menuId: Int? get() = null

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.title).text = navArgs.title
        view.findViewById<TextView>(ViewIds.description).text = navArgs.description
        view.findViewById<Button>(ViewIds.backButton).apply {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the screen keeps its position whether or not the button shows.
            visibility = if (navArgs.showBackButton) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                // The hit is sent before navigating and only from this button; leaving through
                // back or the toolbar icon sends no hit.
                powerTagTracker.sendBackToMyAccount()
                openDashboardActivity()
            }
        }
    }

    // endregion

    // region Private

    private fun openDashboardActivity() {
        requireActivity().also { activity ->
            Intent(requireActivity(), DashBoardActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP removes the screens above an existing dashboard and
                // reuses it instead of stacking a second one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }.also { activity.startActivity(it) }
        }
    }

    companion object {
        /**
         * The keys must match the argument names navArgs reads (title, description,
         * showBackButton). A mismatched key would leave that argument missing when onViewCreated
         * reads it.
         */
        fun buildArguments(title: String, description: String, showBackButton: Boolean): Bundle {
            return bundleOf(
                "title" to title,
                "description" to description,
                "showBackButton" to showBackButton
            )
        }
    }

    // endregion
}
