package com.cysanex.bank.lastops

import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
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
import java.time.Duration

/** Last operations of the demo passbook, opened from its hub: list, search panel, filter and sort. */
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
    fun searchPanelFiltersAndSortsThePassbookOperations() {
        val activity = openPassbookOperations()
        assertEquals(listOf("Versement libre", "Versement programme"), operationTitles(activity).sorted())

        // The search panel opens from the menu; its filter ignores case; a filter that matches nothing says so
        shadowOf(activity).clickMenuItem(R.id.menu_action_search_last_op_activity)
        activity.findViewById<EditText>(R.id.lastOpsFilterInputEditText).setText("LIBRE")
        assertEquals(listOf("Versement libre"), operationTitles(activity))
        activity.findViewById<EditText>(R.id.lastOpsFilterInputEditText).setText("loyer")
        assertTrue(DemoSession.texts(activity).contains(activity.getString(R.string.last_ops_empty)))
    }

    @Test
    fun aSortPickedByFingerInTheCardSearchPanelApplies() {
        val dashboard = DemoSession.dashboard()
        val hub = DemoSession.tap(dashboard, dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount))
        val activity = DemoSession.tap(hub, hub.getString(R.string.hub_layout_all_operations)) as LastOpsActivity
        // The card account's search panel shows its sort field: a tap opens the list of sorts, a tap on a row picks it
        shadowOf(activity).clickMenuItem(R.id.menu_action_search_last_op_activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the panel slides down
        val sort = activity.findViewById<AutoCompleteTextView>(R.id.lastOpsSortAutoComplete)
        AppTestHarness.tap(sort)
        assertTrue(sort.isPopupShowing)
        // (the finger first scrolls the list so that the row shows whole)
        val rows = AppTestHarness.dropDownRows(sort)
        AppTestHarness.scrollTo(rows.getChildAt(OperationSortType.MONTANT_DOWN.ordinal))
        AppTestHarness.tap(rows.getChildAt(OperationSortType.MONTANT_DOWN.ordinal - rows.firstVisiblePosition))
        // The list view takes the click once the row's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
        assertEquals(activity.getString(OperationSortType.MONTANT_DOWN.labelResource), sort.text.toString())
        // The title shows whole beside the menu's two actions
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.lastOpToolbar)
        val title = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.TextView && it.text == toolbar.title } as android.widget.TextView
        assertEquals(0, title.layout.getEllipsisCount(0))
        // Demo card operations: "Prelevement mensualite" + 60 €, "Carrefour market paris" - 42,15 €, "Carrefour evry" - 86,40 €
        val labels = listOf("Prelevement mensualite", "Carrefour market paris", "Carrefour evry")
        assertEquals(labels, DemoSession.texts(activity).filter { it in labels })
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
