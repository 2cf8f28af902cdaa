/*
 * Runs the attachment step of the ceiling increase flow: it shows the current ceiling and
 * available amount from CeilingIncreaseViewModel, lets the user add and remove files, and hands
 * the list on when continue is pressed. Picked files go through AddAttachmentDelegate, which reads
 * the current list via getCurrentAttachments and reports each validation result to
 * onAttachmentAdd; only successes reach AttachmentViewModel. The delegate is built in onCreate,
 * before onViewCreated passes it to the attachments view. attachDisposable subscribes to the view
 * model's streams so the shown files and the enabled states follow the list.
 */
package com.cysanex.bank.ceilingincrease.attachment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.CeilingIncreaseAttachmentBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.attachments.delegate.AddAttachmentDelegate
import com.galneria.ui.components.attachments.enums.AttachmentValidationResult
import com.galneria.ui.components.attachments.models.AttachmentFile
import com.galneria.ui.components.table.adapters.TableViewAdapter
import com.galneria.ui.components.table.models.TableViewData
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class CeilingIncreaseAttachmentFragment :
    BindingFragment<CeilingIncreaseAttachmentBinding>(),
    NavigationControllerFactory, ReactiveBehavior {
    /**
     * Resolved from the Koin scope returned by getKoinScope, whereas viewModel below is owned by
     * this fragment alone.
     */
    private val ceilingIncreaseViewModel: CeilingIncreaseViewModel by scopedSharedViewModel(getKoinScope())
    private val viewModel: AttachmentViewModel by viewModel()

    /**
     * Assigned in onCreate, which runs before onViewCreated reads it.
     */
    private lateinit var attachmentDelegate: AddAttachmentDelegate

    /**
     * Both single-file failures share one message, a total-size failure gets another, and only
     * SUCCESS stores the file; any other result does nothing. When a message was set, an alert
     * with one OK button shows it.
     */
    private fun onAttachmentAdd(attachmentResult: AttachmentValidationResult, attachmentFile: AttachmentFile) {
        var errorMessage: String? = null
        when (attachmentResult) {
            AttachmentValidationResult.TOO_BIG_FILE_SIZE,
            AttachmentValidationResult.INVALID_FILE -> {
                errorMessage = getString(R.string.purchase_dispute_attachment_invalid_size)
            }
            AttachmentValidationResult.TOO_BIG_FILES_SIZE -> {
                errorMessage = getString(R.string.purchase_dispute_attachment_invalid_files_size)
            }
            AttachmentValidationResult.SUCCESS -> {
                viewModel.addAttachment(attachmentFile)
            }
            else -> Unit
        }
        errorMessage?.let { message ->
            AlertDialog.Builder(requireContext()).setTitle(R.string.purchase_dispute_attachment_invalid_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }

    /**
     * Hands the delegate the held list itself rather than a copy, or an empty list when no list is
     * held.
     */
    private fun getCurrentAttachments(): List<AttachmentFile> = viewModel.attachments.value ?: emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two rows; if getAmountResult or one of its fields is null, null is passed as the format
        // argument.
        binding.tableView.adapter = TableViewAdapter(
            requireContext(),
            arrayListOf(
                TableViewData(
                    label = getString(R.string.ceiling_increase_amount_current_ceiling_label),
                    value = getString(
                        R.string.amount_euro,
                        ceilingIncreaseViewModel.getAmountResult()?.currentCeiling?.formatAmount()
                    )
                ),
                TableViewData(
                    label = getString(R.string.ceiling_increase_amount_available_amount_label),
                    value = getString(
                        R.string.amount_euro,
                        ceilingIncreaseViewModel.getAmountResult()?.availableAmount?.formatAmount()
                    )
                )
            ),
            true,
            false,
            R.color.primary
        )

        // Caps the view at the same count that canAddFile and canContinue use.
        binding.attachmentsView.fileLimit = AttachmentViewModel.FILE_SIZE_LIMIT
        binding.attachmentsView.setFragmentManager(childFragmentManager)
        binding.attachmentsView.setAddFileCallback(attachmentDelegate)
        // Removal goes through the view model, so the processor emits again and the subscription
        // in attachDisposable refreshes the view.
        binding.attachmentsView.setOnRemoveFile { fileToRemove ->
            viewModel.removeAttachment(fileToRemove)
        }
        binding.continueButton.setOnClickListener {
            // Passes a copy taken at click time, so later edits here do not change what the flow
            // received.
            val attachments = viewModel.getAttachmentList()
            ceilingIncreaseViewModel.onAttachmentsSelected(attachments)
        }
    }

    override val layoutId: Int get() = R.layout.fragment_ceiling_increase_attachment

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CeilingIncreaseAttachmentBinding =
        CeilingIncreaseAttachmentBinding::inflate

    override val menuId: Int? get() = R.menu.cbank_close_menu_black

    /**
     * Registers this fragment as a reactive observer, plus a navigation controller whose back
     * action finishes the hosting activity.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            this@CeilingIncreaseAttachmentFragment.toObserver(),
            createObserver(
                this@CeilingIncreaseAttachmentFragment,
                ceilingIncreaseViewModel,
                NavigationControllerOption(
                    backListener = { requireActivity().finish() },
                    showStartNavIcon = true
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachmentDelegate = AddAttachmentDelegate(
            requireContext(),
            requireActivity().activityResultRegistry,
            ::getCurrentAttachments,
            ::onAttachmentAdd
        )
        // As a lifecycle observer, the delegate follows this fragment's lifecycle events.
        lifecycle.addObserver(attachmentDelegate)
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Each emission, including the list replayed on subscribing, is pushed to the view on the
        // main thread; adding the subscription to the given composite ties its disposal to it.
        viewModel.attachments.flowableOnMainThread()
            .doOnNext { binding.attachmentsView.setFiles(it) }
            .subscribeFlowable()
            .let(compositeDisposable::add)

        viewModel.canAddFile.flowableOnMainThread()
            .doOnNext { binding.attachmentsView.isEnabled = it == true }
            .subscribeFlowable()
            .let(compositeDisposable::add)
        // Continue is enabled only while the count lies between REQUIRED_FILES and
        // FILE_SIZE_LIMIT; with both at 2, one file keeps it disabled and two files enable it.
        viewModel.canContinue.flowableOnMainThread()
            .doOnNext { binding.continueButton.isEnabled = it == true }
            .subscribeFlowable()
            .let(compositeDisposable::add)
    }
}
