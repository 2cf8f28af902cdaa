/*
 * Keeps the attachment list in a processor that replays its latest value to new subscribers.
 * Adding and removing edit that same list in place and re-emit it, and a derived flag follows its
 * size.
 */
package com.cysanex.bank.purchasedispute.attachment

import com.cysanex.bank.common.base.BaseViewModel
import com.galneria.ui.components.attachments.models.AttachmentFile
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class AttachmentViewModel : BaseViewModel() {
    val attachments: BehaviorProcessor<ArrayList<AttachmentFile>> = BehaviorProcessor.createDefault(
        arrayListOf()
    )
    /**
     * True while the list holds 0 to 5 files. For example, 3 files give true and 6 give false.
     */
    val canContinue: Flowable<Boolean> = attachments.map { it.size in 0..FILE_SIZE_LIMIT }

    fun addAttachment(attachment: AttachmentFile) {
        val currentFiles = attachments.value ?: arrayListOf()
        attachments.offer(currentFiles.apply { add(attachment) })
    }

    fun removeAttachment(file: AttachmentFile) = attachments.value?.let {
        it.remove(file)
        attachments.offer(it)
    }

    companion object {
        const val FILE_SIZE_LIMIT = 5
    }
}
