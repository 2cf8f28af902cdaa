/*
 * Fragment for the blocked-secure-key help layout: it hands its HitTag to MfaBaseFragment and
 * registers a permission observer on the layout's PhoneAssist view.
 */
package com.cysanex.cbankmfa.ui.error.blocked

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions

class ErrorStatusBlockedFragment : MfaBaseFragment(HitTag.SECURE_KEY_BLOCKED_NEED_HELP), PermissionBinder {
    override val behaviors by behaviorsOf {
        // Same lookup as the other help screens; requireView throws if the view is not yet
        // created.
        addObservers(createObserver(this@ErrorStatusBlockedFragment, requireView().findViewById<PhoneAssist>(R.id.phone_edit_assist)))
    }

    override val layoutId: Int get() = R.layout.forgotpassword_secure_key_blocked_need_help_fragment

    override fun bindReactivePermission(reactivePermission: RxPermissions) {}

}
