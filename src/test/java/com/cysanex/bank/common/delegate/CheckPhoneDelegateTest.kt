/*
 * Tests CheckPhoneDelegate as a lifecycle observer on a bare FragmentActivity, with the
 * ShadowBuild tags deciding whether the device counts as rooted. The host is created, the observer
 * is attached, and then the host is started and resumed. Each test then looks for fragments tagged
 * RootedPhoneDialogFragment and for started activities.
 */
package com.cysanex.bank.common.delegate

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.cysanex.bank.R
import com.cysanex.bank.common.fragment.ConnectionRedirectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On resume, a rooted device gets the rooted-phone dialog once; its button opens the website. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckPhoneDelegateTest {

    private fun startHost(): ActivityController<FragmentActivity> {
        // The observer is added after create and before start and resume, so the delegate sees the
        // resume that follows.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        controller.get().lifecycle.addObserver(CheckPhoneDelegate(controller.get()))
        controller.start().resume()
        // Idling the main looper lets any dialog the delegate posted be committed and shown before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * This filters the whole fragment list instead of using findFragmentByTag, so a duplicate
     * dialog would be counted rather than hidden.
     */
    private fun rootedDialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filter { it.tag == "RootedPhoneDialogFragment" }

    @Test
    fun rootedDeviceGetsOneDialogWhoseButtonOpensTheWebsite() {
        ShadowBuild.setTags("test-keys")
        val controller = startHost()
        // A second resume finds the dialog already added and shows no other.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        val dialogs = rootedDialogs(activity)
        // There is exactly one dialog even after two resumes.
        assertEquals(1, dialogs.size)
        val dialog = (dialogs.single() as ConnectionRedirectFragment).dialog!!
        assertTrue(dialog.isShowing)

        // The dialog's button must start a VIEW intent with an https link.
        dialog.findViewById<Button>(R.id.rooted_phone_dialog_button).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https", opened.data?.scheme)
    }

    @Test
    fun releaseBuildGetsNoDialog() {
        ShadowBuild.setTags("release-keys")
        val activity = startHost().get()
        assertTrue(rootedDialogs(activity).isEmpty())
        // A null nextStartedActivity means nothing was launched.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
