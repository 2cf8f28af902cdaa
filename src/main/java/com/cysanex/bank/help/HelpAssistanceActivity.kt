/*
 * Hosts the help screen. It sets up a toolbar whose up arrow goes back, puts an AssistFragment
 * into its frame and logs a screen view. It also listens to the view model's activation stream,
 * and on each emission it finishes itself and opens the dashboard. Activity results go to a router
 * first and then to the default handling.
 */
package com.cysanex.bank.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.ActivityResultRouter
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.HelpAssistanceActivityBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpAssistanceActivity : BindingActivity<HelpAssistanceActivityBinding>(), ReactiveBehavior {

    override val optionsMenuId = null

    private val viewModel by scope.viewModel<HelpViewModel>(this)
    private val activityResultDelegate = ActivityResultRouter(
        this, scope.get<SharedPrefsStore>()
    )

    /**
     * These are the lifecycle observers returned by getObservers: one built from this
     * ReactiveBehavior, and one from createObserver with this activity passed in both roles.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@HelpAssistanceActivity, this@HelpAssistanceActivity)
        )

    }

    /**
     * The router handles each result before the superclass does, so fragments reached through
     * super receive it afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultDelegate.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun createBindingInflater(): (LayoutInflater) -> HelpAssistanceActivityBinding = {
        inflater ->
        HelpAssistanceActivityBinding.inflate(inflater)
    }

    override fun getObservers(): List<LifecycleObserver> = behaviors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        showContactFragment()
        AirshipAnalytics.trackScreen(AirshipEvent.SERVICES_AND_HELP.eventName)
    }

    private fun showContactFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The fragment is placed only when the current layout contains the frame; otherwise an
            // empty transaction is still committed.
            if (findViewById<View>(R.id.contact_et_aide_frame) != null) {
                replace(
                    R.id.contact_et_aide_frame,
                    AssistFragment()
                )
            }
        }.commit()
    }


    private fun navigateToDashboard() {
        finish()
        // The flags assignment replaces any existing flags. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing dashboard in the task to the front and clears the activities above it instead
        // of stacking a new copy.
        startActivity(Intent(this, DashBoardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        })
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Each emission comes from HelpViewModel once demo mode has finished activating, and it
        // leads to navigateToDashboard on the main thread. The subscription is kept in the given
        // composite, so clearing that composite stops the navigation.
        viewModel.activationStream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { navigateToDashboard() }
            .subscribe()
            .addTo(compositeDisposable)
    }
}
