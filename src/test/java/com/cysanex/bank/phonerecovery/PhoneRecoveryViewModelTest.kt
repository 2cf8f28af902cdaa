/*
 * Checks the phone recovery chat's view model on its own, built on a plain test Application
 * without any activity. Its state starts as a BotInputMessage with the ask-number text, and a
 * landline entry replaces that state with another BotInputMessage with the invalid-number text.
 */
package com.cysanex.bank.phonerecovery

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.R
import com.cysanex.bank.phonerecovery.bot.BotInputMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recovery chat opens on the number question and only takes a mobile number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneRecoveryViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun opensOnTheMobileNumberQuestion() {
        val question = PhoneRecoveryViewModel(app).getState().value as BotInputMessage
        assertEquals(app.getString(R.string.phoneupdt_bot_ask_number), question.text)
        // The question's input type is 2 here and again after the refusal, so the re-asked
        // question takes the same kind of entry as the first.
        assertEquals(2, question.inputType)
    }

    @Test
    fun refusesALandlineAndAsksAgain() {
        val viewModel = PhoneRecoveryViewModel(app)
        // The number is given with its spaces, as a customer might type it; the refusal expected
        // below holds for this spaced form.
        viewModel.sendMessage("01 23 45 67 89")
        val question = viewModel.getState().value as BotInputMessage
        assertEquals(app.getString(R.string.phoneupdt_bot_invalid_number), question.text)
        assertEquals(2, question.inputType)
    }
}
