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
import com.cysanex.bank.testing.TestAndroidKeyStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P1 profile hub, P2 contact details, P3 postal address, P5 data-protection rights, P7 biometric login, P11 insurance of a savings account and P12 store locator, for
 * the demo customer logged in as the demo button does (demo mode, then the "MODE"/"DEMO" login).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    @Before
    fun demoLogin() {
        TestAndroidKeyStore.install()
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
}
