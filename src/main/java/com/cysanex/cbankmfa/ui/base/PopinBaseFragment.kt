/*
 * On close, tags the close and then shows a popin on the hosting activity, which must implement
 * PopinListener. The hosting activity stays open.
 */
package com.cysanex.cbankmfa.ui.base

import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.cysanex.cbankmfa.ui.enrollment.popin.SecondTutorialPopin
import com.cysanex.cbankmfa.ui.popin.PopinListener

/**
 * Base fragment whose close action shows the logout popin of the hosting activity
 */
abstract class PopinBaseFragment(screen: HitTag) : MfaBaseFragment(screen),
    SecondTutorialPopin {

    val popinNavigation by scopedSharedViewModel<EnrollmentNavigationViewModel>()

    override fun onCloseRequested() {
        super.onCloseRequested()
        onPopinAction()
    }

    open fun onPopinAction() {
        val popinListener = activity
        // Throws IllegalStateException when the host activity is not a PopinListener.
        check(popinListener is PopinListener) { "Activity should implements MfaPopinLogoutComponent.PopinAction" }
        activity?.let { it.show(popinListener, taggage) }
    }

    /**
     * Empty, so closeScreen stops after the popin is shown.
     */
    override fun finishActivity() {
        // Keeps the hosting activity open
    }

}
