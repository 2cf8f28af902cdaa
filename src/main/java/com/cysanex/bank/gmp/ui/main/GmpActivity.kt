/*
 * Hosts the GMP management screen. It forwards its own intent extras as the GmpFragment's
 * arguments and places that fragment in the gmp_frame container. It also shows the account number
 * in the header and tags the screen view. When the unpaid-status observable completes, it shows
 * the unpaid snackbar on the root view, and the subscription is held in disposables. If a launched
 * activity returns any result other than OK or CANCELED, this activity sets result 4 and finishes.
 * The three track helpers forward one string each to the matching tracker call.
 */
package com.cysanex.bank.gmp.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.utils.DialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GmpActivity : BehaviorActivity() {

    override fun getLayoutResId() = R.layout.activity_gmp

    /**
     * Tracker
     */
    val screenTag = PowerTagScreen.GESTION_GMP
    /**
     * Lazily injected, with screenTag passed as the injection parameter.
     */
    val tracker: PowerTagActionTracker by inject { parametersOf(screenTag) }
    fun trackScreenView(param: String) = tracker.sendBannerResiliationGmp(param)
    fun trackAction(param: String) = tracker.sendDeclareClaimGmp(param)
    fun trackEvent(param: String) = tracker.sendResiliationGmp(param)

    /**
     * View Model
     */
    val viewModel: GmpViewModel by getKoinScope().viewModel(this)

    /**
     * Fragments
     */
    lateinit var fragment: GmpFragment

    /**
     * Unpaid service
     */
    val unpaidService: UnpaidNoticeService by getKoinScope().inject()

    override fun refreshSessionData() {
    }

    companion object {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK and CANCELED keep the screen open; any other code, such as the 4 from
        // GmpKoTechniqueActivity, closes this activity as well with 4.
        when (resultCode) {
            Activity.RESULT_OK, Activity.RESULT_CANCELED -> {
            }
            else -> {
                setResult(4)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tracker.tagScreen()

        // The instance created through GmpViewModelFactory is not kept here; the viewModel
        // property is resolved separately through the Koin scope.
        ViewModelProviders.of(this, GmpViewModelFactory(this)).get(GmpViewModel::class.java)

        fragment = GmpFragment()

        val bundle = intent.extras
        bundle?.let {
            // The same extras bundle becomes the fragment's arguments, so the fragment can read
            // ACCOUNT_NUMBER and any other extras.
            savingAccountNumber = it["ACCOUNT_NUMBER"] as String?
            fragment.arguments = it
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)
        header?.run {
            setTitleText(resources.getString(R.string.gmp_title))
            setTitleVisible(true)
            setSubtitle("N°$savingAccountNumber")
            setSubtitleVisible(true)
        }

        // Attaching comes after the arguments are set, because a fragment's arguments must be in
        // place before it is added.
        attachFragment()

        // [Unpaid Notice] If User account unpaid status during the session, show dedicated bar.
        unpaidService.observeUnpaidStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { unpaidService.buildUnpaidSnackbar(findViewById(R.id.gmp_root), this).show() }
            .subscribeCompletable()
            .let { disposables.add(it) }
    }

    override fun onCallPermissionGranted() {
        // The dialog is shown only after the call permission has been granted, and it offers the
        // GMP phone number.
        DialogHelper.showErrorWithCallDialog(this, getString(R.string.gmp_call_message), getString(R.string.gmp_phonenumber))
    }

    fun attachFragment() {
        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever is already in gmp_frame, including a fragment restored
            // after recreation, and puts in the new GmpFragment.
            replace(R.id.gmp_frame, fragment)
            commit()
        }
    }
}
