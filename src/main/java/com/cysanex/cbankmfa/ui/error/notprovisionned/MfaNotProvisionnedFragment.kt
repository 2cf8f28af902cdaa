/*
 * Fragment showing the not-provisioned layout; unlike the other error screens it extends
 * BaseFragment directly, so it passes no HitTag, and it attaches a permission observer to the
 * enrollment_blocked_assist view.
 */
package com.cysanex.cbankmfa.ui.error.notprovisionned

import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.tbruyelle.rxpermissions2.RxPermissions

class MfaNotProvisionnedFragment : BaseFragment(), PermissionBinder, MfaKoinComponent {

    /**
     * Null means this screen supplies no menu resource.
     */
    override val menuId: Int?
        get() = null
    override val behaviors by behaviorsOf {
        // Looks up enrollment_blocked_assist rather than phone_edit_assist, so the layout must
        // contain that id or the cast fails.
        addObservers(createObserver(this@MfaNotProvisionnedFragment, requireView().findViewById<PhoneAssist>(R.id.enrollment_blocked_assist)))
    }

    override val layoutId: Int get() = R.layout.mfa_not_provisionned_fragment

    override fun bindReactivePermission(reactivePermission: RxPermissions) {}

}
