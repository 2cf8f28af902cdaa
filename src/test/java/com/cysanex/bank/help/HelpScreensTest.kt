package com.cysanex.bank.help

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.cysanex.bank.R
import com.cysanex.bank.contactaide.ContactAideActivity
import com.cysanex.bank.contactaide.envoyeruncourrier.EnvoyerUnCourrierActivity
import com.cysanex.bank.contactaide.faq.FaqActivity
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity
import com.cysanex.bank.contactaide.obstruction.PhoneObstructionActivity
import com.cysanex.bank.contactaide.servicesdurgence.ServicesDUrgenceActivity
import com.cysanex.bank.contactaide.usefulnumbers.UsefulNumbersActivity
import com.cysanex.bank.home.FirstConnexionActivity
import com.cysanex.bank.modebouchon.ModeBouchonActivity
import com.cysanex.bank.rdvagency.RdvAgencyActivity
import com.cysanex.bank.rdvphone.RdvPhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * H1 help hub, H2 FAQ, H3 emergency numbers, H4 useful numbers, H5 letter, H6 legal information,
 * H7 appointment, H8 screens nothing starts.
 */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {

    @After
    fun tearDown() = stopKoin()

    private fun <A : android.app.Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    @Test
    fun helpHubShowsTheAssistanceFragment() {
        val hub = start(HelpAssistanceActivity::class.java)
        assertTrue(hub.supportFragmentManager.findFragmentById(R.id.contact_et_aide_frame) is AssistFragment)
    }

    @Test
    fun faqAndLegalPagesLoadTheirAddressInTheWebView() {
        val faq = start(FaqActivity::class.java)
        assertEquals(faq.getString(R.string.faq), shadowOf(faq.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val legal = start(MentionsLegalesActivity::class.java)
        assertEquals(legal.getString(R.string.information), shadowOf(legal.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun emergencyScreenOpensCardBlockingByPhone() {
        val screen = start(ServicesDUrgenceActivity::class.java)
        screen.findViewById<View>(R.id.services_urgences_fragment_phone_obstruction_button).performClick()
        assertEquals(PhoneObstructionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun usefulNumbersAndLetterScreensShowTheirContent() {
        assertNotNull(start(UsefulNumbersActivity::class.java).findViewById(R.id.useful_numbers_call_pass_conseil))
        assertNotNull(start(EnvoyerUnCourrierActivity::class.java).findViewById(R.id.envoyer_un_courrier_infobulle))
    }

    @Test
    fun agencyAppointmentPagePassesTheCustomerOnTheAddress() {
        val screen = start(RdvAgencyActivity::class.java, Intent()
            .putExtra(RdvAgencyActivity.INTENT_PARAMETER_NOM, "Martin")
            .putExtra(RdvAgencyActivity.INTENT_PARAMETER_STORE_ID, "042"))
        assertEquals("https://portal.example/rendez-vous-agence?nom=Martin&store_id=042", screen.baseUrl)
    }

    @Test
    fun screensWithoutLauncherStillOpen() {
        val contact = start(ContactAideActivity::class.java)
        assertTrue(contact.supportFragmentManager.findFragmentById(R.id.contact_et_aide_frame) is AssistFragment)
        assertNotNull(start(ModeBouchonActivity::class.java).findViewById(R.id.accounts_layout))
        assertNotNull(start(FirstConnexionActivity::class.java).window.decorView)
    }

    @Test
    fun phoneCallbackPageSendsTheNumberWithoutSpacesAndSkipsAnEmptyEmail() {
        val screen = start(RdvPhoneActivity::class.java, Intent()
            .putExtra(RdvPhoneActivity.INTENT_PARAMETER_NOM, "Le Goff")
            .putExtra(RdvPhoneActivity.INTENT_PARAMETER_EMAIL, "")
            .putExtra(RdvPhoneActivity.INTENT_PARAMETER_PHONE, "06 12 34 56 78"))
        assertEquals("https://portal.example/assurance/web-call-back-securehttps?nom=Le+Goff&phone=0612345678", screen.baseUrl)
    }
}
