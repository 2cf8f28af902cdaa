/*
 * Shows the detail screen for one fractioned payment. On creation it asks the view model to load
 * the entry at the position passed in the intent, then fills a label/value list and a summary with
 * an arc progress view each time the fraction live data emits. On phones the detail group starts
 * collapsed: a pre-draw listener records its height, and toggleDetails animates between zero and
 * that height. The cancel button either opens a details URL or shows a confirmation dialog.
 * Confirming there calls the view model's cancelRefund and, on success, finishes with a result
 * code. Analytics tags are sent on resume and around the dialog.
 */
package com.cysanex.bank.paymentfraction.detail

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.analytics.ActionTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.core.HeightUpdateListener
import com.cysanex.bank.common.core.UrlOpener
import com.cysanex.bank.common.core.animation.addEndListener
import com.cysanex.bank.common.core.getDaysAgo
import com.cysanex.bank.common.core.formatToday
import com.cysanex.bank.common.core.getStringWithArgs
import com.cysanex.bank.common.core.measureHeight
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.ext.toDecimalString
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.databinding.PaymentFractionActivityBinding
import com.cysanex.bank.paymentfraction.data.DetailPaymentFraction
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import kotlin.math.max

class PaymentFractionDetailActivity : BindingActivity<PaymentFractionActivityBinding>() {

    private val logoutDelegateHolder = LogoutDelegateProvider()

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateHolder.logoutDelegate

    /**
     * Starts true on tablets, so there the pre-draw listener never hides the detail group and
     * toggleDetails returns early. On phones it starts false, so the group starts hidden.
     */
    private var detailExpanded = AppInfoHelper.isTablet()

    /**
     * Height captured by the pre-draw listener while collapsed. It is the end value of the expand
     * animation and the start value of the collapse animation, and it stays 0 until the first
     * pre-draw pass.
     */
    private var detailGroupHeight: Int = 0

    private val viewModel: PaymentFractionDetailViewModel by scope.viewModel(this)

    override fun createBindingInflater(): (LayoutInflater) -> PaymentFractionActivityBinding =
        PaymentFractionActivityBinding::inflate

    /**
     * The menu holds the shutdown item that onPrepareOptionsMenu wires to logout.
     */
    override val optionsMenuId: Int? get() = R.menu.cbank_disconnection_menu

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.paymentFractionActivityToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar's up arrow goes through the same back handling as the system back button.
        binding.paymentFractionActivityToolbar.setNavigationOnClickListener { onBackPressed() }

        // Falls back to 0 both when the intent has no extras and when the key is missing, since
        // Bundle.getInt returns 0 for an absent key.
        val position = intent.extras?.getInt("BLOC_POSITION") ?: 0

        // The load is started before the observers are attached. This order works because LiveData
        // hands its latest value to an observer once it becomes active.
        viewModel.getDetailData(position)

        // Every emission rebuilds the whole list and summary, which re-registers the click
        // listeners and restarts the arc animation.
        viewModel.fractionLiveData.observe(this) { paymentFraction ->

            bindDetailRows(paymentFraction)

            bindSummary(paymentFraction)
        }

        viewModel.loadingLiveData.observe(this) {
            // Shows the loading overlay while loadingLiveData is true and removes it from layout
            // otherwise.
            binding.paymentFractionActivityLoadingLayout.rootLayout.setViewVisible(it)
        }

