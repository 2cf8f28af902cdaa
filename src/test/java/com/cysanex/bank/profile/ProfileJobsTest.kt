/*
 * Drives NewProfileActivity from the dashboard header's profile icon: profile opens it and waits
 * for the customer's last name, tapRow taps a list row by its section tag, and destination reads
 * the navigation graph's current fragment, which most checks compare. Demo tests start from
 * AppTestHarness.demoDashboard; real-login tests pass StandardSession.dashboard after restarting
 * StandInServers and stop them in finally. The secure-key step is answered with
 * SecureKeyJobsTest.typePin and its result handed back with receiveResult. The address form is
 * reached by navigating to its destination, and the biometrics tests hold an ActivityController to
 * pause or recreate the page.
 */
package com.cysanex.bank.profile

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.biometrics.model.BiometricState
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.mfa.SecureKeyJobsTest
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import com.galneria.ui.components.inputs.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/**
 * Profile hub, contact details, postal address, communication preferences, consents
 * and biometric login, for the demo customer: from the launcher, "Démo", then the dashboard
 * header's profile icon; the contact details' change confirmed with the secure key after a real login.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * JUnit runs the reset after every test, passed or failed.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    /**
     * The default argument builds a demo dashboard only when no dashboard is passed, so real-login
     * tests give their own.
     */
    private fun profile(dashboard: Activity = AppTestHarness.demoDashboard()): NewProfileActivity {
        dashboard.findViewById<View>(R.id.profil).performClick()
        val screen = AppTestHarness.follow(dashboard) as NewProfileActivity
        // Waits until the last name is filled, which shows the customer data has arrived; the
        // wait's own result is not checked, so a timeout here shows up as a failed check in the
        // caller.
        AppTestHarness.idleUntil { screen.findViewById<TextView>(ViewIds.editing_profil_lastname)?.text?.isNotBlank() == true }
        return screen
    }

    /** Taps the row of [list] tagged with its profile section (ProfileAdapter tags each row so). */
    private fun NewProfileActivity.tapRow(list: Int, section: String) {
        // findViewWithTag searches only the rows the RecyclerView has laid out, so a row not bound
        // yet gives null.
        val row = findViewById<RecyclerView>(list).findViewWithTag<View>(section)
        // Scrolled to first so that the row is on screen when tapped.
        AppTestHarness.scrollTo(row)
        AppTestHarness.tap(row)
    }

    /**
     * Null when the graph has no current destination; compared with destination ids from R.id.
     */
    private fun NewProfileActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun profileHubShowsTheDemoCustomerOnOneScreenWithoutPopin() {
        val screen = profile()
        val rows = screen.findViewById<RecyclerView>(ViewIds.recyclerViewProfil)
        val lastName = screen.findViewById<TextView>(ViewIds.editing_profil_lastname)
        assertEquals("MARTIN", lastName.text.toString())
        // The first name beside the last name, both inside the screen's margin.
        assertTrue(screen.findViewById<TextView>(ViewIds.editing_profil_firstname).left > lastName.right)
        assertEquals(6, rows.childCount)
        // Each of the six rows is under a third of the list's height, so the rows stay compact.
        assertTrue((0 until rows.childCount).all { rows.getChildAt(it).height < rows.height / 3 })
        // The last name's x position in the window is above 0, so it is not stuck to the left
        // edge.
        assertTrue(IntArray(2).also(lastName::getLocationInWindow)[0] > 0)
        // Every dialog shown so far is closed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun aNewEmailGoesToTheSecureKeyStepWhichDemoModeCannotAnswer() {
        val screen = profile()
        screen.tapRow(ViewIds.recyclerViewProfil, "PERSONNAL_INFO")
        // Once loaded the contact list has four rows; row 1 is the e-mail row clicked next.
        AppTestHarness.idleUntil { (screen.findViewById<RecyclerView>(R.id.recyclerViewEditingProfil)?.childCount ?: 0) == 4 }
        screen.findViewById<RecyclerView>(R.id.recyclerViewEditingProfil).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val input = screen.findViewById<TextInputView>(ViewIds.editing_textinput)

        // An address with nothing after @ is refused: validating keeps the e-mail edit fragment.
        input.setText("camille.martin@")
        screen.findViewById<View>(ViewIds.editing_btn_valider).performClick()
        assertEquals(R.id.editingProfileNumEmailFragment, screen.destination())

        // A well-formed address moves on to the secure-key step; in demo mode that step cannot be
        // answered, so the flow returns to the info fragment with the error banner.
        input.setText("camille.new@example.com")
        screen.findViewById<View>(ViewIds.editing_btn_valider).performClick()
        assertTrue(AppTestHarness.idleUntil { screen.destination() == R.id.profileInfoFragment })
        assertEquals(screen.getString(R.string.editing_profile_banner_error), screen.findViewById<TextView>(R.id.bannerTextView).text.toString())
        // The banner slides in under the toolbar, not over it.
        assertTrue(screen.findViewById<View>(R.id.banner).top >= screen.findViewById<View>(R.id.toolbar).bottom)
    }

    /** After a real login (the stand-in servers): a new mobile number, Valider, the secure key; the list shows it. */
    @Test
    fun aNewMobileNumberConfirmedWithTheSecureKeyIsShownWithItsBanner() {
        // Stopped before being started, so servers left by an earlier test are replaced; finally
        // stops them whatever the outcome.
        StandInServers.stop()
        StandInServers.start()
        try {
            val screen = profile(StandardSession.dashboard())
            screen.tapRow(ViewIds.recyclerViewProfil, "PERSONNAL_INFO")
            val contacts = { screen.findViewById<RecyclerView>(R.id.recyclerViewEditingProfil) }
            assertTrue(AppTestHarness.idleUntil { (contacts()?.childCount ?: 0) == 4 })
            // Row 0 of the four contact rows is the mobile number in this test.
            contacts().getChildAt(0).performClick()
            ShadowLooper.idleMainLooper()
            screen.findViewById<TextInputView>(ViewIds.editing_textinput).setText("0611223344")
            screen.findViewById<View>(ViewIds.editing_btn_valider).performClick()

            // Validating a new number starts the secure-key screen, which follow opens so its pad
            // can be typed on.
            val secureKey = AppTestHarness.follow(screen)!!
            SecureKeyJobsTest.typePin(secureKey, SecureKeyJobsTest.PIN)
            assertTrue(AppTestHarness.idleUntil { secureKey.isFinishing })
            // The profile screen gets the secure key's result by hand: receiveResult passes it the
            // finished screen's intent, result code and result data.
            shadowOf(screen).receiveResult(secureKey.intent, shadowOf(secureKey).resultCode, shadowOf(secureKey).resultIntent)

            val banner = screen.getString(R.string.editing_profile_banner_mobile, "cam…@example.com")
            assertTrue(AppTestHarness.idleUntil { screen.findViewById<TextView>(R.id.bannerTextView).text.toString() == banner })
            // The new number shows with its middle digits masked once the list reloads.
            assertTrue(AppTestHarness.idleUntil { "06 11 •• •• 44" in AppTestHarness.texts(screen) })
        } finally {
            StandInServers.stop()
        }
    }

    @Test
    fun postalAddressPageDownloadsTheChangeOfAddressLetter() {
        val screen = profile()
        screen.tapRow(ViewIds.recyclerViewProfil, "POSTAL_ADDRESS")
        // The screen's title becomes the address title, so the postal row opened the letter page.
        assertEquals(screen.getString(R.string.profil_address_title), screen.title.toString())

        val download = screen.findViewById<TextView>(R.id.profileAddressSimplifiedDownloadButton)
        assertEquals(screen.getString(R.string.profil_address_simplified_download), download.text.toString())
        download.performClick()

        // The shadow of the platform DownloadManager counts enqueued requests: exactly one, whose
        // URI ends with the letter's file name.
        val downloads = shadowOf(screen.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("changement_adresse_postale_modele_lettre.docx"))
        // The understand button returns to the profile choice destination.
        screen.findViewById<View>(R.id.profileAddressSimplifiedUnderstandButton).performClick()
        assertEquals(R.id.profileChoiceFragment, screen.destination())
    }

    /** Nothing in the app leads to the address form (the hub's row opens the letter page): its rules, reached by its destination. */
    private fun addressForm(destination: Int, status: EditingAddressStatus? = null): NewProfileActivity {
        val screen = profile()
        // Navigates the nav host straight to the destination; a given status travels as the
        // Residentstatus argument, and a null status gives no arguments.
        screen.findNavController(R.id.nav_host_fragment).navigate(destination, status?.let { bundleOf("Residentstatus" to it) })
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun aFrenchAddressLikeTheFiscalOneOpensTheResidentForm() {
        val screen = addressForm(R.id.profilAddressFragment)
        // The French address list shows two rows; row 0 is then clicked.
        assertTrue(AppTestHarness.idleUntil { screen.findViewById<RecyclerView>(ViewIds.recyclerPostalFrance)?.childCount == 2 })

        screen.findViewById<RecyclerView>(ViewIds.recyclerPostalFrance).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.profilAddressEditingFragment, screen.destination())
        // The button's resident label shows the form opened for a resident.
        assertEquals(screen.getString(R.string.profil_address_information_title_button_resident),
            screen.findViewById<Button>(R.id.profile_address_btn_valider).text.toString())
    }

    private fun filledResidentAddressForm(): NewProfileActivity {
        // RESIDENT_FISCAL with street, postal code and city all filled, so the validate button is
        // enabled for the send tests.
        val screen = addressForm(R.id.profilAddressEditingFragment, EditingAddressStatus.RESIDENT_FISCAL)
        screen.findViewById<EditText>(R.id.profil_address_address).setText("12 rue des Lilas")
        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("75001")
        screen.findViewById<EditText>(R.id.profil_address_city).setText("PARIS")
        return screen
    }

    /** Demo data holds no secure-key answers, so in demo mode a new address ends on the error banner. */
    @Test
    fun aNewAddressThatCannotBeConfirmedShowsTheErrorBanner() {
        val screen = filledResidentAddressForm()

        screen.findViewById<Button>(R.id.profile_address_btn_valider).performClick()

        assertTrue(AppTestHarness.idleUntil {
            screen.findViewById<TextView>(R.id.bannerTextView).text.toString() == screen.getString(R.string.editing_profile_banner_error)
        })
        // No activity is started: the secure-key screen is not reached in demo mode.
        assertNull(AppTestHarness.nextStarted(screen))
    }

    /** Sent again after that error banner, the address gets the banner again. */
    @Test
    fun aNewAddressCanBeSentAgainAfterItsErrorBanner() {
        val screen = filledResidentAddressForm()
        val bannerText = screen.findViewById<TextView>(R.id.bannerTextView)
        val error = screen.getString(R.string.editing_profile_banner_error)

        repeat(2) {
            // The banner's text stays after the banner: emptied, it shows that this send gets its own.
            bannerText.text = ""
            screen.findViewById<Button>(R.id.profile_address_btn_valider).performClick()
            // The message names the send, 1 or 2, so a failure tells which send missed its banner.
            assertTrue("send ${it + 1}", AppTestHarness.idleUntil { bannerText.text.toString() == error })
        }
    }

    @Test
    fun addressNeedsStreetPostalCodeAndCityAndOnlyANonFiscalOneShowsTheNotice() {
        val screen = addressForm(R.id.profilAddressEditingFragment, EditingAddressStatus.RESIDENT_FISCAL)
        val validate = screen.findViewById<Button>(R.id.profile_address_btn_valider)
        // For a fiscal resident the notice is hidden from the start.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.text_info).visibility)
        screen.findViewById<EditText>(R.id.profil_address_address).setText("12 rue des Lilas")
        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("75001")
        // With street and postal code but no city the button stays disabled; the city enables it
        // and an emptied postal code disables it again, so all three fields are needed.
        assertFalse(validate.isEnabled)
        screen.findViewById<EditText>(R.id.profil_address_city).setText("PARIS")
        assertTrue(validate.isEnabled)
        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("")
        assertFalse(validate.isEnabled)

        // The same destination opened with RESIDENT_UNFISCAL shows the notice.
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.profilAddressEditingFragment,
            bundleOf("Residentstatus" to EditingAddressStatus.RESIDENT_UNFISCAL))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.text_info).visibility)
    }

    private fun communicationPreferences(dashboard: Activity = AppTestHarness.demoDashboard()): NewProfileActivity {
        val screen = profile(dashboard)
        screen.tapRow(ViewIds.recyclerViewProfil, "CONSENT")
        // The communication preferences row is reached through the consent page's own list.
        screen.tapRow(R.id.recyclerViewProfil, "COMMUNICATION_PREF")
        // Waits until the preference adapter has items, so that choices can find its sections.
        assertTrue(AppTestHarness.idleUntil {
            (screen.findViewById<RecyclerView>(ViewIds.profil_preference_recycler)?.adapter?.itemCount ?: 0) > 0
        })
        return screen
    }

    /** The choice boxes of the preference list's [section] (0: the bank's offers, 1: the group's), scrolled to. */
    private fun NewProfileActivity.choices(section: Int): List<CheckBox> {
        val list = findViewById<RecyclerView>(ViewIds.profil_preference_recycler)
        // Scrolling to the section first makes its view holder bound;
        // findViewHolderForAdapterPosition gives null for an unbound position, which the !! would
        // fail on.
        list.scrollToPosition(section)
        ShadowLooper.idleMainLooper()
        // Collects every CheckBox in the item's view tree, depth first and in child order; that
        // order is the one the ticked lists are compared in.
        fun boxes(v: View): List<CheckBox> = if (v is CheckBox) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) } else emptyList()
        return boxes(list.findViewHolderForAdapterPosition(section)!!.itemView)
    }

    /**
     * Labels of the checked boxes in view order, for example SMS then E-mail when both are ticked.
     */
    private fun NewProfileActivity.ticked(section: Int) = choices(section).filter { it.isChecked }.map { it.text.toString() }

    /**
     * After a real login (the stand-in servers, which keep a choice per offer and channel): the bank's
     * SMS and the group's e-mail ticked by finger, "Enregistrer"; the consent page shows its banner, and the page
     * opened again shows the choices that the stand-in kept.
     */
    @Test
    fun communicationPreferencesAreSavedAndComeBackTicked() {
        StandInServers.stop()
        StandInServers.start()
        try {
            val screen = communicationPreferences(StandardSession.dashboard())
            assertEquals(screen.getString(R.string.preference_com_title_header), screen.title.toString())
            // Before any change only E-mail is ticked among the bank's offers, as the server keeps
            // it.
            assertEquals(listOf("E-mail"), screen.ticked(0))
            // Scrolled into view and tapped like a finger, rather than set by code, so the box's
            // own click handling runs.
            screen.choices(0).first { it.text.toString() == "SMS" }.let { AppTestHarness.scrollTo(it); AppTestHarness.tap(it) }
            screen.choices(1).first { it.text.toString() == "E-mail" }.let { AppTestHarness.scrollTo(it); AppTestHarness.tap(it) }
            val save = screen.findViewById<Button>(ViewIds.register_pref)
            AppTestHarness.scrollTo(save)
            AppTestHarness.tap(save)

            // Saving leaves for the consent fragment, where the banner is read.
            assertTrue(AppTestHarness.idleUntil { screen.destination() == R.id.profilConsentFragment })
            assertEquals(screen.getString(R.string.editing_profil_banner_prefcom, "cam…@example.com"),
                screen.findViewById<TextView>(R.id.bannerTextView).text.toString())
            screen.tapRow(R.id.recyclerViewProfil, "COMMUNICATION_PREF")
            // The page is opened again and waited on until its bank section has ticks, since the
            // choices come back from the server.
            assertTrue(AppTestHarness.idleUntil { screen.destination() == R.id.communicationPreferenceFragment && screen.ticked(0).isNotEmpty() })
            // The bank's section now has SMS before E-mail in view order, and the group's section
            // has E-mail.
            assertEquals(listOf("SMS", "E-mail"), screen.ticked(0))
            assertEquals(listOf("E-mail"), screen.ticked(1))
        } finally {
            StandInServers.stop()
        }
    }

    @Test
    fun leavingWithAChangedPreferenceAsksToSaveIt() {
        val screen = communicationPreferences()
        // The wait's result is not checked: if the box never shows, findViewById below gives null
        // and the test fails there.
        AppTestHarness.idleUntil(1_000) { screen.findViewById<CheckBox>(R.id.preference_item_checkbox) != null }
        // toggle flips the first preference box found, which is enough for the page to count as
        // changed.
        screen.findViewById<CheckBox>(R.id.preference_item_checkbox).toggle()

        // Back goes through the dispatcher as a back press would; the page stays on the
        // preferences and the save popin shows instead.
        screen.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.communicationPreferenceFragment, screen.destination())
        assertEquals(screen.getString(R.string.popin_preference_com_register_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popin_title).text.toString())
    }

    @Test
    fun collectedDataOpensTheConsentPreferenceCenter() {
        val screen = profile()
        screen.tapRow(ViewIds.recyclerViewProfil, "CONSENT")
        screen.tapRow(R.id.recyclerViewProfil, "COLLECTED_DATA")
        // The latest dialog is up, and its window's texts hold the privacy preferences title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(AppTestHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Préférences de confidentialité"))
    }

    @Test
    fun switchingBiometricsOnTakesTheSecretCodeThenAsksForTheFingerprint() {
        val screen = profile()
        screen.tapRow(ViewIds.recyclerViewProfil, "BIOMETRICS")
        val switch = screen.findViewById<SwitchCompat>(R.id.biometricsSwitch)
        assertEquals(screen.getString(R.string.profil_biometrics_switch), switch.text.toString())
        assertTrue(screen.getString(R.string.profil_biometrics_info_title) in AppTestHarness.texts(screen))
        // Setting isChecked runs the switch's change handling, which opens the bottom sheet asking
        // for the secret code.
        switch.isChecked = true
        ShadowLooper.idleMainLooper()
        // single fails the test unless exactly one bottom sheet fragment is attached.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ProfileBiometricsBottomSheet>().single().requireView()
        // The sheet says what to type and shows its whole pad on the screen (320x470dp).
        assertTrue(screen.getString(R.string.profil_biometrics_sheet_instruction) in AppTestHarness.texts(sheet))
        val pad = sheet.findViewById<View>(R.id.bottomSheetKeyboard)
        // The sheet's top is at or below the window's top and the pad's bottom within the root
        // view's height, so the whole pad is on screen.
        assertTrue(IntArray(2).also(sheet::getLocationInWindow)[1] >= 0)
        assertTrue(IntArray(2).also(pad::getLocationInWindow)[1] + pad.height <= sheet.rootView.height)

        // 123456 is typed as the secret code and validated; the sheet must then be gone.
        AppTestHarness.typeCode(pad, "123456")
        AppTestHarness.tap(sheet.findViewById(R.id.bottomSheetPasswordValidateButton))

        assertTrue(AppTestHarness.idleUntil { screen.supportFragmentManager.fragments.none { it is ProfileBiometricsBottomSheet } })
        // This tag is the one androidx.biometric gives its fragment, so finding it shows the
        // fingerprint prompt was asked for.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null)
    }

    /** The biometrics page from the demo dashboard's profile, with its screen's controller (the home key, the device's turns). */
    private fun biometricsPage(): ActivityController<NewProfileActivity> {
        val dashboard = AppTestHarness.demoDashboard()
        dashboard.findViewById<View>(R.id.profil).performClick()
        // Built with Robolectric.buildActivity from the dashboard's started intent, so the test
        // holds the controller that drives the page's lifecycle.
        val page = Robolectric.buildActivity(NewProfileActivity::class.java, AppTestHarness.nextStarted(dashboard)).setup()
        AppTestHarness.idleUntil { page.get().findViewById<TextView>(ViewIds.editing_profil_lastname)?.text?.isNotBlank() == true }
        page.get().tapRow(ViewIds.recyclerViewProfil, "BIOMETRICS")
        return page
    }

    /** Back from the home screen, the switch still shows the state: the secret code sheet left with back turns it off. */
    @Test
    fun afterTheHomeKeyTheSwitchGoesOffWhenTheSecretCodeSheetIsLeft() {
        val page = biometricsPage()
        // pause, stop, restart, start and resume: the lifecycle the page goes through when the
        // home key is pressed and the app is opened again.
        page.pause().stop().restart().start().resume()
        // The condition never holds, so the looper idles for the whole limit and pending work
        // runs.
        AppTestHarness.idleUntil(500) { false }
        val switch = page.get().findViewById<SwitchCompat>(R.id.biometricsSwitch)
        AppTestHarness.tap(switch)
        // Back on the sheet's own dialog, as a back press while it shows; the switch must then
        // read off.
        page.get().supportFragmentManager.fragments.filterIsInstance<ProfileBiometricsBottomSheet>().single().dialog!!.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(switch.isChecked)
    }

    /** The device turns while the secret code sheet shows: the sheet, made again without its handlers, goes away, and the switch shows off. */
    @Test
    fun theSecretCodeSheetGoesAwayAndTheSwitchIsOffWhenTheScreenTurns() {
        val page = biometricsPage()
        AppTestHarness.tap(page.get().findViewById(R.id.biometricsSwitch))
        assertTrue(page.get().getString(R.string.profil_biometrics_sheet_instruction) in AppTestHarness.dialogTexts())
        // recreate rebuilds the activity as a device turn does; the sheet made again must be
        // dismissed.
        page.recreate()
        AppTestHarness.idleUntil(500) { false }
        // No dialog text remains after the page is rebuilt.
        assertEquals(emptyList<String>(), AppTestHarness.dialogTexts())
        assertFalse(page.get().findViewById<SwitchCompat>(R.id.biometricsSwitch).isChecked)
    }

    @Test
    fun turningBiometricsOffForgetsOnlyThatCustomersCredentials() {
        AppTestHarness.demoLogin()
        val prefs: SharedPrefsStore = GlobalContext.get().koin.get()
        val service: BiometricCryptoService = GlobalContext.get().koin.get()
        // A stored biometric state for the internet id other, with one-byte arrays in its two byte
        // fields.
        prefs.biometricState = BiometricState("other", Date(), byteArrayOf(1), byteArrayOf(2))

        // Clearing for a different id leaves the state, so clearStoredDataFor removes only the
        // state whose internetId matches.
        service.clearStoredDataFor("someone else")
        assertEquals("other", prefs.biometricState?.internetId)

        service.clearStoredDataFor("other")
        // With the matching id the stored state is removed.
        assertNull(prefs.biometricState)
    }

    @Test
    fun theSecretCodeCannotBeChangedInDemoMode() {
        val screen = profile()
        screen.tapRow(ViewIds.recyclerViewProfil, "CODE_SECRET")
        // The demo mode message is the latest dialog's first text, and no activity is started.
        assertEquals(screen.getString(R.string.mode_demo_error), AppTestHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView).first())
        assertNull(AppTestHarness.nextStarted(screen))
    }
}
