/*
 * Robolectric tests of the PASS offers screen in demo mode. On a phone the screen is reached from
 * the demo dashboard's side drawer, through AppTestHarness, as a user would reach it. The phone
 * class has one setup for both its tests: it waits until the offers list has loaded, then leaves
 * screen and list set. The tablet class starts the activity directly under a large landscape
 * configuration and checks only its carousel's item count. Both classes reset the harness after
 * each test, and the phone class also sets the application's sessionFlag back to false.
 */
package com.cysanex.bank.offrespass

import android.view.View
import android.widget.ListView
import android.widget.Spinner
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.offers.OfferPass
import com.cysanex.bank.offrespass.fragments.ListOffresPassFragment
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** PASS offers from the launcher in demo mode, on a phone. */
@RunWith(RobolectricTestRunner::class)
class OffresPassJobsTest {

    /**
     * Set by openOffers before each test.
     */
    private lateinit var screen: OffresPassActivity
    private lateinit var list: ListView

    /** From the launcher: the demo dashboard's side drawer, "Offres PASS". */
    @Before
    fun openOffers() {
        val dashboard = AppTestHarness.demoDashboard()
        // The condition never holds, so this idles through the whole 1500 ms before going on.
        AppTestHarness.idleUntil(1500) { false }
        // Drains the activities started so far, so follow below returns the one that the drawer
        // item opens.
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        dashboard.findViewById<View>(R.id.menu_mobile_offres_pass).performClick()
        screen = AppTestHarness.follow(dashboard) as OffresPassActivity
        list = screen.findViewById(R.id.lvOffresPassList)
        // More than 2 entries: the two demo offers plus the list's footer, which shownOffers
        // leaves out.
        assertTrue(AppTestHarness.idleUntil { list.adapter.count > 2 })
    }

    @After
    fun tearDown() {
        CarrefourBankApplication.sessionFlag = false
        AppTestHarness.reset()
    }

    /**
     * Subtracting footerViewsCount leaves only the offer rows, each of which is an OfferPass.
     */
    private fun shownOffers() = (0 until list.adapter.count - list.footerViewsCount)
        .map { (list.adapter.getItem(it) as OfferPass).title }

    @Test
    fun demoOffersAreListedAndATapOpensThatOffersDetails() {
        assertEquals(listOf("Offre Pass Courses", "Paiement en plusieurs fois"), shownOffers())

        // A finger on the second offer's row (the list takes the tap as a click once the row's press has shown).
        AppTestHarness.tap(list.getChildAt(1))
        // Lets 200 ms of the main loop pass, so the press turns into a click before the started
        // activity is followed.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val details = AppTestHarness.follow(screen)!!
        assertEquals(DetailsOffresPassActivity::class.java, details.javaClass)
        AppTestHarness.idleUntil(500) { false }
        // The offer's title, its text blocks (cut from the offer's <h2>/<p> content) and its conditions' toggle.
        assertTrue(AppTestHarness.texts(details).containsAll(listOf("Paiement en plusieurs fois", "Payez en plusieurs fois",
            "Payez en 3 ou 4 fois vos achats.", details.getString(R.string.offres_pass_details_conditions))))
    }

    @Test
    fun categoriesAreSortedUnderTheFilterLabelAndFilteringIgnoresCase() {
        val spinner = screen.findViewById<Spinner>(R.id.spinnerSelectCateg)
        val entries = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) }
        assertEquals(listOf(screen.getString(R.string.offres_pass_spinner_header_text), "courses", "credit"), entries)

        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<ListOffresPassFragment>().single()
        // "CREDIT" in capitals still matches the lower-case category "credit", and 2 is that
        // entry's index in the spinner.
        fragment.filterByCategory("CREDIT", 2)
        assertEquals(listOf("Paiement en plusieurs fois"), shownOffers())
        // The header label at position 0 lifts the filter, and both offers are shown again.
        fragment.filterByCategory(entries[0] as String, 0)
        assertEquals(2, shownOffers().size)
    }
}

/** The same offers on a tablet, in the carousel. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "sw720dp-land")
class OffresPassTabletTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun theTabletCarouselShowsTheDemoOffers() {
        AppTestHarness.demoMode(true)
        // Under sw720dp-land the tablet resources apply, and the screen shows its offers in the
        // TwoWayView lvItems.
        val screen = AppTestHarness.start(OffresPassActivity::class.java)
        val carousel = screen.findViewById<org.lucasr.twowayview.TwoWayView>(R.id.lvItems)
        // The adapter may still be null before the offers load; it counts as 0 until then.
        assertTrue(AppTestHarness.idleUntil { (carousel.adapter?.count ?: 0) >= 2 })
    }
}
