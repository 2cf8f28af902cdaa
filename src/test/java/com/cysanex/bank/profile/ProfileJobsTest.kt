package com.cysanex.bank.profile

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.gmp.ui.main.GmpActivity
import com.cysanex.bank.gmp.ui.main.GmpFragment
import com.cysanex.bank.storelocator.StoreLocatorActivity
import android.content.Intent
import com.cysanex.bank.biometrics.model.BiometricState
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.save.SharedPrefsStore
import org.koin.core.context.GlobalContext
import java.util.Date
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import com.cysanex.bank.testing.AppTestHarness
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.os.bundleOf
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P1 profile hub, P2 contact details, P3 postal address, P4 communication preferences, P5 data-protection rights, P7 biometric login, P11 insurance of a savings account and P12 store locator, for
 * the demo customer logged in as the demo button does (demo mode, then the "MODE"/"DEMO" login).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    @Before
    fun demoLogin() {
        AppTestHarness.demoLogin()
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun profileHubShowsTheDemoCustomer() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        assertTrue(AppTestHarness.idleUntil {
            screen.findViewById<TextView>(ViewIds.editing_profil_lastname)?.text?.isNotBlank() == true
        })
    }

    @Test
    fun contactDetailsPageListsTheCustomersEmailAndPhones() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.profileInfoFragment)
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.profile_title_info_contact), screen.title.toString())
        assertTrue(AppTestHarness.idleUntil {
            (screen.findViewById<RecyclerView>(R.id.recyclerViewEditingProfil)?.adapter?.itemCount ?: 0) > 0
        })
    }

    @Test
    fun postalAddressPageExplainsTheLetterAndUnderstandGoesBack() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        navigation.navigate(R.id.profileAddressSimplifiedFragment)
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.profil_address_title), screen.title.toString())

        screen.findViewById<View>(R.id.profileAddressSimplifiedUnderstandButton).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.profileChoiceFragment, navigation.currentDestination?.id)
    }

    @Test
    fun dataProtectionRightsPageOpensUnderItsTitle() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.personnalDataFragment)
        ShadowLooper.idleMainLooper()
        assertEquals("MES DROITS", screen.title.toString())
    }

    @Test
    fun switchingBiometricsOnAsksForThePassword() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.profileBiometricsFragment)
        assertTrue(AppTestHarness.idleUntil { screen.findViewById<SwitchCompat>(R.id.biometricsSwitch) != null })

        screen.findViewById<SwitchCompat>(R.id.biometricsSwitch).isChecked = true

        assertTrue(AppTestHarness.idleUntil {
            screen.supportFragmentManager.fragments.any { it is ProfileBiometricsBottomSheet }
        })
    }

    @Test
    fun insuranceScreenShowsTheSavingsAccountItCovers() {
        val intent = Intent(AppTestHarness.app, GmpActivity::class.java).putExtra("ACCOUNT_NUMBER", "12345678")
        val screen = AppTestHarness.start(GmpActivity::class.java, intent)
        AppTestHarness.idleUntil { screen.supportFragmentManager.findFragmentById(R.id.gmp_frame) != null }
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.gmp_frame) is GmpFragment)
        assertEquals("N°12345678", screen.findViewById<TextView>(R.id.subtitle).text.toString())
    }

    @Test
    fun storeLocatorWithoutPlayServicesShowsOnlyTheirErrorDialog() {
        val screen = AppTestHarness.start(StoreLocatorActivity::class.java)
        assertNotNull(ShadowDialog.getLatestDialog())
        assertNull(screen.myAgencyView)
    }

    @Test
    fun turningBiometricsOffForgetsOnlyThatCustomersCredentials() {
        val prefs: SharedPrefsStore = GlobalContext.get().koin.get()
        val service: BiometricCryptoService = GlobalContext.get().koin.get()
        prefs.biometricState = BiometricState("other", Date(), byteArrayOf(1), byteArrayOf(2))

        service.clearStoredDataFor("someone else")
        assertEquals("other", prefs.biometricState?.internetId)

        service.clearStoredDataFor("other")
        assertNull(prefs.biometricState)
    }

    private fun communicationPreferences(): NewProfileActivity {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.communicationPreferenceFragment)
        assertTrue(AppTestHarness.idleUntil {
            (screen.findViewById<RecyclerView>(ViewIds.profil_preference_recycler)?.adapter?.itemCount ?: 0) > 0
        })
        return screen
    }

    @Test
    fun communicationPreferencesAreSavedAndTheHubComesBack() {
        val screen = communicationPreferences()
        assertEquals(screen.getString(R.string.preference_com_title_header), screen.title.toString())

        screen.findViewById<Button>(ViewIds.register_pref).performClick()

        assertTrue(AppTestHarness.idleUntil {
            screen.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.profileChoiceFragment
        })
    }

    @Test
    fun leavingWithAChangedPreferenceAsksToSaveIt() {
        val screen = communicationPreferences()
        AppTestHarness.idleUntil(1_000) { screen.findViewById<CheckBox>(R.id.preference_item_checkbox) != null }
        screen.findViewById<CheckBox>(R.id.preference_item_checkbox).toggle()

        screen.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.communicationPreferenceFragment, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(screen.getString(R.string.popin_preference_com_register_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popin_title).text.toString())
    }

    private fun residentAddressForm(status: EditingAddressStatus): NewProfileActivity {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.profilAddressEditingFragment, bundleOf("Residentstatus" to status))
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun aFrenchAddressLikeTheFiscalOneOpensTheResidentForm() {
        val screen = AppTestHarness.start(NewProfileActivity::class.java)
        screen.findNavController(R.id.nav_host_fragment).navigate(R.id.profilAddressFragment)
        assertTrue(AppTestHarness.idleUntil { screen.findViewById<RecyclerView>(ViewIds.recyclerPostalFrance)?.childCount == 2 })

        screen.findViewById<RecyclerView>(ViewIds.recyclerPostalFrance).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.profilAddressEditingFragment, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals("MISE A JOUR DE L'ADRESSE", screen.title.toString())
        assertEquals(screen.getString(R.string.profil_address_information_title_button_resident),
            screen.findViewById<Button>(R.id.profile_address_btn_valider).text.toString())
    }

    /** Demo data holds no secure-key answers, so in demo mode a new address ends on the error banner. */
    @Test
    fun aNewAddressThatCannotBeConfirmedShowsTheErrorBanner() {
        val screen = residentAddressForm(EditingAddressStatus.RESIDENT_FISCAL)
        screen.findViewById<EditText>(R.id.profil_address_address).setText("12 rue des Lilas")
        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("75001")
        screen.findViewById<EditText>(R.id.profil_address_city).setText("PARIS")

        screen.findViewById<Button>(R.id.profile_address_btn_valider).performClick()

        assertTrue(AppTestHarness.idleUntil {
            screen.findViewById<TextView>(R.id.bannerTextView).text.toString() == screen.getString(R.string.editing_profile_banner_error)
        })
        assertNull(AppTestHarness.nextStarted(screen))
    }

    @Test
    fun addressCanBeSentOnlyWithStreetPostalCodeAndCity() {
        val screen = residentAddressForm(EditingAddressStatus.RESIDENT_FISCAL)
        val validate = screen.findViewById<Button>(R.id.profile_address_btn_valider)
        screen.findViewById<EditText>(R.id.profil_address_address).setText("12 rue des Lilas")
        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("75001")
        assertFalse(validate.isEnabled)

        screen.findViewById<EditText>(R.id.profil_address_city).setText("PARIS")
        assertTrue(validate.isEnabled)

        screen.findViewById<EditText>(R.id.profil_address_postalCode).setText("")
        assertFalse(validate.isEnabled)
    }

    @Test
    fun onlyAPostalAddressApartFromTheFiscalOneShowsTheNotice() {
        assertEquals(View.GONE, residentAddressForm(EditingAddressStatus.RESIDENT_FISCAL).findViewById<View>(R.id.text_info).visibility)
        assertEquals(View.VISIBLE, residentAddressForm(EditingAddressStatus.RESIDENT_UNFISCAL).findViewById<View>(R.id.text_info).visibility)
    }
}
