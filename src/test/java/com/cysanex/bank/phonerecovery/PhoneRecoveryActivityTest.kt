package com.cysanex.bank.phonerecovery

import com.cysanex.bank.R
import com.cysanex.bank.phonerecovery.bot.BotButtonsMessage
import com.cysanex.bank.phonerecovery.bot.BotInputMessage
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * P9: the recovery chat asks the mobile number, refuses a
 * landline, saves a mobile (demo back office) and closes with result 16 on "Terminer".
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

        screen.viewModel.sendMessage("0612345678")
        assertTrue(AppTestHarness.idleUntil { screen.viewModel.getState().value is BotButtonsMessage })
        screen.viewModel.selectOption(0)

        assertTrue(screen.isFinishing)
        assertEquals(16, shadowOf(screen).resultCode)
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
