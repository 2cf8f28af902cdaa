/*
 * Shows a bottom sheet that lists attachment options and passes the chosen one to an
 * AttachmentCallback. onCreateView inflates the layout and captures the RecyclerView.
 * onViewCreated then fills that list with an AttachmentTypeAdapter and expands the sheet. Fragment
 * calls these two in that order, so recyclerView is set before it is used.
 */
package com.galneria.ui.components.attachments.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.R
import com.galneria.ui.components.attachments.adapters.AttachmentTypeAdapter
import com.galneria.ui.components.attachments.delegate.AttachmentCallback
import com.galneria.ui.components.attachments.enums.AttachmentOption
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AttachmentBottomSheet(private val callback: AttachmentCallback) : BottomSheetDialogFragment() {

    /**
     * Lazy, so the cast runs only on first access from onViewCreated, once the fragment's dialog
     * exists.
     */
    private val bottomSheetBehavior by lazy {
        (dialog as BottomSheetDialog).behavior
    }

    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Each tap calls at most one callback method and then dismisses the sheet, so an
            // option without a branch just closes it.
            adapter = AttachmentTypeAdapter(requireContext()) { option ->
                when (option) {
                    AttachmentOption.Take_Picture -> callback.takePicture()
                    AttachmentOption.Picture -> callback.pickImage()
                    AttachmentOption.Document -> callback.pickDocument()
                    else -> {}
                }
                dismiss()
            }
        }

        // Opens the sheet fully at once instead of at its peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_attachment, container, false).apply {
            recyclerView = findViewById(R.id.bottomSheetAttachmentRecyclerView)
        }
    }

    companion object {
        fun create(callback: AttachmentCallback) : AttachmentBottomSheet {
            return AttachmentBottomSheet(callback = callback)
        }
    }
}
