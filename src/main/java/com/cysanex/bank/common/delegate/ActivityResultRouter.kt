/*
 * Turns the result returned by a child activity into navigation, or into a result code that the
 * hosting activity passes back before it finishes. onActivityResult branches on request code 1 or
 * 2. Request 1 either closes the screen or opens the dashboard. Request 2 maps each known response
 * code to a helper. Most helpers set a result and finish; two first check flags read from
 * SharedPrefsStore, and others start a new screen. Request or response codes without a branch are
 * ignored, and the activity stays open.
 */
package com.cysanex.bank.common.delegate

import android.app.Activity
import android.content.Intent
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.cysanex.bank.prehome.PrehomeActivity

class ActivityResultRouter(val activity: Activity, val appSharedPreferences: SharedPrefsStore) : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        when (requestCode) {
            1 -> {
                // Response 0 only closes the screen; any other response also starts the dashboard,
                // launched from the activity after finish was requested.
                if (responseCode == 0) {
                    activity.finish()
                } else {
                    activity.finish()
                    activity.startActivity(Intent(activity, DashBoardActivity::class.java))
                }
            }
            2 -> {
                when (responseCode) {
                    1 -> openPrehome()
                    2 -> finishWithResultCode2()
                    // A null intent gives a null hub name, which is still returned under the
                    // hub_name extra with result 3.
                    3 -> finishWithHubName(intent?.getStringExtra("hub_name"))
                    4 -> finishWithResultCode4()
                    5 -> finishWithResultCode5()
                    6 -> finishWithResultCode6()
                    9 -> handleSecurityCheck()
                    10 -> finishWithResultCode10IfReady()
                    11 -> {
                        activity.setResult(11)
                        finishWithResultCode5()
                    }
                    12 -> finishWithResultCode12()
                    13 -> finishWithResultCode13()
                    14 -> openEnrollment()
                }
            }
        }
    }

    internal fun finishWithResultCode6() {
        activity.setResult(6)
        activity.finish()
    }

    internal fun openPrehome() {
        val intent = Intent(activity, PrehomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the activities of the current task, so prehome
        // becomes the root; this activity is not finished explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    private fun isPermanentDataReady(): Boolean = appSharedPreferences.isSubscribed

    internal fun finishWithResultCode4() {
        activity.setResult(4)
        activity.finish()
    }

    internal fun openEnrollment() {
        activity.startActivity(Intent(activity, EnrollmentActivity::class.java))
        activity.finish()
    }

    internal fun finishWithResultCode2() {
        activity.setResult(2)
        activity.finish()
    }

    internal fun finishWithHubName(hubName: String?) {
        val response = Intent().apply {
            putExtra("hub_name", hubName)
        }
        activity.setResult(3, response)
        activity.finish()
    }

    internal fun finishWithResultCode11() {
        activity.setResult(11)
        activity.finish()
    }

    /**
     * When the subscription flag is false nothing happens and the activity stays open.
     */
    internal fun finishWithResultCode10IfReady() {
        if (isPermanentDataReady()) {
            activity.setResult(10)
            activity.finish()
        }
    }

    internal fun finishWithResultCode12() {
        activity.setResult(12)
        activity.finish()
    }

    internal fun finishWithResultCode5() {
        activity.setResult(5)
        activity.finish()
    }

    internal fun finishWithResultCode13() {
        activity.setResult(13)
        activity.finish()
    }

    /**
     * Without the isFinancable flag the unpaid screen is shown and the activity stays; otherwise
     * result 9 is returned and the activity finishes.
     */
    private fun handleSecurityCheck() {
        if (!isSecurityConfigured()) {
            DialogHelper.openUnpaidScreen(activity)
        } else {
            activity.setResult(9)
            activity.finish()
        }
    }

    private fun isSecurityConfigured(): Boolean = appSharedPreferences.isFinancable
}
