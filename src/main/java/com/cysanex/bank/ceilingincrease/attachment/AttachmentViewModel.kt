/*
 * Holds the chosen attachment files in a BehaviorProcessor that replays the current list to each
 * new subscriber, and derives two Boolean streams from the list's size. Add and remove change the
 * held list in place, then offer that same list again so subscribers see the change.
 */
package com.cysanex.bank.ceilingincrease.attachment

import com.cysanex.bank.common.base.BaseViewModel
import com.galneria.ui.components.attachments.models.AttachmentFile
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class AttachmentViewModel : BaseViewModel() {
    val attachments: BehaviorProcessor<ArrayList<AttachmentFile>> =
        BehaviorProcessor.createDefault(arrayListOf())

    fun addAttachment(attachment: AttachmentFile) {
        val list = attachments.value ?: arrayListOf()
        list.add(attachment)
        attachments.offer(list)
    }

    /**
     * Returns a fresh copy, so a caller's changes never touch the held list.
     */
    fun getAttachmentList(): ArrayList<AttachmentFile> = ArrayList<AttachmentFile>().apply {
        addAll(attachments.value ?: emptyList())
    }

    fun removeAttachment(file: AttachmentFile): Boolean? =
        attachments.value?.let { list ->
            list.remove(file)
            attachments.offer(list)
        }

    val canAddFile: Flowable<Boolean> = attachments.map { it.size in 0..FILE_SIZE_LIMIT }
    val canContinue: Flowable<Boolean> = attachments.map { it.size in REQUIRED_FILES..FILE_SIZE_LIMIT }

    companion object {
        // Maximum number of attached files
        const val FILE_SIZE_LIMIT = 2
        // Number of files needed before continuing
        const val REQUIRED_FILES = 2
    }
}
