package com.cysanex.bank.ceilingincrease

import android.net.Uri
import com.cysanex.bank.ceilingincrease.attachment.CeilingIncreaseAttachmentViewModel
import com.galneria.ui.components.attachments.models.AttachmentFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The attachment step of a ceiling increase (C4): exactly two supporting files are required. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CeilingIncreaseAttachmentRulesTest {

    @Test
    fun continuingNeedsExactlyTwoFiles() {
        val viewModel = CeilingIncreaseAttachmentViewModel()
        val continues = viewModel.canContinue.test()
        val first = AttachmentFile("bulletin.pdf", "bulletin.pdf", 0, Uri.parse("content://files/1"), "1.0", "application/pdf")
        viewModel.addAttachment(first)
        viewModel.addAttachment(AttachmentFile("avis.pdf", "avis.pdf", 0, Uri.parse("content://files/2"), "1.0", "application/pdf"))
        viewModel.removeAttachment(first)
        continues.assertValues(false, false, true, false)
        assertEquals(1, viewModel.getAttachmentList().size)
    }
}
