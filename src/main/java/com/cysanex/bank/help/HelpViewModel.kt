/*
 * Switches the app into demo mode. It records demo attributes, turns analytics off, sets the
 * application mode, then logs in with fixed demo credentials and signals success through
 * activationStream, which the hosting activity observes to leave the screen.
 */
package com.cysanex.bank.help

import android.content.Context
import android.os.Bundle
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.reactive.completableOnIo
import com.cysanex.bank.common.reactive.completableOnMainThread
import com.cysanex.bank.connexion.data.ConnectionDataStore
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class HelpViewModel(context: Context) : BaseViewModel() {
    private val connexionData: ConnectionDataStore by lazy { ConnectionDataStore(context) }

    fun startDemoMode() {
        // The empty error handler swallows failures, so activationStream emits only after the
        // login completes without error.
        activateDemoMode().completableOnIo()
        .completableOnMainThread()
        .doOnComplete { activationStream.onNext(Unit) }
        .subscribe({ }, { })
            .addTo(disposables)
    }

    fun activateDemoMode(): Completable {
        // The Bundle, analytics and application-mode side effects run as soon as this method is
        // called, not when the Completable is subscribed; only the login is deferred.
        return Bundle().apply {
            putString("mode_demo", "Y")
            putString("date_mode_demo", AirshipAnalytics.currentTimestamp())
        }.also {
            AirshipAnalytics.setAttributes(it)
            AirshipAnalytics.disableAnalytics()
            CarrefourBankApplication.instance.setApplicationMode(true)

        }.let {
            Completable.fromCallable { connexionData.login(login = "MODE", password = "DEMO", rememberMe = false) }
        }
    }


    val activationStream: PublishSubject<Unit> = PublishSubject.create()

    companion object
}
