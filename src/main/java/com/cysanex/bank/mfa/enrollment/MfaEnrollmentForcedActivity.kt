/*
 * Runs the same enrollment screen as MfaEnrollmentSimplifiedActivity but starts navigation from
 * the forced enrollment graph instead of the phone graph. Results, errors and progress handling
 * all stay in the parent; only the behavior list is replaced.
 */
package com.cysanex.bank.mfa.enrollment

import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MfaEnrollmentForcedActivity: MfaEnrollmentSimplifiedActivity() {

    /**
     * This replaces the parent's behaviors, so the parent's getObservers and reactive wiring now
     * use this list. Its three observers match the parent's except for the start graph.
     */
    override val behaviors by behaviorsOf {

        addObservers(
            createObserver(this@MfaEnrollmentForcedActivity, this@MfaEnrollmentForcedActivity),
            this@MfaEnrollmentForcedActivity.create(
                activity = this@MfaEnrollmentForcedActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.enrollment_forced_graph,
                drawableResource = BackIconDrawables.getDrawables(),
                navOptions = navigationViewModel,
                argsRef = intent.extras
            ),
            this@MfaEnrollmentForcedActivity.toObserver()
        )
    }

    override fun getObservers() = behaviors

    /**
     * This is a separate private property from the parent's, resolved lazily from createScope()
     * with this activity as owner, and used only as navOptions above.
     */
    private val navigationViewModel: EnrollmentNavigationViewModel by createScope().viewModel(this)
}
