/*
 * Runs the launch screen: it sets up a full-screen window with no title, shows the app version,
 * tags the screen, then waits on the view model's splashState. That Single emits the version
 * status once the version check and feature list have both finished and either pub data is ready
 * or five seconds have passed. A required or recommended update opens a store dialog; any other
 * state, or an error, opens PrehomeActivity and closes this screen. The subscription is kept in
 * disposables from onCreate until onDestroy.
 */
package com.cysanex.bank.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.event.VersionAppStatus
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.powertag.impl.HitTagger
import com.cysanex.bank.prehome.PrehomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashScreenActivity : BehaviorActivity() {

    /**
     * Resolved through the activity's Koin scope; it supplies the splashState stream that onCreate
     * subscribes to.
     */
    private val splashScreenViewModel: SplashScreenViewModel by getKoinScope().viewModel(this)

    val powerTagTracker: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.SPLASHSCREEN)}


    override fun refreshSessionData() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_splash_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this request and
        // the fullscreen flag come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // No title, as requested above: the shared container's toolbar is the support action bar.
        hideActionBar()
        // In these two orientation cases onCreate stops here, so the version label, the screen tag
        // and the launch subscription are all skipped.
        if (isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return
        if (!isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return


        AirshipAnalytics.optOut()

        refreshHeader()

        findViewById<CustomFontTextView>(ViewIds.splashVersion).text =
            getString(R.string.splash_version, AppInfoHelper.getVersionName())

        // tagger
        HitTagger.tagScreen(powerTagTracker)

        disposables.add(subscribeToLaunchState())
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    private fun subscribeToLaunchState(): Disposable {
        return splashScreenViewModel.splashState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleLaunchEvent, this::onLaunchError)
    }

    private fun handleLaunchEvent(status: VersionAppStatus) {
        when (status.currentVersionState) {
            // A required update shows only the download button, and the dialog cannot be
            // dismissed, so the user never reaches the prehome screen from it.
            AppLaunchInteractor.UpdateStatus.UPDATE_REQUIRED ->
                showUpdateDialog(
                    status.errorMessage,
                    true
                )
            // A recommended update adds a cancel button, which leads on to the prehome screen.
            AppLaunchInteractor.UpdateStatus.UPDATE_RECOMMENDED ->
                showUpdateDialog(
                    status.errorMessage,
                    false
                )
            else -> navigateToPrehome()
        }
    }

    /**
     * A failed launch check is not shown to the user; the flow goes on as if no update were
     * needed.
     */
    private fun onLaunchError(error: Throwable) {
        navigateToPrehome()
    }

    private fun showUpdateDialog(message: String?, forceUpdate: Boolean) {

        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
            .setPositiveButton(R.string.dialog_download) { dialog, id -> onDownloadClicked(dialog, id) }

        if (!forceUpdate) {
            builder.setNeutralButton(R.string.popin_annuler) { dialog, id ->
                onCancelClicked(
                    dialog,
                    id
                )
            }
        }

        builder
            .setCancelable(false)
            .show()
    }

    /**
     * Opens the store app through the market scheme; if no activity handles that,
     * ActivityNotFoundException is caught and the web page for the same package opens instead.
     */
    fun onDownloadClicked(dialog: DialogInterface, id: Int) {
        val packageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    fun onCancelClicked(dialog: DialogInterface, id: Int) {
        dialog.cancel()
        navigateToPrehome()
    }

    private fun navigateToPrehome() {
        startActivityIfAllowed(
            PrehomeActivity::class.java,
            null,
            2
        )
        // Finishing takes the splash screen off the back stack, so pressing back from the prehome
        // screen does not return here.
        finish()
    }
}
