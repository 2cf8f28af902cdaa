/*
 * Shows the screen for a blocked strong-authentication enrollment, choosing its title and
 * description from the type passed in the navigation arguments. A permission observer is built
 * around the PhoneAssist view and registered as the fragment's only behavior. The reactive
 * permission handed in through PermissionBinder is ignored.
 */
package com.cysanex.cbankmfa.ui.enrollment.blocked

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment

class EnrollmentBlockedFragment : MfaBaseFragment(HitTag.ENROLLMENT_BLOCKED),
    PermissionBinder {

    private val navArgs: EnrollmentBlockedFragmentArgs by navArgs()

    /**
     * The block calls requireView(), so it can only run once the fragment has a view; before that,
     * requireView() throws IllegalStateException.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Dependencies
        val permissionDelegate: LifecycleObserver = createObserver(
            fragment = this@EnrollmentBlockedFragment,
            requireView().findViewById<PhoneAssist>(R.id.enrollment_blocked_assist)
        )

        // Register controllers
        addObservers(permissionDelegate)
    }

    override val layoutId: Int = R.layout.enrollment_blocked_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only ONLINE_PAYMENT gets its own strings. Every other type falls back to the generic
        // blocked title and description, including the ENROLLMENT default used when no argument
        // was passed.
        when (navArgs.type) {
            AuthentificationType.ONLINE_PAYMENT -> {
                requireView().findViewById<FontTextView>(R.id.title).text = getString(R.string.sca_blocked_online_payment_title)
                requireView().findViewById<FontTextView>(R.id.description).text = getString(R.string.sca_blocked_online_payment_des)
            }
            else -> {
                requireView().findViewById<FontTextView>(R.id.title).text = getString(R.string.sca_blocked_title)
                requireView().findViewById<FontTextView>(R.id.description).text = getString(R.string.sca_blocked_des)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindReactivePermission(reactivePermission: com.tbruyelle.rxpermissions2.RxPermissions) {
        // do nothing
    }
}
