/*
 * Shows a dashboard banner and a modal info dialog for SCA transactions, driven by a view model
 * that holds this fragment as its SecureKeyPopinView delegate. The delegate is registered and the
 * view model's transactionProcessor is triggered when the view is created. The delegate is cleared
 * when the view is destroyed. showPopin, onCancel and showInfoPopin are how the fragment answers
 * as that delegate: they switch the banner's visibility, fill it, or open the dialog. Each
 * callback looks up its views through requireView(), so it must only run while the fragment has a
 * view. The dialog's buttons write displayState back to the same view model.
 */
package com.cysanex.bank.dashboard.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.mfa.cbank.InfoPopinData
import com.cysanex.bank.mfa.cbank.SecureKeyPopinView
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

class DashboardBannerFragment : BehaviorFragment(), ReactiveBehavior,
    NavigationControllerFactory,
    SecureKeyPopinView {

    /**
     * Resolved lazily through scopedSharedViewModel with the scope from getKoinScope(). It is
     * first touched in onViewCreated, so displayState and transactionProcessor live in that view
     * model rather than in this fragment.
     */
    private val viewModel: ScaTransactionsViewModel by scopedSharedViewModel(getKoinScope())

    override val layoutId: Int
        get() = R.layout.dasboard_banner

    override val menuId: Int?
        get() = null

    /**
     * The delegate is set before transactionProcessor.onNext(Unit). The banner then starts hidden until
     * showPopin makes it visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setDelegate(this)
        viewModel.transactionProcessor.onNext(Unit)
        hideBannerLayout()
    }

    override fun onDestroyView() {
        // The delegate is cleared before super.onDestroyView(), so the view model drops this
        // fragment before the base class tears the view down.
        viewModel.clearDelegate()
        super.onDestroyView()
    }

    /**
     * No subscriptions are added here. The fragment is reached only through its delegate callbacks
     * and the dialog listeners.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {}

    /**
     * Visibility and content are set independently. With isVisible = false the banner becomes
     * GONE, yet its text, icon, colour and click listener are still updated from action, ready for
     * a later showPopin(…, true).
     */
    override fun showPopin(action: InfoPopinData, isVisible: Boolean) {
        requireView().findViewById<ConstraintLayout>(ViewIds.bannerLayoutContentViewDashboard).setVisibility(
            if (isVisible)
                View.VISIBLE
            else
                View.GONE
        )
        action?.let {
            showBannerContent(it)
        }
    }

    override fun onCancel() {
        // This has the same effect as hideBannerLayout, used when the delegate is told to cancel.
        requireView().findViewById<ConstraintLayout>(ViewIds.bannerLayoutContentViewDashboard).visibility = View.GONE
    }

    override fun showInfoPopin(action: InfoPopinData) {
        // The info popin is always shown as the modal dialog, never as the inline banner.
        showRgpdPopin(action)
    }

    fun hideBannerLayout() {
        requireView().findViewById<ConstraintLayout>(ViewIds.bannerLayoutContentViewDashboard).visibility = View.GONE
    }

    override fun release() {
        // The qualified super call selects ReactiveBehavior's release among the supertypes this
        // class inherits from.
        super<ReactiveBehavior>.release()
    }

    /**
     * closeable selects the alert icon and red background. Otherwise the info icon and blue
     * background are used. A click runs action with the host activity, and does nothing
     * when the fragment is detached.
     */
    fun showBannerContent(operationData: InfoPopinData) {
        requireView().findViewById<TextView>(ViewIds.bannerLayoutTextView).text = operationData.description
        requireView().findViewById<ImageView>(ViewIds.bannerLayoutIconView)
            .setImageDrawable(
                if (operationData.closeable)
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_icn_alerte
                    )
                else ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icn_info_bandeau
                )
            )
        requireView().findViewById<ConstraintLayout>(ViewIds.bannerLayoutContentViewDashboard)
            .setBackgroundColor(
                if (operationData.closeable)
                    ContextCompat.getColor(requireContext(), R.color.banner_error_red)
                else ContextCompat.getColor(
                    requireContext(),
                    R.color.banner_blue
                )
            )
        requireView().findViewById<ConstraintLayout>(ViewIds.bannerLayoutContentViewDashboard)
            .setOnClickListener {
                activity?.let { hostActivity ->
                    operationData.action.invoke(
                        hostActivity
                    )
                }
            }
    }

    /**
     * The layout is inflated with a null parent, because the AlertDialog supplies the container;
     * that is the reason for suppressing the lint warning.
     */
    @SuppressLint("InflateParams")
    fun showRgpdPopin(operationData: InfoPopinData) {
        val inflater = LayoutInflater.from(context)
        val popinView = inflater.inflate(R.layout.popin_rgpd_classic, null)

        val builder = AlertDialog.Builder(context)
        builder.setView(popinView)
        // Back presses and taps outside do not close the dialog. Only the two click listeners
        // below cancel it.
        builder.setCancelable(false)
        // show() returns the dialog so the listeners can cancel it. The views are filled after
        // showing, which works because popinView is the same instance the dialog displays.
        val alertDialog = builder.show()

        val titleTxtV = popinView.findViewById<TextView>(R.id.popin_title)
        val descriptionTxtV = popinView.findViewById<TextView>(R.id.popin_desc)
        val closeImgV = popinView.findViewById<ImageView>(R.id.popin_close)
        val actionButton = popinView.findViewById<Button>(R.id.popin_button)
        val actionButtonUnderline = popinView.findViewById<TextView>(R.id.popin_button_underline)

        titleTxtV.text = operationData.title
        descriptionTxtV.text = operationData.description
        // Only the plain action button is used in this popin; its underlined text variant stays
        // hidden.
        actionButtonUnderline.visibility = View.GONE
        actionButton.text = operationData.titleButton

        // Both buttons reset the display state to BANNER. Only the close icon also calls
        // transactionProcessor.onNext(Unit).
        closeImgV.setOnClickListener {
            viewModel.displayState = ScaTransactionsViewModel.DisplayState.BANNER
            viewModel.transactionProcessor.onNext(Unit)
            alertDialog.cancel()
        }

        actionButton.setOnClickListener {
            viewModel.displayState = (ScaTransactionsViewModel.DisplayState.BANNER)
            // The action runs only while an activity is attached, but the dialog is cancelled
            // either way.
            activity?.let { operationData.action.invoke(it) }
            alertDialog.cancel()
        }
    }

    override fun createObserver(
        owner: LifecycleOwner,
        behavior: NavigationControllerBehavior,
        option: NavigationControllerOption
    ): NavigationControllerBehaviorObserver {
        // The qualified super call delegates to NavigationControllerFactory's default observer
        // creation, passing the arguments through unchanged.
        return super<NavigationControllerFactory>.createObserver(
            owner,
            behavior,
            option
        )
    }
}
