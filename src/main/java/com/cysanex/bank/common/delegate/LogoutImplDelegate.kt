/*
 * Logs the user out by resetting stored data through the SavingsManager, restarting the app at
 * PrehomeActivity and recording the logged-out state for analytics. logout does all of this
 * synchronously. logoutWithSpinner also clears the session inside an Rx Single and keeps a spinner
 * visible until the Single ends. It navigates only after success and a one-second delay.
 */
package com.cysanex.bank.common.delegate

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.analytics.powertag.PowerTagTracker
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setErrorTag
import com.cysanex.bank.common.manager.SavingsManager
import com.cysanex.bank.common.providers.PropertyValueHolder
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.prehome.PrehomeActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Lifecycle observer; onDestroy acts on the subscriptions held in disposables.
 */
class LogoutImplDelegate(connexionManager: SavingsManager, permanentDataService: PowerTagTracker) :
    LifecycleObserver {

    private val disposables = CompositeDisposable()
    private val connexionManagerDelegate = PropertyValueHolder<SavingsManager>()

    /**
     * Can be read and replaced from outside; reads and writes go through connexionManagerDelegate,
     * and init stores the constructor argument there.
     */
    var connexionManager by connexionManagerDelegate
    private val permanentDataService = permanentDataService

    init {
        this.connexionManager = connexionManager
    }

    /**
     * Data is reset before the restart, and the flag is cleared after the activity has been told
     * to finish.
     */
    fun logout(originalActivity: AppCompatActivity) {
        connexionManager.resetData()
        restartToPrehome(originalActivity)
        clearLoginFlag()
    }

    /**
     * Clears the session as well as the data. Navigation and flag clearing sit in the final
     * chained stage. The subscription is held in disposables, which onDestroy acts on.
     */
    fun logoutWithSpinner(originalActivity: AppCompatActivity, spinner: View) = Single.fromCallable {
        // The session is cleared before data is reset. If either call throws, the Single fails:
        // the spinner is hidden, but no navigation or flag clearing happens.
        connexionManager.clearSession()
        connexionManager.resetData()
    }.singleOnIo().delay(1, TimeUnit.SECONDS)
        .singleOnMainThread()
        .doOnSubscribe {
            spinner.setVisibility(View.VISIBLE)
        }
        .doOnEvent { _, _ ->
            spinner.setVisibility(View.GONE)
        }
        .doOnSuccess {
            restartToPrehome(originalActivity)
            clearLoginFlag()
        }
        .subscribeSingle().let { disposables.add(it) }

    internal fun clearLoginFlag() {
        setErrorTag {
            userLogin = "unlogged"
        }
        permanentDataService.trackBooleanFlag(false)
    }

    internal fun restartToPrehome(originalActivity: AppCompatActivity) {
        val intent = Intent(originalActivity, PrehomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        originalActivity.startActivity(intent)
        setActionTag {
            eventCategory = "Déconnexion"
        }
        originalActivity.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Disposing a logout that is still in its delay cancels it, so no navigation happens. This
        // runs only if the instance has been registered as an observer on a lifecycle.
        disposables.clear()
    }

}
