/*
 * Shows a screen that fills a message with the client number and lets a status strategy set the
 * contract block's visibility and texts. Data flows from the view model's LiveData, subscribed in
 * onCreate, into bindViewModelData. The strategy chosen there is kept in currentStrategy, which
 * then decides whether the cancelling banner is shown and which cancellation date and flag go to
 * the next screen. Clicks on the call icon, main button and contract text are handed to the host
 * activity, which must be a GmpActivity for permissions, tracking and navigation.
 */
package com.cysanex.bank.gmp.ui.main

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.scope.Scope
import com.cysanex.bank.R
import com.cysanex.bank.common.core.UrlOpener
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import com.cysanex.bank.gmp.ui.statusstrategy.StatusStrategy
import com.cysanex.bank.gmp.ui.statusstrategy.StatusStrategyFactory
import com.cysanex.bank.gmp.ui.statusstrategy.strategy.CanCancelStrategy
import com.cysanex.bank.gmp.ui.statusstrategy.strategy.CancellingStrategy
import java.util.Calendar
import java.util.Date

class GmpFragment : Fragment() {
    private val scopeHolder = ScopeHolder()
    /**
     * Starts as the CANCANCEL strategy so a click before any data arrives still has one; the
     * factory result is nullable, so this may be null.
     */
    private var currentStrategy: StatusStrategy? = resolveStrategy(CancellationStatus.CANCANCEL)

    // The Koin scope is taken when the fragment is built; the view model itself is resolved lazily
    private val viewModelLazy: Lazy<GmpViewModel> = createKoinScope().let { scope ->
        lazy { scope.getViewModel(this, GmpViewModel::class, null, null) }
    }

    /**
     * getViewModel resolves the lazy view model here, and getGmpData starts a new background load
     * on every call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getViewModel().getGmpData().observe(this) { data ->
            bindViewModelData(data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_gmp, container, false)
    }

    private fun bindViewModelData(data: GmpViewModelData) {
        val clientNumberTextView: CustomFontTextView = requireView().findViewById(R.id.textView2)
        // The localized message is used as a format pattern, with the client number as its
        // argument.
        clientNumberTextView.text = String.format(getString(R.string.gmp_sinister_message), data.clientNumber)

        // Must run before updateCancellingBanner, which reads the currentStrategy set here.
        updateContractLayout(data.gmpStatus)
        updateCancellingBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contractButton: CustomFontTextView = requireView().findViewById(R.id.textView7)
        // Renders the markup in the string resource; updateContractLayout later replaces this text
        // with the strategy's button text once data is bound.
        contractButton.text = Html.fromHtml(getString(R.string.gmp_contract_button))

        requireView().findViewById<ImageView>(R.id.gmp_call).setOnClickListener { view ->
            onCallIconClick(view)
        }
        requireView().findViewById<Button>(R.id.button1).setOnClickListener { view ->
            onButtonClick(view)
        }
        requireView().findViewById<CustomFontTextView>(R.id.textView7).setOnClickListener { view ->
            onTextViewClick(view)
        }
    }

    private fun onCallIconClick(view: View) {
        if(activity!=null){
            // The host is cast without a check, so any activity other than GmpActivity throws
            // ClassCastException.
            val mainActivity = activity as GmpActivity
            mainActivity.requestCallPermission()
        }
    }

    private fun onButtonClick(view: View) {
        setSinistreTag()
        openWebsite()
    }

    private fun onTextViewClick(view: View) {
        openResiliation()
    }

    /**
     * If the factory returns no strategy, currentStrategy becomes null and the contract views keep
     * their previous content.
     */
    private fun updateContractLayout(gmpStatus: CancellationStatus) {
        val strategy = resolveStrategy(gmpStatus)
        currentStrategy = strategy
        
        strategy?.let {
            requireView().findViewById<ConstraintLayout>(R.id.contract_layout).visibility = it.getVisibility()
            requireView().findViewById<CustomFontTextView>(R.id.textView5).text = it.getContractTitle(context)
            requireView().findViewById<CustomFontTextView>(R.id.textView6).text = it.getContractMessage(context)
            requireView().findViewById<CustomFontTextView>(R.id.textView7).text = it.getContractButtonText(context)
        }
    }

