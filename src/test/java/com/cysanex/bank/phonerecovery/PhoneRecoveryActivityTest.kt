package com.cysanex.bank.phonerecovery

import android.widget.EditText
import android.widget.TextView
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.phonenumber.PhoneNumberEnforcementActivity
import com.cysanex.bank.phonerecovery.bot.BotButtonsMessage
import com.cysanex.bank.phonerecovery.bot.BotInputMessage
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.chatbot.R as ChatR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recovery chat asks the mobile number (typed in its field and sent), refuses a
 * landline, saves a mobile (demo back office) and closes with result 16 on "Terminer"; the number
 * check page that leads to it (nothing in the app opens that page yet: started as is).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneRecoveryActivityTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun savesAMobileNumberAndClosesWithSuccess() {
        AppTestHarness.demoMode(true)
        val screen = AppTestHarness.start(PhoneRecoveryActivity::class.java)
        assertTrue(screen.viewModel.getState().value is BotInputMessage)

        // Typed key by key in the chat's field and sent: the number shows in the conversation.
        val input = screen.findViewById<EditText>(ChatR.id.input_message)
        AppTestHarness.tap(input)
        "0612345678".forEach { input.append(it.toString()) }
        AppTestHarness.tap(screen.findViewById(ChatR.id.iv_btn_send))
        assertTrue(AppTestHarness.idleUntil { screen.viewModel.getState().value is BotButtonsMessage })
        assertTrue("06 12 34 56 78" in AppTestHarness.texts(screen))
        screen.viewModel.selectOption(0)

        assertTrue(screen.isFinishing)
        assertEquals(16, shadowOf(screen).resultCode)
    }

    /** The check page shows the customer's mobile not yet confirmed, with its worded buttons; "Modifier mon numéro" opens the chat. */
    @Test
    fun theNumberCheckPageOffersToConfirmOrChangeTheNumber() {
        AppTestHarness.demoLogin()
        CarrefourBankApplication.instance.getUserData().phoneDto =
            Phone("0601020304", EditingProfilStrategy.MOBILE, PhoneQualificationLevel.LEVEL_ONE)
        val check = AppTestHarness.start(PhoneNumberEnforcementActivity::class.java)
        assertEquals("06 01 02 03 04", check.findViewById<TextView>(R.id.textViewPhoneNumber).text.toString())
        assertEquals(check.getString(R.string.phone_number_enforcement_confirm),
            check.findViewById<TextView>(R.id.buttonConfirmPhoneNumber).text.toString())

        AppTestHarness.tap(check.findViewById(R.id.textViewModify))
        assertEquals(PhoneRecoveryActivity::class.java.name, AppTestHarness.nextStarted(check)?.component?.className)
    }

    @Test
    fun refusesALandlineNumber() {
        AppTestHarness.demoMode(true)
        val screen = AppTestHarness.start(PhoneRecoveryActivity::class.java)

        screen.viewModel.sendMessage("0123456789")

        val question = screen.viewModel.getState().value as BotInputMessage
        assertEquals(screen.getString(R.string.phoneupdt_bot_invalid_number), question.text)
    }
}
