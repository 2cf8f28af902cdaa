/*
 * Shows the GMP technical-error screen. On creation it tags the screen, reads the account number
 * from the intent extras, and shows it in the connected header under the GMP title. The dashboard
 * button closes the screen with result code 4. GmpActivity reacts to any result code other than OK
 * or CANCELED by setting code 4 and finishing itself.
 */
package com.cysanex.bank.gmp.ui.ko

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.view.CustomButton
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class GmpKoTechniqueActivity : BehaviorActivity() {

    override fun refreshSessionData() {

    }

    init {
        LogoutDelegateProvider()
    }

    /**
     * Tracker
     */
    val screenTag = PowerTagScreen.KO_TECH_GMP_RESIL
    /**
     * Resolved lazily, with screenTag as the injection parameter; the first access is the
     * tagScreen() call in onCreate.
     */
    val tracker: PowerTagActionTracker by inject { parametersOf(screenTag) }

    override fun getLayoutResId() = R.layout.gmp_ko_technique

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.tagScreen()

        val bundle = intent.extras

        bundle?.let {
            // The value may be absent (the cast allows null); with no extras at all,
            // savingAccountNumber keeps whatever value it already had.
            savingAccountNumber = it["ACCOUNT_NUMBER"] as String?
        }

        // The header level is set before header is configured, so the header used by the block
        // below is the connected one.
        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)

        header?.run {
            setTitleText(resources.getString(R.string.gmp_title))
            setTitleVisible(true)
            setSubtitle("N°$savingAccountNumber")
            setSubtitleVisible(true)
        }

        findViewById<CustomButton>(ViewIds.goToDashboard).setOnClickListener { finishWithResult() }
    }

    fun finishWithResult() {
        // The code 4 differs from RESULT_OK (-1) and RESULT_CANCELED (0).
        setResult(4)
        finish()
    }
}