        // Measures the collapsed detail group once before drawing, then hides it
        binding.paymentFractionActivityDetailGroup.viewTreeObserver.addOnPreDrawListener {

            // The listener is never removed, so it runs before every draw. While collapsed it
            // keeps re-measuring the group and forcing it to GONE, including the frame after a
            // collapse.
            if (!detailExpanded) {
                detailGroupHeight = binding.paymentFractionActivityDetailGroup.measureHeight()
                binding.paymentFractionActivityDetailGroup.visibility = View.GONE
            }
            // Returning true lets the current draw go ahead.
            true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Does nothing when the menu or the shutdown item is absent. Otherwise the item triggers
        // the logout delegate, with the container passed along as its view.
        menu?.findItem(R.id.menu_action_shutdown)?.let {
            it.bindLogoutAction(
                this, binding.paymentFractionActivityContainer, getLogoutDelegate()
            )
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the opened URL or another screen logs the page
        // view again.
        trackDetailPageView()
    }

    private fun View.setViewVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun trackCancelRefundRequest() = setActionTag {
        eventCategory = "Detail du remboursement"
        eventAction = "Clic"
        eventLabel = "Demande annulation remboursement"
        screenAccount = resources.getString(R.string.account_label_cecp)
    }

    private fun trackCancelRefundAnalytics() = setFilterTag {
        screenTemplate = "annulation_remboursement"
        screenName = ActionTagData.ScreenName.ANNULATION_REMBOURSEMENT.screenName
        screenType = "Autres"
        screenCat = "Autres"
        screenAccount = resources.getString(R.string.account_tag_cecp)
    }

    /**
     * The event label is the text of the pressed dialog button, so yes and no answers differ only
     * by the string resource passed in.
     */
    private fun trackRefundAction(@StringRes resStrId: Int) = setActionTag {
        eventCategory = "Detail du remboursement"
        eventAction = "Demande annulation remboursement"
        eventLabel = resources.getString(resStrId)
        screenAccount = resources.getString(R.string.account_label_cecp)
    }

    private fun trackDetailPageView() = setFilterTag {
        screenAccount = resources.getString(R.string.account_tag_cecp)
    }

    private fun trackRefundPopinDisplayed() = setActionTag {
        eventCategory = "Detail du remboursement"
        eventAction = "Affichage pop-in"
        eventLabel = "Demande annulation remboursement"
        screenAccount = resources.getString(R.string.account_label_cecp)
    }

    /**
     * Rows always appear in this order: total monthly payments, remaining ones, monthly amount,
     * TAEG, optional insurance cost, remaining total and optional last refund date. A null amount
     * is passed as a null format argument instead of dropping the row.
     */
    private fun bindDetailRows(paymentFraction: PaymentFraction) {

        val detailRows = mutableListOf<DetailPaymentFraction>().apply {

            add(
                DetailPaymentFraction(
                    getStringWithArgs(R.string.detail_number_monthly),
                    "${paymentFraction.obdDurcred}"
                )
            )
            add(
                DetailPaymentFraction(
                    getStringWithArgs(R.string.detail_number_monthly_rest),
                    "${paymentFraction.obdDurrestcred}"
                )
            )
            add(
                DetailPaymentFraction(
                    getStringWithArgs(R.string.detail_monthly_amount),
                    getStringWithArgs(
                        R.string.detail_purchase_amount_content,
                        paymentFraction.obdMmens?.formatEuros()
                    )
                )
            )
            add(
                DetailPaymentFraction(
                    getStringWithArgs(R.string.detail_taeg),
                    getStringWithArgs(
                        R.string.detail_taeg_percent,
                        paymentFraction.obdTaeg?.toDecimalString()
                    )
                )
            )

            // A null insurance amount counts as 0, so the row is added only for a positive value.
            // For example, null or 0.0 hides it, while 12.5 shows it.
            if ((paymentFraction.obdMtass ?: 0.0F) > 0.0F) {

                add(
                    DetailPaymentFraction(
                        getStringWithArgs(R.string.detail_cost_assurance),
                        getStringWithArgs(
                            R.string.detail_purchase_amount_content,
                            paymentFraction.obdMtass?.formatEuros()
                        )
                    )
                )

            }
            add(
                DetailPaymentFraction(
                    getStringWithArgs(R.string.detail_amount_total_rest),
                    getStringWithArgs(
                        R.string.detail_purchase_amount_content,
                        paymentFraction.obdMtodu?.formatEuros()
                    )
                )
            )

            // The last refund date row is added only when the date exists and formatting returns
            // non-null.
            paymentFraction.obdDderech?.formatDate("dd/MM/yyyy")?.let {

                add(
                    DetailPaymentFraction(
                        getStringWithArgs(R.string.detail_last_date_refund),
                        it
                    )
                )
            }

        }

        // Each binding sets a new layout manager and adapter. Nested scrolling is off so the list
        // scrolls with its parent instead of on its own.
        binding.paymentFractionActivityDetailContentList.apply {
            layoutManager = LinearLayoutManager(
                this@PaymentFractionDetailActivity,
                RecyclerView.VERTICAL,
                false
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            val detailAdapter = PaymentFractionDetailAdapter(detailRows)
            adapter = detailAdapter
        }
    }

    private fun bindSummary(paymentFraction: PaymentFraction) {

        binding.paymentFractionActivityTitleSituationText.text = getString(R.string.title_situation_text, formatToday())

        // Tapping the refund amount row expands or collapses the detail group.
        binding.paymentFractionActivityDetailMyRefundAmountContainer.setOnClickListener {
            toggleDetails()
        }
        binding.paymentFractionActivityTitleContentNumberPayment.text = getStringWithArgs(
            R.string.title_content_number_payment,
            paymentFraction.obdDurcred
        )

        binding.paymentFractionActivitySubtitleContentNumberPayment.text = getStringWithArgs(
            R.string.subtitle_content_number_payment,
            paymentFraction.obdDfin?.formatDate("dd/MM/yyyy"),
            paymentFraction.obdMdeco?.formatEuros()
        )

        //Arc point
        binding.paymentFractionActivityArcContent.apply {
            // The remaining count is sent to the arc only when present.
            paymentFraction.obdDurrestcred?.let { setRestNumberOfMonthlyPay(it) }

            // The share already paid is (total - rest) / total. For example, total 10 and rest 4
            // give 6 / 10 = 0.6. If either value is null, it falls back to 0.
            val percent = paymentFraction.obdDurcred?.let { total ->
                paymentFraction.obdDurrestcred?.let { rest ->
                    (total - rest) / total.toFloat()
                }
            } ?: 0.0f

            // Clamps negative results to 0. For example, total 10 and rest 12 give -0.2, which
            // becomes 0.
            setPercent(max(0.0f, percent))

            startAnimation()
        }

        val nextDeadline = getStringWithArgs(
            R.string.detail_next_deadline,
            paymentFraction.obdMensavenir?.formatEuros(),
            paymentFraction.obdDmensavenir?.formatDate("dd/MM/yyyy")
        )

        // The formatted string goes through Html.fromHtml, so markup in the resource is rendered
        // rather than shown as text.
        binding.paymentFractionActivityDetailNextDeadline.text = Html.fromHtml(nextDeadline)

        binding.paymentFractionActivityDetailMyRefundAmount.text = getStringWithArgs(
            R.string.detail_purchase_amount_content,
            paymentFraction.obdMdeco?.formatEuros()
        )

        binding.paymentFractionActivityCancelRefund.apply {

            // The label uses the same isCancellable check as the click handler below. When obdDfin
            // is null, the label falls back to cancel_refund.
            text = Html.fromHtml(paymentFraction.obdDfin?.let {
                getStringWithArgs(getRefundButtonTextRes(it))
            } ?: getStringWithArgs(R.string.cancel_refund))
            setOnClickListener {

                // A true check opens the details URL. A false check, or a null obdDfin, leads to
                // the confirmation dialog.
                if (paymentFraction.obdDfin?.isCancellable() == true) {

                    UrlOpener.open(
                        this@PaymentFractionDetailActivity,
                        getStringWithArgs(R.string.more_details_refund_url)
                    )
                } else {

                    trackCancelRefundRequest()

                    val view = View.inflate(this@PaymentFractionDetailActivity, R.layout.dialog_cacel_refund, null)

                    // Set once confirm is pressed. After that, cancel and close stop dismissing
                    // the dialog, and the cancel callback dismisses it instead.
                    // setCancelable(false) below also keeps back presses and outside taps from
                    // closing it.
                    var confirmationRefundButtonWasPressed = false

                    val dialog = AlertDialog.Builder(this@PaymentFractionDetailActivity)
                        .apply {
                            setCancelable(false)
                            setView(view)
                        }.show()

                    val confirmButton = view.findViewById<ButtonLoader>(R.id.confirmButton)
                    val cancelButton = view.findViewById<CustomFontTextView>(R.id.cancelButton)
                    val closeButton = view.findViewById<ImageView>(R.id.close_button)

                    confirmButton.setOnClickListener {
                        trackRefundAction(R.string.dialog_payment_refund_yes_button_text)
                        // The dialog is handed over so cancelRefund can dismiss it when the view
                        // model reports back.
                        cancelRefund(dialog)
                        confirmationRefundButtonWasPressed = true
                    }
                    cancelButton.setOnClickListener {
                        if (!confirmationRefundButtonWasPressed) {
                            trackRefundAction(R.string.dialog_payment_refund_no_button_text)
                            dialog.dismiss()
                        }
                    }

                    closeButton.setOnClickListener {
                        if (!confirmationRefundButtonWasPressed) {
                            trackRefundAction(R.string.dialog_payment_refund_no_button_text)
                            dialog.dismiss()
                        }
                    }

                    // Both tags are sent after the dialog is shown, following the earlier click
                    // tag.
                    trackCancelRefundAnalytics()
                    trackRefundPopinDisplayed()
                }
            }
        }
    }

    private fun toggleDetails() {

        // On tablets the details stay in their initial expanded state.
        if (AppInfoHelper.isTablet()) return

        detailExpanded = !detailExpanded
        if (detailExpanded) {
            // Grows from 0 to the measured height over 500 ms, with HeightUpdateListener receiving
            // the group view. The group is made visible and the arrow rotated to 180 degrees right
            // after the animation starts.
            ValueAnimator.ofInt(0, detailGroupHeight).apply {
                addUpdateListener(HeightUpdateListener(binding.paymentFractionActivityDetailGroup))
                duration = 500L
                start()
            }.addEndListener { }
            binding.paymentFractionActivityDetailGroup.visibility = View.VISIBLE
            binding.paymentFractionActivityDetailMyRefundAmountIc.animate().rotation(180f)?.start()
        } else {
            // Shrinks from the measured height to 0. Visibility is set to GONE right after the
            // animation starts, and the arrow rotates back to 0.
            ValueAnimator.ofInt(detailGroupHeight, 0).apply {
                addUpdateListener(HeightUpdateListener(binding.paymentFractionActivityDetailGroup))
                duration = 500L
                start()
            }.addEndListener { }
            binding.paymentFractionActivityDetailGroup.visibility = View.GONE
            binding.paymentFractionActivityDetailMyRefundAmountIc.animate().rotation(0f)?.start()
        }
    }

    private fun finishWithResult() {
        // The caller receives result code 18 only from the success path of cancelRefund.
        setResult(18)
        finish()
    }

    /**
     * The dialog is dismissed in both outcomes. On failure, the activity stays open and shows an
     * error banner.
     */
    private fun cancelRefund(dialog: AlertDialog?) {
        viewModel.cancelRefund { success ->
            dialog?.dismiss()
            if (success) {
                finishWithResult()
            } else {
                binding.paymentFractionActivityBanner.showErrorMessage(
                    getString(R.string.dashboard_bandeau_confirmation_cancel_refund_fail)
                )
            }
        }
    }

    /**
     * Picks the button label for a non-null end date. When isCancellable is true it returns
     * more_details_refund, otherwise cancel_refund.
     */
    @StringRes
    private fun getRefundButtonTextRes(date: Date) =
        if (date.isCancellable()) R.string.more_details_refund else R.string.cancel_refund

    // More than 9 days after the date, only the refund details link is offered
    private fun Date.isCancellable(): Boolean =
        getDaysAgo() > 9
}
