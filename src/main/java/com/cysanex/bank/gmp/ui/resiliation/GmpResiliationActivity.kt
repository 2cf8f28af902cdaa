/*
 * Hosts the screen where the user confirms either a resiliation or a renunciation of a
 * subscription. onCreate reads a flag and a date from the intent extras, builds the fragment from
 * them, sets the header title from the flag and then shows the fragment in gmp_frame. The tracker
 * is resolved lazily from Koin with this screen as its parameter. It tags the screen on creation
 * and records the two button events that the fragment reports back through trackFirstButton and
 * trackSecondButton.
 */
package com.cysanex.bank.gmp.ui.resiliation

import android.app.Activity
import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.powertag.impl.HitTagger
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class GmpResiliationActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_gmp_resiliation
    private val screen = PowerTagScreen.RESILIATION_GMP

    override fun refreshSessionData() {
    }

    /**
     * These defaults stay when the extras are missing, and false selects the renunciation title.
     */
    private var isResiliation = false
    private var resiliationDate = 0L
    /**
     * Resolved on first use, which is the HitTagger call in onCreate, with screen passed as the
     * Koin parameter.
     */
    val tracker by lazy { getKoin().get<PowerTagActionTracker> { parametersOf(screen) } }
    /**
     * lateinit: calling showFragment before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: GmpResiliationFragment

    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace keeps a single fragment in gmp_frame even if showFragment runs twice.
        transaction.replace(R.id.gmp_frame, fragment)
        transaction.commit()
    }

    fun getTitleRes(): Int {
        return if (isResiliation)
            R.string.gmp_resiliation_title
        else
            R.string.gmp_renonciation_title
    }

    fun trackFirstButton(buttonLabel: String) {
        tracker.sendCancelGmp(buttonLabel)
    }

    fun trackSecondButton(buttonLabel: String) {
        tracker.sendConfirmedResiliationGmp(buttonLabel)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HitTagger.tagScreen(tracker)
        // Missing keys keep the defaults, and a value of another type makes the cast throw
        // ClassCastException.
        intent.extras?.apply {
            get("GMP_RESILIATION")?.let { isResiliation = it as Boolean }
            get("GMP_DATE_RESILIATION")?.let { resiliationDate = it as Long }
        }

        // Must come after the extras are read so that the fragment and the title see the same flag
        // and date.
        fragment = GmpResiliationFragment.newInstance(isResiliation, resiliationDate)
        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)
        getHeader()?.let {
            it.setTitleText(resources.getString(getTitleRes()))
            it.setTitleVisible(true)
        }
        showFragment()
    }
}
