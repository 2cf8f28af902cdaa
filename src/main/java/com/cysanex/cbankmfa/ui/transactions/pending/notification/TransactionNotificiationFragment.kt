/*
 * Forwards taps on the send-notification button to the hosting activity, which must implement
 * NotificationListener. The click stream is created and subscribed inside attachDisposable, so the
 * subscription belongs to the CompositeDisposable passed in. Each click reaches onSendClicked
 * through doOnNext.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.notification

import android.widget.Button
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class TransactionNotificiationFragment : BaseFragment(), ReactiveBehavior {

    override val layoutId: Int
        get() = LayoutResources.transaction_notification_fragment
    override val menuId: Int?
        get() = null

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(toObserver())
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(sendClicks().subscribe())
    }

    private fun sendClicks(): Observable<Unit> {
        // requireView throws if the view does not exist yet, so attachDisposable must only run
        // once the layout is created.
        val view = requireView().findViewById<Button>(IdResources.sendnotification)
        return view.clicks().doOnNext {
            onSendClicked(it)
        }
    }

    // The hosting activity has to handle the notification request
    private fun onSendClicked(it: Unit) {
        val protocole = activity
        // check throws IllegalStateException with this message when the activity is null or is not
        // a NotificationListener, so a wrong host fails on the first click.
        check(protocole is NotificationListener) { "you must implement protocole" }
        protocole.onNotifyRequested()
    }
}
