/*
 * Hosts the enrollment-confirmed screen. On creation it opens the connected screen, sets a
 * connected header level and shows a title with no subtitle. finishEnrollment lets its fragment
 * close it with result code 4.
 */
package com.cysanex.bank.gmp.ui.webview

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BehaviorActivity

class PassMultiProtectionEnrollmentConfirmedActivity : BehaviorActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_pass_multi_protection_confirmed_enrollment

    public override fun refreshSessionData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openConnectScreen()

        setHeaderLevel(
                BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED,
                0,
                0
        );

        val headerView = getHeader()
        // When getHeader returns null, the title settings are skipped.
        if(headerView != null){
            headerView.setTitleText(resources.getString(R.string.hub_cecp_manage_gmp_disable))
            headerView.setTitleVisible(true)
            headerView.setSubtitleVisible(false)
        }
    }

    fun finishEnrollment() {
        // Because the web fragment starts this activity with FLAG_ACTIVITY_FORWARD_RESULT, this
        // code goes back to whichever activity started the web activity for a result.
        setResult(4)
        finish()
    }
}
