/*
 * Shows the forced enrollment screen. It reuses the error screen's layout and replaces the title,
 * subtitle and button label with forced-enrollment strings. It installs the same lifecycle
 * behaviors as EnrollmentErrorFragment, including the router callback observer and a navigation
 * controller with back disabled and no navigation icon. Its button navigates directly to the phone
 * graph.
 */
package com.cysanex.cbankmfa.ui.enrollment.error

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.di.FragmentViewModelStoreOwnerProvider
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import io.reactivex.disposables.CompositeDisposable

internal class EnrollmentForcedFragment :
    MfaBaseFragment(HitTag.ENROLLMENT_FORCED),
    ReactiveBehavior,
    RouterCallbackBehavior<EnrollmentErrorRouterCallback>,
    NavigationControllerFactory {

    override lateinit var routerCallback: EnrollmentErrorRouterCallback

    private val navigationViewModel: EnrollmentNavigationViewModel by scopedSharedViewModel(
        FragmentViewModelStoreOwnerProvider(this)
    )

    /**
     * The observers match EnrollmentErrorFragment's, so the host sees the same callback name and
     * navigation options for both screens.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            RouterCallbackAwareObserver(
                this@EnrollmentForcedFragment,
                this@EnrollmentForcedFragment,
                EnrollmentErrorRouterCallback::class.java.simpleName
            ),
            createObserver(
                this@EnrollmentForcedFragment,
                navigationViewModel,
                NavigationControllerOption(
                    disableBack = true,
                    showNavigationIcon = false
                )
            )
        )
    }

    /**
     * The layout must contain the title, subtitle and button_close views, because onViewCreated
     * and attachDisposable look them up and a missing id makes those lookups throw.
     */
    override val layoutId: Int
        get() = LayoutResources.enrollment_error_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The strings are reapplied each time the view is created, so a recreated view again shows
        // the forced texts instead of the layout's own.
        requireView().findViewById<FontTextView>(IdResources.title).text =
            getString(StringResourceIds.sca_enrollment_forced_title)
        requireView().findViewById<FontTextView>(IdResources.subtitle).text =
            getString(StringResourceIds.sca_enrollment_forced_subtitle)
        requireView().findViewById<ButtonLoader>(IdResources.button_close).label =
            getString(StringResourceIds.sca_enrollment_forced_button_label)
    }

    /**
     * No subscription is added to compositeDisposable here. A plain click listener replaces it, so
     * taps are not throttled or tracked with taggage as in EnrollmentErrorFragment.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        requireView().findViewById<ButtonLoader>(IdResources.button_close).setOnClickListener {
            // The action id is resolved against the NavController's current destination at the
            // moment of the tap.
            findNavController().navigate(EnrollmentForcedFragmentDirections.actionToPhoneGraph())
        }
    }
}
