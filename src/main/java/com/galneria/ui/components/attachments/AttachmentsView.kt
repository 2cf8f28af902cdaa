/*
 * Lists attached files and offers an add button that opens a bottom sheet for choosing a new
 * attachment. The add button does nothing until the host supplies both a fragment manager and an
 * add callback. Delete clicks show a yes/no confirmation only after a remove callback is set. The
 * shown list changes only through setFiles, which also re-checks the limit; confirming a removal
 * only reports the file to the host.
 */
package com.galneria.ui.components.attachments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galneria.ui.UiStringRes
import com.galneria.ui.components.attachments.adapters.AttachedFilesAdapter
import com.galneria.ui.components.attachments.bottomsheet.AttachmentBottomSheet
import com.galneria.ui.components.attachments.delegate.AttachmentCallback
import com.galneria.ui.components.attachments.models.AttachmentFile
import com.galneria.ui.databinding.ViewAttachmentsBinding

class AttachmentsView : ConstraintLayout {

    private val binding = ViewAttachmentsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned in initViews, which every constructor calls before anything reads it.
     */
    private lateinit var filesAdapter: AttachedFilesAdapter

    private var fragmentManager: FragmentManager? = null

    private var addFileCallback: AttachmentCallback? = null
    private var onRemoveFile: ((AttachmentFile) -> Unit)? = null

    /**
     * The add button is enabled only while the file count is below this limit. With 5 files and a
     * limit of 5 it is disabled, and a limit of 0 or less keeps it disabled. The initial value
     * does not go through the setter.
     */
    var fileLimit: Int = 5
        set(fileLimit) {
            field = fileLimit
            updateAddButton()
        }

    constructor(context: Context) : super(context) {
        initViews(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(attrs, defStyle)
    }

    private fun initViews(attrs: AttributeSet?, defStyle: Int) {
        // Delete clicks are ignored until setOnRemoveFile has been called. The callback is read at
        // click time, so it may be set after construction.
        filesAdapter = AttachedFilesAdapter(onDeleteClick = { file ->
            onRemoveFile?.let { removeAction ->
                AlertDialog.Builder(context)
                    .setMessage(UiStringRes.attachments_delete_dialog_message)
                    .setPositiveButton(UiStringRes.button_yes, DialogInterface.OnClickListener { dialog, _ ->
                        removeAction(file)
                        dialog.dismiss()
                    })
                    .setNegativeButton(UiStringRes.button_no, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .create().show()
            }
        })
        binding.fileRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.fileRecyclerView.adapter = filesAdapter

        binding.buttonAdd.setOnClickListener {
            onAddClick(it)
        }

        updateAddButton()
    }

    private fun updateAddButton() {
        binding.buttonAdd.isEnabled = filesAdapter.files.size < fileLimit
    }

    private fun onAddClick(view: View) {
        // Copies the mutable properties into locals so the null checks smart-cast. If either one
        // is unset, the click is ignored.
        val addFileCallback = this.addFileCallback
        val fragmentManager = this.fragmentManager
        if (addFileCallback != null && fragmentManager != null) {
            // A new sheet is created on every click and shown under a fixed tag.
            AttachmentBottomSheet.create(addFileCallback).show(fragmentManager, "AttachmentBottomSheet")
        }
    }

    fun setAddFileCallback(callbak: AttachmentCallback) {
        addFileCallback = callbak
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * The adapter copies the given elements, so later changes to the caller's list are not shown
     * until setFiles is called again.
     */
    fun setFiles(attachments: ArrayList<AttachmentFile>) {
        filesAdapter.replaceFiles(attachments)
        updateAddButton()
    }

    fun setOnRemoveFile(onRemoveFile: (AttachmentFile) -> Unit) {
        this.onRemoveFile = onRemoveFile
    }

    companion object
}