    private fun updateCancellingBanner() {
        // Only the cancelling status gets the banner; every other status hides its container.
        if (currentStrategy is CancellingStrategy) {
            setResilBannerTag()
            val bannerFragment = CancellingBannerFragment()

            val bundle = Bundle()
            // The date is copied only when the fragment's arguments hold it; otherwise the banner
            // fragment gets no arguments.
            arguments?.let { args ->
                args.get("GMP_DATE_RESILIATION")?.let { timestamp ->
                    bundle.putString("GMP_DATE_RESILIATION", timestamp as String)
                    bannerFragment.arguments = bundle
                }
            }

            // Skips the transaction when a banner is already in the container, so a repeated
            // LiveData delivery does not stack a second one.
            childFragmentManager.takeIf { it.findFragmentById(R.id.bannerCancelling) == null }?.let { fragmentManger ->
                val transaction = fragmentManger.beginTransaction()
                transaction.replace(R.id.bannerCancelling, bannerFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }

        } else {
            val bannerLayout = requireView().findViewById<FrameLayout>(R.id.bannerCancelling)
            bannerLayout.isVisible = false
        }
    }

    private fun openResiliation() {
        setRequestResilTag()
        activity?.let {
            val params = Bundle().apply {
                // Without a strategy the request is marked not cancelable; the date travels as
                // epoch milliseconds.
                putBoolean("GMP_RESILIATION", currentStrategy?.isCancelable() ?: false)
                putLong("GMP_DATE_RESILIATION", getResiliationDate().time)
            }
            (it as GmpActivity).startActivityIfAllowed(
                currentStrategy?.getTargetActivity(), params, 2)
        }
    }

    private fun openWebsite() {
        activity?.let { UrlOpener.open(it, "https://portal.example") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called from the viewModelLazy initializer, so scopeHolder must stay declared above that
     * property, since initializers run in order.
     */
    private fun createKoinScope(): Scope = scopeHolder.scope

    private fun getViewModel(): GmpViewModel = viewModelLazy.value


    private fun resolveStrategy(status: CancellationStatus): StatusStrategy? {
        return StatusStrategyFactory.createStrategy(status)
    }

    private fun getResiliationDate(): Date {
        // Only CanCancelStrategy gets the first day of next month; every other strategy, or none,
        // gets the current moment.
        return if (currentStrategy is CanCancelStrategy) {
            getNextMonthFirstDay()
        } else {
            Date()
        }
    }

    /**
     * For example, a day in March becomes 1 April of the same year and a day in December becomes 1
     * January of the next year; only year, month and day are set, so the current time of day is
     * kept.
     */
    private fun getNextMonthFirstDay(): Date {
        val calendar = Calendar.getInstance()
        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1)
        } else {
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1)
        }
        return calendar.time
    }

    /**
     * Each tracking helper sends a string-resource label to a different GmpActivity method and
     * does nothing while the fragment is detached.
     */
    private fun setRequestResilTag() {
        if(activity!=null){
            val mainActivity = activity as GmpActivity
            mainActivity.trackEvent(getString(R.string.gmp_tag_request_resil))
        }
    }

    private fun setSinistreTag() {
        if(activity!=null){
            val mainActivity = activity as GmpActivity
            mainActivity.trackAction( getString(R.string.gmp_tag_sinitre))
        }
    }

    private fun setResilBannerTag() {
        if(activity!=null){
            val mainActivity = activity as GmpActivity
            mainActivity.trackScreenView( getString(R.string.gmp_tag_banner_resil))
        }
    }
}
