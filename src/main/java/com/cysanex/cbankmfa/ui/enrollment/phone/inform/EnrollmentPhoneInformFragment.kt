/*
 * Shows the enrollment phone-inform screen, tagged ENROLLMENT_PHONE_INFORM and drawn from
 * enrollment_phone_inform_fragment. Its behaviors combine two observers: one built through the
 * permission binder around the phone_edit_assist view, and one that drives navigation from the
 * shared EnrollmentNavigationViewModel with the navigation icon hidden. getObservers hands those
 * same behaviors back, and finishActivity moves back one step in the navigation graph.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.inform

import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.enrollment_phone_inform_fragment.phone_edit_assist

class EnrollmentPhoneInformFragment :
    MfaBaseFragment(HitTag.ENROLLMENT_PHONE_INFORM),
    NavigationControllerFactory,
    PermissionBinder {

    /**
     * Obtained through scopedSharedViewModel with the fragment's scope, so the instance depends on
     * that scope; it feeds the navigation observer built below.
     */
    private val navigationViewModel by scopedSharedViewModel<EnrollmentNavigationViewModel>(scope)
    override val behaviors by behaviorsOf {
        val phoneAssist = phone_edit_assist

        // Both observers are created with this fragment as owner; the navigation one is given
        // NavigationControllerOption with showNavigationIcon set to false.
        addObservers(
            this@EnrollmentPhoneInformFragment.createObserver(this@EnrollmentPhoneInformFragment, phoneAssist),
            this@EnrollmentPhoneInformFragment.createObserver(
                this@EnrollmentPhoneInformFragment,
                navigationViewModel,
                NavigationControllerOption(showNavigationIcon = false)
            )
        )
    }

    override fun getObservers() = behaviors

    override val layoutId: Int get() = R.layout.enrollment_phone_inform_fragment

    /**
     * Moves back through findNavController().navigateUp().
     */
    override fun finishActivity() {
        findNavController().navigateUp()
    }

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        // Nothing to do with the permission instance on this screen
    }
}
