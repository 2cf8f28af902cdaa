package com.galneria.ui.components.attachments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.components.attachments.models.AttachmentFile
import com.galneria.ui.databinding.ItemAttachmentFileBinding

/**
 * Backs the attached-file list: each row shows a file name and a delete button whose click goes
 * straight to the onDeleteClick callback. The adapter keeps its own list of files, which
 * replaceFiles refills as a whole.
 */
class AttachedFilesAdapter(
    private val onDeleteClick: (AttachmentFile) -> Unit
) : RecyclerView.Adapter<AttachedFilesAdapter.FileViewHolder>() {

    inner class FileViewHolder(binding: ItemAttachmentFileBinding) : RecyclerView.ViewHolder(binding.root) {
        val fileName: TextView = binding.fileTextView
        val deleteButton: ImageButton = binding.fileDelete
    }

    val files = arrayListOf<AttachmentFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = ItemAttachmentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileViewHolder(binding)
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.fileName.text = file.fileName
        // The listener captures the file bound at this position, so a recycled holder gets a new
        // listener on each bind.
        holder.deleteButton.setOnClickListener { onDeleteFileClick(file, it) }
    }

    private fun onDeleteFileClick(file: AttachmentFile, view: View) {
        onDeleteClick(file)
    }

    fun replaceFiles(newFiles: ArrayList<AttachmentFile>) {
        files.clear()
        files.addAll(newFiles)
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged()
    }
}
