/*
 * This screen lets the user attach files to a purchase dispute and then hand them to the shared
 * dispute view model. An add-attachment delegate is built in onCreate and passed to the attachment
 * view in onViewCreated, so that order must hold. The delegate reads the current list and reports
 * a validation result for each picked file. A successful result adds the file to the screen's own
 * view model. A failed result shows a dialog instead. Subscriptions set up in attachDisposable
 * redraw the file list and enable the Next button from that view model's streams.
 */
package com.cysanex.bank.purchasedispute.attachment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.observeOnMain
import com.cysanex.bank.common.reactive.subscribeWithErrorLogging
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeAttachmentBinding
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.galneria.ui.components.attachments.delegate.AddAttachmentDelegate
import com.galneria.ui.components.attachments.enums.AttachmentValidationResult
import com.galneria.ui.components.attachments.models.AttachmentFile
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PurchaseDisputeAttachmentFragment : BindingFragment<PurchaseDisputeAttachmentBinding>(),
    ReactiveBehavior, NavigationControllerFactory {

    /**
     * Shared through Koin with the host activity. The files handed over on Next therefore stay
     * available after this screen is gone.
     */
    private val disputeViewModel: PurchaseDisputeViewModel by sharedViewModel()
    /**
     * Owned by this fragment, so the draft list is kept apart from the shared dispute state.
     */
    private val viewModel: AttachmentViewModel by getKoinScope().viewModel(this)
    /**
     * Assigned in onCreate. Any earlier access throws.
     */
    private lateinit var attachmentDelegate: AddAttachmentDelegate

    /**
     * Built with this screen's tag, so every hit sent below is attributed to the attachment step.
     */
    private val powerTag: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_ATTACHMENT)
    }

    /**
     * Registers the reactive observer and a navigation observer bound to the shared dispute view
     * model.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@PurchaseDisputeAttachmentFragment,
                disputeViewModel,
                NavigationControllerOption()
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeAttachmentBinding =
        PurchaseDisputeAttachmentBinding::inflate

    override val layoutId: Int
        get() = R.layout.fragment_purchase_dispute_attachment

    override val menuId: Int?
        get() = null

    /**
     * Both subscriptions go into the given composite, so they are disposed together. The processor
     * replays its current list, so the view is filled as soon as the subscription is made.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        viewModel.attachments
            .observeOnMain()
            .doOnNext {
                binding.attachmentView.setFiles(it)
            }
            .subscribeWithErrorLogging()
            .also(compositeDisposable::add)

        viewModel.canContinue
            .observeOnMain()
            .doOnNext { binding.nextButton.isEnabled = it == true }
            .subscribeWithErrorLogging()
            .also(compositeDisposable::add)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the list through getCurrentAttachments on each call rather than taking a snapshot.
        // Its results come back through onAttachmentAdd.
        attachmentDelegate = AddAttachmentDelegate(
            context = requireContext(),
            registry = requireActivity().activityResultRegistry,
            getCurrentAttachments = ::getCurrentAttachments,
            onAttachmentAdd = ::onAttachmentAdd
        )
        // Lets the delegate receive this fragment's lifecycle events.
        lifecycle.addObserver(attachmentDelegate)
    }

    /**
     * Falls back to an empty list if the processor holds no value.
     */
    private fun getCurrentAttachments() = viewModel.attachments.value.orEmpty()

    /**
     * Only SUCCESS changes state. Both single-file errors share one message, an oversized total
     * gets its own message, and any other result is ignored without feedback.
     */
    private fun onAttachmentAdd(result: AttachmentValidationResult, file: AttachmentFile) {
        val description = when (result) {
            AttachmentValidationResult.TOO_BIG_FILE_SIZE, AttachmentValidationResult.INVALID_FILE ->
                getString(R.string.purchase_dispute_attachment_invalid_size)
            AttachmentValidationResult.TOO_BIG_FILES_SIZE ->
                getString(R.string.purchase_dispute_attachment_invalid_files_size)
            AttachmentValidationResult.SUCCESS -> {
                viewModel.addAttachment(file)
                null
            }
            else -> null
        }
        // A dialog appears only when a failure message was chosen. The OK button just dismisses
        // it.
        if (description != null) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.purchase_dispute_attachment_invalid_title)
                .setMessage(description)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        powerTag.tagScreen()

        // Uses the same constant of 5 that drives canContinue, so the view's limit and the button
        // rule agree.
        binding.attachmentView.fileLimit =
            AttachmentViewModel.FILE_SIZE_LIMIT

        // Removal re-emits the list, and the subscription in attachDisposable then redraws the
        // view.
        binding.attachmentView.setOnRemoveFile {
            viewModel.removeAttachment(it)
        }

        binding.attachmentView.setFragmentManager(childFragmentManager)
        binding.attachmentView.setAddFileCallback(attachmentDelegate)

        binding.nextButton.setOnClickListener {
            // Hands over the current list, or an empty one, and then sends the validation hit. The
            // hit is labeled with the title resolved from the nav controller for this fragment
            // class.
            disputeViewModel.setAttachmentFiles(viewModel.attachments.value.orEmpty())
            powerTag.sendDocumentValidationHit(
                findNavController().resolveTitle(PurchaseDisputeAttachmentFragment::class)
            )
        }
    }
}
