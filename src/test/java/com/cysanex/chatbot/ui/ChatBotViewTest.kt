package com.cysanex.chatbot.ui

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.R
import com.cysanex.chatbot.model.Sender
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView.InputDataType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Mobile-number recovery chat: when the user may answer, what an answer must look like, what is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatBotViewTest {

    private lateinit var chat: ChatBotView
    private lateinit var input: ChatEditTextView
    private lateinit var send: ImageView
    private val sent = mutableListOf<String>()

    @Before
    fun setUp() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        chat = ChatBotView(context)
        input = chat.findViewById(R.id.input_message)
        send = chat.findViewById(R.id.iv_btn_send)
        chat.setMessageHandler { sent.add(it) }
    }

    /** Types the digits one by one, as the keypad does (the prefix filter judges each key). */
    private fun type(digits: String) {
        input.setText("")
        digits.forEach { input.append(it.toString()) }
    }

    private fun items() = chat.findViewById<RecyclerView>(R.id.rv_chat_list).adapter!!.itemCount

    @Test
    fun inputOpensOnlyOnceTheBotHasSpoken() {
        assertFalse(input.isEnabled)
        chat.onTyping(Sender.BOT, "...")
        assertFalse(input.isEnabled)
        // The bot's answer replaces its typing dots instead of adding a line.
        chat.onMessage(Sender.BOT, "Quel est votre numéro de mobile ?", responseType = InputDataType.TYPE_PHONE)
        assertTrue(input.isEnabled)
        assertEquals(1, items())
    }

    @Test
    fun aPhoneAnswerIsSentRawOnlyWhenItIsAFrenchMobileNumber() {
        chat.onMessage(Sender.BOT, "Quel est votre numéro de mobile ?", responseType = InputDataType.TYPE_PHONE)
        input.requestFocus()

        type("08") // the prefix filter refuses the 8: only 06 and 07 numbers can be typed
        assertEquals("0", input.text.toString())
        send.performClick()
        type("061234")
        send.performClick()
        assertTrue(sent.isEmpty())

        type("0612345678")
        send.performClick()
        assertEquals(listOf("0612345678"), sent)
        // The answer joins the conversation, the field empties and the bot has the turn again.
        assertEquals(2, items())
        assertEquals("", input.text.toString())
        assertFalse(input.isEnabled)
    }
}
