/*
 * Fragment that inflates the secure-key-on-another-device help layout, passes its HitTag to
 * MfaBaseFragment and attaches one permission observer built around the layout's PhoneAssist view.
 */
package com.cysanex.cbankmfa.ui.error.anotherdevice

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.tbruyelle.rxpermissions2.RxPermissions

class ErrorStatusOnAnotherDeviceFragment: MfaBaseFragment(HitTag.SECURE_KEY_ALREADY_INSTALLED_ON_OTHER_DEVICE_NEED_HELP), MfaKoinComponent, PermissionBinder {

    override val behaviors by behaviorsOf {
        // requireView throws IllegalStateException when called before the fragment's view exists,
        // so this block depends on the layout already being inflated for the phone_edit_assist
        // lookup.
        addObservers(
            createObserver(this@ErrorStatusOnAnotherDeviceFragment, requireView().findViewById<PhoneAssist>(R.id.phone_edit_assist))
        )
    }

    override val layoutId: Int get() = R.layout.forgotpassword_secure_key_on_another_device_need_help_fragment

    /**
     * Empty body: the RxPermissions instance is accepted but nothing is bound to it here.
     */
    override fun bindReactivePermission(reactivePermission: RxPermissions) {}

}
