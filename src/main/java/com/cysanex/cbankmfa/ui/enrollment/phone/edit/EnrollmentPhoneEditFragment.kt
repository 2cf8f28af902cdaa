/*
 * Shows the phone-number edit screen and attaches its behaviours as lifecycle observers. A
 * permission observer is bound to the phone_edit_assist view. A navigation-controller observer is
 * built from an EnrollmentNavigationViewModel, obtained through scopedSharedViewModel with a scope
 * from createScope().
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.edit

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.enrollment_phone_edit_fragment.phone_edit_assist

/**
 * A fragment for editing the phone number
 */
class EnrollmentPhoneEditFragment : MfaBaseFragment(HitTag.ENROLLMENT_PHONE_EDIT),
        PermissionBinder,
        NavigationControllerFactory {

    override val layoutId: Int
        get() = LayoutResources.enrollment_phone_edit_fragment

    /**
     * Navigates up in the navigation graph and does not end the host activity.
     */
    override fun finishActivity() {
        findNavController().navigateUp()
    }

    /**
     * Left empty: the RxPermissions instance is received but not used.
     */
    override fun bindReactivePermission(reactivePermission: RxPermissions) {
    }

    /**
     * Declared before behaviors and read inside its builder, so it must be resolvable when the
     * observers are created.
     */
    private val navigationViewModel: EnrollmentNavigationViewModel by scopedSharedViewModel<EnrollmentNavigationViewModel>(
            scope = createScope()
    )

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // phone_edit_assist is a synthetic view lookup, so this block needs the fragment's view to
        // exist when it runs. The navigation observer is given showNavigationIcon = false, which
        // hides the toolbar's navigation icon.
        addObservers(
                createObserver(
                        this@EnrollmentPhoneEditFragment,
                        phone_edit_assist
                ),
                this@EnrollmentPhoneEditFragment.createObserver(
                        this@EnrollmentPhoneEditFragment,
                        navigationViewModel,
                        NavigationControllerOption(
                                showNavigationIcon = false
                        )
                )
        )
    }

    /**
     * Only calls the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
