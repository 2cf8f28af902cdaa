package com.cysanex.bank.mfa

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.converter.sca.toMfaTransaction
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.mfa.SecureKeyJobsTest.Companion.PIN
import com.cysanex.bank.mfa.SecureKeyJobsTest.Companion.id
import com.cysanex.bank.mfa.SecureKeyJobsTest.Companion.press
import com.cysanex.bank.mfa.SecureKeyJobsTest.Companion.typePin
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.pushnotification.CarrefourFirebaseMessagingService
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import com.cysanex.cbank.cloudcardsdk.model.CardTransaction
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * Pending operations and the profile's secure-key hub, and the pending-operation push, after a real login against the stand-in servers: the
 * secure-key server holds two operations waiting for the customer's new key (stubs/server/securekey.json).
 */
@RunWith(RobolectricTestRunner::class)
class PendingOperationsJobsTest {

    companion object {
        @AfterClass @JvmStatic fun stopServer() = StandInServers.stop()

        const val RIB = "Compte bancaire"
        const val PAYMENT = "Paiement en ligne"
    }

    @Before
    fun setUp() {
        StandInServers.stop()
        StandInServers.start()
    }

    @After
    fun tearDown() {
        AppTestHarness.reset()
    }

    /** The pending operations that [from] opened, kept to be stopped and resumed as Android does. */
    private fun pendingList(from: Activity): ActivityController<MfaTransactionPendingActivity> {
        var next: Intent? = null
        AppTestHarness.idleUntil { next = AppTestHarness.nextStarted(from); next != null }
        assertEquals(MfaTransactionPendingActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(MfaTransactionPendingActivity::class.java, next).setup()
    }

    /** The rows of the list, by their titles. */
    private fun rows(list: Activity): Map<String, View> {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView_transaction)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.transactionTitle)?.let { it.text.toString() to row } }.toMap()
    }

    private fun lists(list: Activity, vararg titles: String) = AppTestHarness.idleUntil { rows(list).keys == titles.toSet() }

    /** Opens the operation [title], validates it with the PIN or refuses it; what the result screen shows, once closed. */
    private fun settle(list: ActivityController<*>, title: String, validate: Boolean): List<String> {
        rows(list.get())[title]!!.performClick()
        val detail = AppTestHarness.follow(list.get())!!
        list.pause().stop()
        // "Valider" (in its loader's own parent) sits above "Refuser".
        assertTrue((detail.findViewById<View>(id(detail, "button_confirm")).parent as View).bottom <= detail.findViewById<View>(id(detail, "button_cancel")).top)
        if (validate) {
            press(detail, "button_confirm")
            typePin(detail, PIN)
        } else {
            press(detail, "button_cancel")
            ShadowDialog.getLatestDialog().findViewById<View>(ComponentIds.cancel_button).performClick()
        }
        val result = AppTestHarness.follow(detail)!!
        val shown = AppTestHarness.texts(result)
        press(result, "button_close")
        assertTrue(result.isFinishing)
        list.restart().resume()
        return shown
    }

    /** The secure-key server's push for the payment waiting (its data: the operation's transactionId), and the screen its notification opens. */
    private fun paymentsPushTapped(): Activity {
        val id = StandInServers.output.last { it.contains("push transactionId") && it.contains("LIBRAIRIE") }
            .substringAfter("transactionId ").substringBefore(':')
        Robolectric.setupService(CarrefourFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("bank@fcm.googleapis.com").setData(mapOf("transactionId" to id)).build())
        val notification = shadowOf(AppTestHarness.app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        return AppTestHarness.open(shadowOf(notification.contentIntent).savedIntent)
    }

    @Test
    fun theDashboardsPendingOperationsAreOneValidatedWithThePinAndOneRefusedTillNoneIsLeft() {
        val dashboard = StandardSession.dashboard()
        val popin = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.popin_button) != null }
        assertEquals("Opérations en attente de validation", popin.findViewById<TextView>(R.id.popin_title).text.toString())
        popin.findViewById<View>(R.id.popin_button).performClick()
        val list = pendingList(dashboard)
        assertTrue(lists(list.get(), RIB, PAYMENT))
        // The payment's amount in one piece on its title's line.
        val payment = rows(list.get())[PAYMENT]!!
        val line = listOf(R.id.transactionTitle, R.id.transactionPriceAmount, R.id.transactionPriceAmountDecimal)
            .map { payment.findViewById<TextView>(it) }
        assertEquals("49,90 €", AppTestHarness.plain(line[1].text.toString() + line[2].text))
        assertTrue(line.all { it.lineCount == 1 && it.top == line[0].top })
        // The list's last row offers a refresh; nothing says the load failed.
        assertFalse(AppTestHarness.texts(list.get()).any { it.contains("pas pu être chargées") })

        assertTrue(settle(list, RIB, validate = true).contains("Opération validée"))
        assertTrue(lists(list.get(), PAYMENT))
        assertTrue(settle(list, PAYMENT, validate = false).contains("Opération refusée"))

        val empty = list.get().getString(R.string.sca_transaction_item_empty)
        assertTrue(AppTestHarness.idleUntil { AppTestHarness.texts(list.get()).contains(empty) })
        assertTrue(StandInServers.output.any { it.contains("securekey cancel") && it.contains("-> 200") })
    }

    @Test
    fun theProfilesSecureKeyHubCountsThePendingOperationsAndListsThem() {
        val dashboard = StandardSession.dashboard()
        dashboard.findViewById<View>(R.id.profil).performClick()
        val profile = AppTestHarness.follow(dashboard)!!
        // Allowed by the customer before: a prompt asked from within the previous prompt's answer stays unanswered
        // here (androidx.activity's ActivityResultRegistry parks it).
        shadowOf(AppTestHarness.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS)
        val sections = profile.findViewById<RecyclerView>(ViewIds.recyclerViewProfil)
        assertTrue(AppTestHarness.idleUntil { sections.findViewWithTag<View>("SECURE_KEY") != null })
        sections.findViewWithTag<View>("SECURE_KEY").performClick()

        assertTrue(AppTestHarness.idleUntil { profile.findViewById<TextView>(ViewIds.nbOperation)?.text == "2" })
        profile.findViewById<View>(ViewIds.pending_operation).performClick()
        val list = pendingList(profile)
        assertTrue(lists(list.get(), RIB, PAYMENT))
        assertTrue(settle(list, PAYMENT, validate = false).contains("Opération refusée"))
        assertTrue(lists(list.get(), RIB))
    }

    @Test
    fun thePushOfAWaitingPaymentOpensItsDetailWhereThePinValidatesIt() {
        StandardSession.dashboard()
        val detail = paymentsPushTapped()
        assertTrue(AppTestHarness.idleUntil { AppTestHarness.texts(detail).containsAll(listOf("49,90 €", "LIBRAIRIE DU PORT")) })
        press(detail, "button_confirm")
        typePin(detail, PIN)
        assertTrue(AppTestHarness.texts(AppTestHarness.follow(detail)!!).contains("Opération validée"))
    }

    /** The payment open from the list and from its push: refused from the list, it is no longer waiting, and refusing it on the push's screen says the session expired. */
    @Test
    fun refusingAnOperationNoLongerWaitingTellsTheSessionExpired() {
        val dashboard = StandardSession.dashboard()
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.popin_button) != null }
            .findViewById<View>(R.id.popin_button).performClick()
        val list = pendingList(dashboard)
        assertTrue(lists(list.get(), RIB, PAYMENT))
        val fromPush = paymentsPushTapped()
        assertTrue(AppTestHarness.idleUntil { AppTestHarness.texts(fromPush).contains("49,90 €") })
        assertTrue(settle(list, PAYMENT, validate = false).contains("Opération refusée"))
        press(fromPush, "button_cancel")
        ShadowDialog.getLatestDialog().findViewById<View>(ComponentIds.cancel_button).performClick()
        assertTrue(AppTestHarness.texts(AppTestHarness.follow(fromPush)!!).contains(AppTestHarness.app.getString(R.string.sca_transaction_expired_title)))
    }

    /** A waiting payment's merchant keeps its accents and apostrophe in the label shown. */
    @Test
    fun aPaymentsMerchantIsShownAsItIsWritten() {
        val payment = CardTransaction("1", "Pour confirmer votre paiement de 12,50 EUR chez CAFÉ L'ÉTOILE veuillez-vous authentifier",
            Date(), Date(), CardTransaction.Status.CREATED).toMfaTransaction()
        assertEquals("CAFÉ L'ÉTOILE", payment.label)
    }
}
