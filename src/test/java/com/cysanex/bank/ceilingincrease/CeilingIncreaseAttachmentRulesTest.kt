/*
 * Checks the attachment step of a ceiling-increase request in two ways: through the view model's
 * canContinue stream as files are added and removed, and through an AttachmentsView laid out under
 * Robolectric. The first test drives only the view model. The second hosts the view in a bare
 * Activity and measures and lays it out by hand, so the list rows get real positions that can be
 * compared.
 */
package com.cysanex.bank.ceilingincrease

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.cysanex.bank.ceilingincrease.attachment.CeilingIncreaseAttachmentViewModel
import com.galneria.ui.components.attachments.AttachmentsView
import com.galneria.ui.components.attachments.models.AttachmentFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The attachment step of a ceiling increase: exactly two supporting files are required, and both show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CeilingIncreaseAttachmentRulesTest {

    @Test
    fun continuingNeedsExactlyTwoFiles() {
        val viewModel = CeilingIncreaseAttachmentViewModel()
        // Subscribing before any change makes the recorded values begin with the current one, so
        // the first value is the empty-list state.
        val continues = viewModel.canContinue.test()
        val first = AttachmentFile("bulletin.pdf", "bulletin.pdf", 0, Uri.parse("content://files/1"), "1.0", "application/pdf")
        viewModel.addAttachment(first)
        viewModel.addAttachment(AttachmentFile("avis.pdf", "avis.pdf", 0, Uri.parse("content://files/2"), "1.0", "application/pdf"))
        viewModel.removeAttachment(first)
        // Traced step by step: false at subscription, false with one file, true once the second
        // file makes two, and false again when removing the first leaves one.
        continues.assertValues(false, false, true, false)
        assertEquals(1, viewModel.getAttachmentList().size)
    }

    @Test
    fun bothAttachedFilesShowOneBelowTheOther() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attachments = AttachmentsView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(attachments)
        attachments.setFiles(arrayListOf(
            AttachmentFile("bulletin.pdf", "bulletin.pdf", 0, Uri.parse("content://files/1"), "1.0", "application/pdf"),
            AttachmentFile("avis.pdf", "avis.pdf", 0, Uri.parse("content://files/2"), "1.0", "application/pdf")))
        // The width is fixed at exactly 480 and the height is capped at 800. The view's measured
        // height then drives the layout call on the next line, which gives the RecyclerView its
        // child rows.
        attachments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        attachments.layout(0, 0, 480, attachments.measuredHeight)
        // Children 0 and 1 of the RecyclerView are the two rows in display order.
        val rows = (0 until 2).map { attachments.findViewById<androidx.recyclerview.widget.RecyclerView>(com.cysanex.bank.R.id.fileRecyclerView).getChildAt(it) }
        assertEquals(listOf("bulletin.pdf", "avis.pdf"), rows.map { it.findViewById<TextView>(com.cysanex.bank.R.id.fileTextView).text.toString() })
        // The second row starts at or below the first row's bottom and ends inside the view, so
        // the rows are stacked and neither is cut off.
        assertTrue(rows[1].top >= rows[0].bottom && rows[1].bottom <= attachments.height)
    }
}
