/*
 * Shows the result screen after a GMP cancellation or renunciation. onCreate tags the screen for
 * analytics and reads a boolean flag and an end date from the launching intent. It passes both to
 * a new ResiliationResultFragment, titles the header from the flag, and swaps the fragment into
 * the frame. The fragment's button calls back into finishWithResult to close the screen.
 */
package com.cysanex.bank.gmp.ui.resiliationresult

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.powertag.impl.HitTagger
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class GmpResiliationResultActivity : BaseActivity() {

    private val analyticsEvent = PowerTagScreen.CONFIRM_RESIL_GMP

    /**
     * Resolved from Koin on first access, in onCreate, with analyticsEvent as its parameter, so
     * analyticsEvent must be initialised before this property is read.
     */
    private val powerTagTracker by lazy { getKoin().get<PowerTagActionTracker> { parametersOf(analyticsEvent) } }

    private lateinit var fragment: ResiliationResultFragment

    /**
     * Both stay at their defaults (false, "") when the intent lacks the matching extra.
     */
    private var resiliation: Boolean = false
    private var dateResiliation = ""

    override fun getLayoutResId(): Int = R.layout.activity_gmp_resiliation_result

    override fun refreshSessionData() {}

    private fun showFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.gmp_frame, fragment)
            .commit()
    }

    fun finishWithResult() {
        // Result code 4 reaches whichever screen started this activity for a result.
        setResult(4)
        finish()
    }

    /**
     * false, which is also the value when the extra is missing, selects the renonciation title.
     */
    private fun getTitleRes(): Int = if (resiliation) {
        R.string.gmp_resiliation_title
    } else {
        R.string.gmp_renonciation_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        HitTagger.tagScreen(powerTagTracker)

        // Extract extras
        intent.extras?.let {
            // The casts throw ClassCastException if an extra holds another type.
            it["GMP_RESILIATION"]?.let { resiliation = it as Boolean }
            it["GMP_DATE_RESILIATION"]?.let { dateResiliation = it as String }
        }

        // Initialize the fragment
        fragment = ResiliationResultFragment.newInstance(resiliation, dateResiliation)

        // Show the header
        setHeaderLevel(HeaderLevel.GMP_RESILIATION_RESULT, 0, 0)

        // With no header, the title step is skipped and the fragment still shows.
        header?.run {
            setTitleText(resources.getString(getTitleRes()))
            setTitleVisible(true)
        }

        // Show the fragment
        showFragment()
    }
}
