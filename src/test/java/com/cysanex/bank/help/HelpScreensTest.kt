package com.cysanex.bank.help

import android.Manifest
import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.contactaide.ContactAideActivity
import com.cysanex.bank.home.FirstConnexionActivity
import com.cysanex.bank.modebouchon.ModeBouchonActivity
import com.cysanex.bank.rdvagency.RdvAgencyActivity
import com.cysanex.bank.rdvphone.RdvPhoneActivity
import com.cysanex.bank.storelocator.StoreLocatorActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Help hub, FAQ, emergency numbers and card blocking by phone, useful numbers, letter,
 * legal information, appointment and store locator, from the landing page's "Aide et
 * services"; and the help screens nothing starts.
 */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun helpHub(): Activity {
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<View>(ViewIds.homeHelpButton).performClick()
        return AppTestHarness.follow(prehome)!!.also { ShadowLooper.idleMainLooper() }
    }

    /** Taps the help hub's row [id] and opens the screen it starts. */
    private fun fromHub(id: Int): Activity {
        val hub = helpHub()
        hub.findViewById<View>(id).performClick()
        return AppTestHarness.follow(hub)!!.also { ShadowLooper.idleMainLooper() }
    }

    /** Taps [button], answers "Appeler" in the call dialog and gives the number the phone is asked to call. */
    private fun call(screen: Activity, button: Int): String {
        screen.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val shown = AppTestHarness.texts(dialog.window!!.decorView).first()
        dialog.findViewById<View>(android.R.id.button1).performClick()
        ShadowLooper.idleMainLooper()
        return shown + " -> " + AppTestHarness.nextStarted(screen)!!.dataString
    }

    @Test
    fun helpHubShowsTheAssistanceFragment() {
        val hub = helpHub()
        assertTrue((hub as HelpAssistanceActivity).supportFragmentManager.findFragmentById(R.id.contact_et_aide_frame) is AssistFragment)
    }

    /** The FAQ row, the hub's first, opens with a finger's tap (it lies below the toolbar). */
    @Test
    fun faqAndLegalPagesLoadTheirAddressInTheWebView() {
        val hub = helpHub()
        AppTestHarness.tap(hub.findViewById(R.id.faq_questions_reponses))
        val faq = AppTestHarness.follow(hub)!!
        assertEquals(faq.getString(R.string.faq), shadowOf(faq.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val legal = fromHub(R.id.legal_information)
        assertEquals(legal.getString(R.string.information), shadowOf(legal.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun emergencyAndCardBlockingButtonsCallTheServiceNumbersTheyShow() {
        shadowOf(AppTestHarness.app).grantPermissions(Manifest.permission.CALL_PHONE)
        val emergency = fromHub(R.id.emergency_service)
        assertEquals("+33 (0)1 99 00 00 54 -> tel:+33199000054",
            call(emergency, R.id.services_urgences_fragment_medical_assistance_phone_number2))

        emergency.findViewById<View>(R.id.services_urgences_fragment_phone_obstruction_button).performClick()
        val blocking = AppTestHarness.follow(emergency)!!
        assertEquals("01 99 00 00 50 -> tel:0199000050", call(blocking, R.id.activity_phone_obstruction_step1_phone_number1))
    }

    @Test
    fun usefulNumbersAndLetterScreensShowTheirContent() {
        assertNotNull(fromHub(R.id.useful_contacts).findViewById(R.id.useful_numbers_call_pass_conseil))
        assertNotNull(fromHub(R.id.send_mail).findViewById(R.id.envoyer_un_courrier_infobulle))
    }

    @Test
    fun agencyAppointmentOpensOnTheAgencyBookingPage() {
        val agency = fromHub(R.id.take_rdv) as RdvAgencyActivity
        assertEquals("https://portal.example/rendez-vous-agence", agency.baseUrl)
    }

    /** Any screen of the app builds the appointment intents (BaseActivity.openRdvAgency, openRdvPhone). */
    @Test
    fun appointmentPagesPassTheCustomerOnTheAddress() {
        val hub = fromHub(R.id.emergency_service) as BaseActivity
        hub.openRdvAgency("Martin", null, null, "042", null)
        val agency = AppTestHarness.open(AppTestHarness.nextStarted(hub)!!) as RdvAgencyActivity
        assertEquals("https://portal.example/rendez-vous-agence?nom=Martin&store_id=042", agency.baseUrl)

        // The phone callback page sends the number without spaces and skips an empty e-mail.
        hub.openRdvPhone("Le Goff", null, "", "06 12 34 56 78", null, null)
        val phone = AppTestHarness.open(AppTestHarness.nextStarted(hub)!!) as RdvPhoneActivity
        assertEquals("https://portal.example/assurance/web-call-back-securehttps?nom=Le+Goff&phone=0612345678", phone.baseUrl)
    }

    /** Robolectric has no Play services, so the locator shows only their error dialog (README, host's limits). */
    @Test
    fun storeLocatorWithoutPlayServicesShowsOnlyTheirErrorDialog() {
        val locator = fromHub(R.id.find_agency) as StoreLocatorActivity
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(locator.myAgencyView)
    }

    @Test
    fun screensWithoutLauncherStillOpen() {
        val contact = AppTestHarness.start(ContactAideActivity::class.java)
        assertTrue(contact.supportFragmentManager.findFragmentById(R.id.contact_et_aide_frame) is AssistFragment)
        assertNotNull(AppTestHarness.start(ModeBouchonActivity::class.java).findViewById(R.id.accounts_layout))
        assertNotNull(AppTestHarness.start(FirstConnexionActivity::class.java).window.decorView)
    }
}
