/*
 * Shows the final outcome of a pending transaction. The boolean navigation argument picks a
 * success or refused icon and title plus the screen tag, and closing hands control back through
 * ResultRouterCallback.finish. After the result is drawn, showResult pushes Unit into a
 * BehaviorProcessor. The subscription made in attachDisposable maps each value to whether app
 * notifications are enabled and toggles a block offering to turn them on. Because a
 * BehaviorProcessor replays its latest value to a new subscriber, the check still runs whichever
 * of showResult and attachDisposable happens first.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.result

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertag.impl.tagScreenDefault
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.cbankmfa.Drawables
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor

class TransactionResultFragment : MfaBaseFragment(null), ReactiveBehavior, RouterCallbackBehavior<ResultRouterCallback> {

    override val layoutId: Int
        get() = LayoutResources.transaction_result_fragment

    /**
     * Must be assigned before finishActivity or any click handler runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var routerCallback: ResultRouterCallback

    private val args: TransactionResultFragmentArgs by navArgs()
    /**
     * Keeps the latest Unit trigger so a subscriber that arrives after the emission still receives
     * it.
     */
    private val observeNotification = BehaviorProcessor.create<Unit>()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // The simple class name, "ResultRouterCallback", is passed to RouterCallbackAwareObserver
        // together with this fragment in both of its first two positions.
        val name = ResultRouterCallback::class.java.simpleName
        addObservers(*arrayOf<LifecycleObserver>(
            toObserver(),
            RouterCallbackAwareObserver(this@TransactionResultFragment, this@TransactionResultFragment, name)
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showResult uses requireView, so it must run after super.onViewCreated and not earlier in
        // the lifecycle.
        showResult()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            observeNotification.map { checkNotificationsEnabled(it) }
                    .doOnNext { showNotificationBlock(it) }.subscribeFlowable()
        )
    }

    private fun checkNotificationsEnabled(unit: Unit): Boolean {
        // Returns false when the user has blocked notifications for this app.
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    override fun finishActivity() {
        routerCallback.finish()
    }

    // Offers to enable notifications when they are disabled
    private fun showNotificationBlock(notificationsEnabled: Boolean) {
        // Exactly one of the two is visible. When notifications are enabled, the offer is hidden
        // and Close is shown. When they are disabled, the offer is shown and Close is hidden,
        // leaving Activate now and Later as the ways out.
        requireView().findViewById<LinearLayout>(IdResources.notification_block).visibility = if (notificationsEnabled) View.GONE else View.VISIBLE
        requireView().findViewById<ButtonLoader>(IdResources.button_close).visibility = if (notificationsEnabled) View.VISIBLE else View.GONE

        // setOnClickListener replaces any earlier listener, so repeated checks do not stack
        // handlers.
        requireView().findViewById<ButtonLoader>(IdResources.activateNow).setOnClickListener {
            onSettingsClicked(it)
        }
        requireView().findViewById<TextView>(IdResources.activateLater).setOnClickListener {
            onLaterClicked(it)
        }
    }

    private fun showResult() {
        val result = args.result
        // Example: true tags TRANSACTION_SUCCESS and shows the check icon. False, which is also
        // the value when the argument is missing, tags TRANSACTION_REFUSED and shows the fail
        // icon.
        this.taggage.screen = if (result) HitTag.TRANSACTION_SUCCESS else HitTag.TRANSACTION_REFUSED
        this.taggage.tagScreenDefault()
        if (result) showSuccessState() else showRefusedState()
        requireView().findViewById<ButtonLoader>(IdResources.button_close).setOnClickListener {
            onCloseClicked(it)
        }
        // Emitted last, after the Close listener is set, so showNotificationBlock can then
        // override Close's visibility.
        observeNotification.onNext(Unit)

    }

    private fun showRefusedState() {
        requireView().findViewById<ImageView>(IdResources.sca_icon).setImageResource(Drawables.ic_icn_fail)
        requireView().findViewById<FontTextView>(IdResources.title).setText(StringResourceIds.sca_authentification_secure_key_refused)
    }

    private fun showSuccessState() {
        requireView().findViewById<ImageView>(IdResources.sca_icon).setImageResource(Drawables.ic_icn_majeur_check)
        requireView().findViewById<FontTextView>(IdResources.title).setText(StringResourceIds.sca_authentification_secure_key_success)
    }

    private fun onCloseClicked(view: View) {
        routerCallback.finish()
    }

    private fun onSettingsClicked(view: View) {
        // Opens the general system Settings screen, not an app-specific page. The result for
        // request code 0 goes to the activity, not this fragment.
        requireActivity().startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
    }

    private fun onLaterClicked(view: View) {
        // Later closes the flow exactly like Close.
        routerCallback.finish()
    }
}
