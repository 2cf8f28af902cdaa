/*
 * Shows the pre-login home screen and sends each button to its flow. onCreate may forward straight
 * to the dashboard, and refreshSessionData attaches the button listeners. Login, enrollment and
 * help each log an analytics tag with the same slide label, then detach the listeners before
 * leaving. Demo logs its tag and shows the demo dialog. sendDemoAnalytics switches the application
 * mode and runs the demo connexion loader, whose onLoadFinished opens the dashboard; onResume logs
 * a homepage event to Airship.
 */
package com.cysanex.bank.prehome

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Button
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.SequenceGenerator
import com.cysanex.bank.connexion.data.ConnexionDTO
import com.cysanex.bank.connexion.data.ConnexionLoader
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.koin.android.ext.android.inject

/**
 * Prehome screen of the application.
 * It contains the buttons to log in, enroll, get help, start the demo mode or open the new customer page.
 */
class PrehomeActivity : BehaviorActivity(), LoaderManager.LoaderCallbacks<ConnexionDTO> {

    /**
     * Taken once per instance and used for the lookup, init and restart, so all three refer to the
     * same loader.
     */
    private val loaderId = SequenceGenerator.getInstance().nextId()

    val oneTrustSdk: OTPublishersHeadlessSDK by inject()

    override fun getLayoutResId(): Int = R.layout.activity_prehome_slider

    private val slideTag = "home_slide_1"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs, so the value is already in place for anything the
        // base class does there.
        loaderEnabled = false
        super.onCreate(savedInstanceState)

        // Only tablet-landscape and phone-portrait reach the last branch; for example, a phone in
        // landscape skips the redirect, the OneTrust UI setup and refreshHeader.
        if (isTablet && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // nothing to set up in this orientation
        } else if (!isTablet && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // nothing to set up in this orientation
        } else {
            // open the dashboard directly when enrollment is required or a session exists
            if (intent.getBooleanExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", false)) {
                // The offline-transaction flag takes priority over an existing session and is
                // passed on unchanged to the dashboard.
                openDashboardForEnrollment()
            } else if (hasSession()) {
                openDashboard()
            }

            oneTrustSdk.setupUI(this, 0)
            refreshHeader()
        }
    }

    override fun refreshSessionData() {
        findViewById<Button>(ViewIds.homeLoginButton).setOnClickListener { startConnectAccount() }
        findViewById<Button>(ViewIds.homeEnrollmentButton).setOnClickListener { startCreateAccount() }
        findViewById<Button>(ViewIds.homeHelpButton).setOnClickListener { startHelpServices() }
        findViewById<Button>(ViewIds.homeDemoButton).setOnClickListener { startDemo() }
        findViewById<Button>(ViewIds.homeNewCustomerButton).setOnClickListener { openNewCustomer() }
    }

    override fun sendDemoAnalytics() {
        CarrefourBankApplication.instance.setApplicationMode(true)
        // start or restart the connexion loader
        if (supportLoaderManager.getLoader<Any>(loaderId) == null) {
            supportLoaderManager.initLoader(loaderId, null, this)
        } else {
            supportLoaderManager.restartLoader(loaderId, null, this)
        }

        super.sendDemoAnalytics()
    }

    /**
     * An empty session id counts as no session.
     */
    private fun hasSession(): Boolean {
        return sessionManager.getSessionId().isNotEmpty()
    }

    override fun onLoaderReset(loader: Loader<ConnexionDTO>) {

    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ConnexionDTO> = ConnexionLoader.createDemoLoader(this)

    /**
     * The loaded data is not read; finishing the demo load is only the signal to move on.
     */
    override fun onLoadFinished(loader: Loader<ConnexionDTO>, data: ConnexionDTO) {
        navigateToDashboard()
    }

    /**
     * Handle tap on "connexion",
     * navigate to dashboard
     */

    fun startConnectAccount() {
        setActionTag {
            eventCategory = "homepage"
            eventAction = "connect account"
            eventLabel = slideTag
        }
        // Detaching listeners stops a second tap from starting another navigation while this one
        // is under way.
        clearClickListeners()
        navigateToDashboard()
    }

    /**
     * The new-customer button is not in this list and keeps its listener.
     */
    private fun clearClickListeners() {
        findViewById<Button>(ViewIds.homeLoginButton).setOnClickListener(null)
        findViewById<Button>(ViewIds.homeEnrollmentButton).setOnClickListener(null)
        findViewById<Button>(ViewIds.homeHelpButton).setOnClickListener(null)
        findViewById<Button>(ViewIds.homeDemoButton).setOnClickListener(null)
    }

    /**
     * Uses request code 2, which onActivityResult below ignores when it comes back as a result
     * code.
     */
    fun navigateToDashboard() {
        startActivityIfAllowed(DashBoardActivity::class.java, null, 2)
    }

    fun finishFlow() {
        DialogHelper.showDemoModeDialog(this)
    }

    /**
     * Open registration form
     */
    fun startCreateAccount() {
        setActionTag {
            eventCategory = "homepage"
            eventAction = "create account"
            eventLabel = slideTag
        }
        clearClickListeners()
        openEnrollment()
    }

    /**
     * Unlike navigateToDashboard, this starts the dashboard directly without the allowance check.
     */
    private fun openDashboard() {
        startActivity(Intent(this, DashBoardActivity::class.java))
    }

    /**
     * Open help & services view
     */
    fun startHelpServices() {
        setActionTag {
            eventCategory = "homepage"
            eventAction = "services help"
            eventLabel = slideTag
        }

        clearClickListeners()
        openHelp()
    }

    /**
     * Show the demo mode dialog
     */
    fun startDemo() {
        setActionTag {
            eventCategory = "homepage"
            eventAction = "demo"
            eventLabel = slideTag
        }
        finishFlow()
    }

    private fun openEnrollment() {
        startActivityIfAllowed(EnrollmentActivity::class.java, null, 2)
    }

    private fun openDashboardForEnrollment() {
        val intent = Intent(this, DashBoardActivity::class.java)
        intent.putExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", true)
        startActivity(intent)
    }

    override fun openHelp() {
        startActivity(Intent(this, HelpAssistanceActivity::class.java))
    }

    private fun openNewCustomer() {
        startActivity(Intent(this, NewCustomerActivity::class.java))
    }


    /**
     * Ignore the result codes 2 and 6, pass the others on
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes 2 and 6 stop here; every other code reaches the base implementation.
        when (resultCode) {
            2, 6 -> {
                // nothing to do ...
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from help or the new-customer screen logs another
        // homepage event.
        trackHomeView()

    }

    private fun trackHomeView() {
        onBackgroundHook()
        AirshipAnalytics.trackEvent(AirshipEvent.HOMEPAGE.eventName)
    }

    companion object
}
