package com.cysanex.bank.lastops

import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Last operations of a demo savings account (A4): list, title filter and sort. */
@RunWith(RobolectricTestRunner::class)
class LastOpsJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /** The extras the savings hubs send for the demo passbook (CSL). */
    private fun openPassbookOperations(): LastOpsActivity {
        DemoSession.open()
        return AppTestHarness.start(
            LastOpsActivity::class.java,
            Intent(AppTestHarness.app, LastOpsActivity::class.java)
                .putExtras(bundleOf("ACCOUNT_NUMBER" to "63323582007", "ACCOUNT_PRODUCT_TYPE" to "CSL"))
        )
    }

    /** The list's own controls (the activity's top sheet reuses the same ids). */
    private fun <V : android.view.View> listView(activity: LastOpsActivity, id: Int): V =
        activity.supportFragmentManager.findFragmentById(R.id.lastopcecp_frame)!!.requireView().findViewById(id)

    private fun operationTitles(activity: LastOpsActivity) =
        DemoSession.shownTexts(activity).filter { it.startsWith("Versement") }

    @Test
    fun a4_passbookOperationsAreListedThenFilteredByTitle() {
        val activity = openPassbookOperations()
        assertEquals(listOf("Versement libre", "Versement programme"), operationTitles(activity).sorted())

        // The filter ignores case
        listView<EditText>(activity, R.id.lastOpsFilterInput).setText("LIBRE")
        assertEquals(listOf("Versement libre"), operationTitles(activity))
    }

    @Test
    fun theScreensFilterPanelFiltersTheList() {
        val activity = openPassbookOperations()
        DemoSession.shownTexts(activity)
        activity.findViewById<EditText>(R.id.lastOpsFilterInputEditText).setText("programme")
        assertEquals(listOf("Versement programme"), operationTitles(activity))
    }

    @Test
    fun sortByAmountOrTitleReordersTheOperations() {
        val activity = openPassbookOperations()
        DemoSession.shownTexts(activity)
        val sort = listView<Spinner>(activity, R.id.lastOpsSortInput)

        // Demo operations: "Versement programme" 150 €, "Versement libre" 300 €
        sort.setSelection(OperationSortType.MONTANT_UP.ordinal)
        assertEquals(listOf("Versement programme", "Versement libre"), operationTitles(activity))
        sort.setSelection(OperationSortType.MONTANT_DOWN.ordinal)
        assertEquals(listOf("Versement libre", "Versement programme"), operationTitles(activity))
        sort.setSelection(OperationSortType.OPERATIONS_Z.ordinal)
        assertEquals(listOf("Versement programme", "Versement libre"), operationTitles(activity))
    }
}
