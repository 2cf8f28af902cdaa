package com.cysanex.bank.lastops

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import com.cysanex.bank.R
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Last operations of the demo passbook (A4), opened from its hub: list, search panel, filter and sort. */
@RunWith(RobolectricTestRunner::class)
class LastOpsJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun openPassbookOperations(): LastOpsActivity {
        val hub = DemoSession.hub("Compte sur livret")
        return DemoSession.tap(hub, hub.getString(R.string.hub_layout_all_operations)) as LastOpsActivity
    }

    /** The list's own controls (the activity's search panel reuses the same ids). */
    private fun <V : View> listView(activity: LastOpsActivity, id: Int): V =
        activity.supportFragmentManager.findFragmentById(R.id.lastopcecp_frame)!!.requireView().findViewById(id)

    private fun operationTitles(activity: LastOpsActivity) =
        DemoSession.texts(activity).filter { it.startsWith("Versement") }

    @Test
    fun a4_searchPanelFiltersAndSortsThePassbookOperations() {
        val activity = openPassbookOperations()
        assertEquals(listOf("Versement libre", "Versement programme"), operationTitles(activity).sorted())

        // The search panel opens from the menu; its sort field lists the sorts and applies the one picked
        shadowOf(activity).clickMenuItem(R.id.menu_action_search_last_op_activity)
        val sort = activity.findViewById<AutoCompleteTextView>(R.id.lastOpsSortAutoComplete)
        sort.showDropDown()
        assertTrue(sort.isPopupShowing)
        sort.listSelection = OperationSortType.MONTANT_UP.ordinal
        sort.performCompletion()
        assertEquals(listOf("Versement programme", "Versement libre"), operationTitles(activity))

        // The filter ignores case; a filter that matches nothing says so
        activity.findViewById<EditText>(R.id.lastOpsFilterInputEditText).setText("LIBRE")
        assertEquals(listOf("Versement libre"), operationTitles(activity))
        activity.findViewById<EditText>(R.id.lastOpsFilterInputEditText).setText("loyer")
        assertTrue(DemoSession.texts(activity).contains(activity.getString(R.string.last_ops_empty)))
    }

    @Test
    fun sortByAmountOrTitleReordersTheOperations() {
        val activity = openPassbookOperations()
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
