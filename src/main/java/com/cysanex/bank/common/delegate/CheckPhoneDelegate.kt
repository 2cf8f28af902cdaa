/*
 * On every resume, checks whether the device is rooted using the Crashlytics CommonUtils helper.
 * If it is, shows ConnectionRedirectFragment as a dialog tagged "RootedPhoneDialogFragment".
 */
package com.cysanex.bank.common.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cysanex.bank.common.fragment.ConnectionRedirectFragment
import com.google.firebase.crashlytics.internal.common.CommonUtils

class CheckPhoneDelegate(private val activity: FragmentActivity): DefaultLifecycleObserver {

    fun isDeviceRooted(): Boolean {
        return CommonUtils.isRooted()
    }

    /**
     * Check for currently shown Rooted dialog
     * @return true if a Rooted dialog is currently shown, false otherwise
     */
    private fun hasRootedDialog(): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag("RootedPhoneDialogFragment")
        // The tag lookup keeps repeated resumes from stacking duplicate dialogs. A fragment found
        // by tag but no longer added does not count, so the dialog is shown again.
        return fragment != null && fragment.isAdded
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if(isDeviceRooted() && !hasRootedDialog()) {
            ConnectionRedirectFragment().show(activity.supportFragmentManager, "RootedPhoneDialogFragment")
        }
    }
}
