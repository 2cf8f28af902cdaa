/*
 * Shows the confirmation screen after a purchase transfer, with back navigation disabled through
 * the navigation controller behavior. When the view is created, the user's default email is
 * lowercased and masked, and the view model's amount is formatted in euros. Each value is placed
 * into its string resource and shown in bold. The button opens the dashboard activity, and each
 * resume sends an Airship analytics event. The view model and the user retriever are resolved
 * through Koin when the fragment is built.
 */
package com.cysanex.bank.purchasetransfer.success

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.FragmentPurchaseTransferSuccessBinding
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.inject

class PurchaseTransferSuccessFragment : BindingFragment<FragmentPurchaseTransferSuccessBinding>(), NavigationControllerFactory,
    ReactiveBehavior {

    override val layoutId: Int
        get() = R.layout.fragment_purchase_transfer_success

    /**
     * Null menu id, so this screen declares no options menu.
     */
    override val menuId: Int?
        get() = null

    /**
     * Obtained through scopedSharedViewModel with this fragment's Koin scope, and amount is read
     * from it once the view is created.
     */
    private val viewModel: PurchaseTransferViewModel by scopedSharedViewModel(getKoinScope())

    private val applicationScope: ApplicationModeManager by inject(ApplicationModeManager::class.java)
    /**
     * Resolved during construction from whichever scope is current at that moment. It must stay
     * below applicationScope, because property initializers run in declaration order and this line
     * reads that delegate.
     */
    private val userRetriever: UserRetriever = applicationScope.getCurrentScope().get(UserRetriever::class.java)
    
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
                toObserver(),
                // You can use the  NavigationControllerOption to disable back button for NavigationControllerBehaviorObserver
                createObserver(
                    this@PurchaseTransferSuccessFragment,
                    viewModel,
                    NavigationControllerOption(disableBack = true)
                )
        )
    }

    /**
     * Returns the generated binding's inflate function as the factory for this fragment's binding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseTransferSuccessBinding =
        FragmentPurchaseTransferSuccessBinding::inflate

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first display, so coming back to this screen sends
        // the event again.
        AirshipAnalytics.trackEvent(AirshipEvent.TRANSFERTACHAT_2.eventName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the view for this user interface.
        binding.fragmentPurchaseTransferSuccessButton.setOnClickListener {
            // create intent for new dashboard activity
            requireActivity().startActivity(
                Intent(requireActivity(), DashBoardActivity::class.java).also { intent ->
                    // reuse the dashboard if it is already on top
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            )
        }

        // load user information
        val maskedCurrentEmail = userRetriever.user?.defaultEmail
        ?.lowercase()?.maskEmail()
        .orEmpty()
        // Bolds the first occurrence of the masked email inside the formatted text. When there is
        // no user or no email, an empty string fills the placeholder.
        binding.fragmentPurchaseTransferSuccessSubtitleTextView.text = SpannableStringBuilder(
            getString(R.string.purchase_transfer_success_subtitle_text_view, maskedCurrentEmail)
        ).also { builder ->
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                builder.indexOf(maskedCurrentEmail),
                builder.indexOf(maskedCurrentEmail) +
                        maskedCurrentEmail.length,
                0
            )
        }

        // attempt to retrieve the transfer amount from parent
        val amount = viewModel.amount?.formatEuros().orEmpty()
        // Same bolding as the subtitle, applied to the amount. A null amount puts an empty string
        // into both the placeholder and the bold range.
        binding.fragmentPurchaseTransferSuccessMessageTextView.text = SpannableStringBuilder(
            getString(R.string.purchase_transfer_success_message, amount)
        ).also { builder ->
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                builder.indexOf(amount),
                builder.indexOf(amount) +
                        amount.length,
                0
            )
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // nothing to subscribe to on this screen
    }
}
