/*
 * Runs the phone-number recovery chat screen: the view model drives the conversation, and this
 * activity shows each message it publishes and sends user input, option choices and waiting
 * notices back to it. onCreate creates the view model before wiring the chat callbacks and
 * observing its state, because both steps use it. The close request, the back button and a close
 * message from the bot all end through closeActivity. That method resets the view model and
 * finishes with a result code telling the caller whether recovery succeeded.
 */
package com.cysanex.bank.phonerecovery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.cysanex.bank.R
import com.cysanex.bank.analytics.Analytics
import com.cysanex.bank.analytics.AnalyticsEvent
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.ContentFirstActivity
import com.cysanex.bank.phonerecovery.bot.BotButtonsMessage
import com.cysanex.bank.phonerecovery.bot.BotCloseMessage
import com.cysanex.bank.phonerecovery.bot.BotInputMessage
import com.cysanex.bank.phonerecovery.bot.BotMessage
import com.cysanex.bank.phonerecovery.bot.BotOptionsMessage
import com.cysanex.bank.phonerecovery.bot.BotTypingMessage
import com.cysanex.chatbot.model.Sender
import com.cysanex.chatbot.ui.ChatBotView
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView
import kotlinx.android.synthetic.main.activity_phone_recovery.*

class PhoneRecoveryActivity : ContentFirstActivity() {
    lateinit var viewModel: PhoneRecoveryViewModel

    override fun getLayoutResId(): Int = R.layout.activity_phone_recovery

    override fun onBindViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHeaderLevel(BaseActivity.HeaderLevel.PHONE_RECOVERY_HEADER, R.string.phoneupdt_chat_header_title, 0)

        // viewModel is lateinit, and setupChatBot and observeState both read it, so this
        // assignment must come before them.
        viewModel = ViewModelProviders.of(this).get(PhoneRecoveryViewModel::class.java)

        setupChatBot()
        observeState()
    }

    override fun onCloseRequested() {
        closeActivity("CLOSE_BEFORE_END")
    }

    override fun onBackPressed() {
        // This sets result 15 and calls finish before the default back handling runs.
        onCloseRequested()
        super.onBackPressed()
    }

    private fun setupChatBot() {
        //Bot waiting state
        chatbotView.actionNotifyBotToWait = { viewModel.notifyBotToWait() }

        //Text input processing
        chatbotView.setMessageHandler { text -> viewModel.sendMessage(text) }

        //Customer service call
        chatbotView.setImageHandler {
            // The help event is logged first, then the dialer opens with the customer service
            // number from resources.
            logCallAnalytics()
            callPhone(this, getString(R.string.phoneupdt_chatbot_client_service_num_call))
        }

        //CTA processing
        chatbotView.setCtaHandler { i -> viewModel.selectOption(i) }

    }

    private fun observeState() {
        val liveState = viewModel.getState()
        // The observer reads the LiveData's current value instead of the value passed to
        // onChanged, so it is given the LiveData itself.
        liveState.observe(this, BotStateObserver(liveState))
    }

    inner class BotStateObserver<T>(private val data : LiveData<BotMessage>) : Observer<T> {
        override fun onChanged(value: T) {
            // Typing and options messages both show a typing indicator, with "..." or the message
            // text. Input messages set the expected reply type, and buttons messages attach their
            // extras as call-to-action choices. Any other message type is ignored.
            when (val message = data.value) {
                is BotTypingMessage -> chatbotView.onTyping(mapSender(message), "...")

                is BotOptionsMessage -> chatbotView.onTyping(mapSender(message), message.text)

                is BotInputMessage -> chatbotView.onMessage(
                    mapSender(message),
                    message.text,
                    responseType = mapInputType(message)
                )

                is BotButtonsMessage -> chatbotView.onMessage(
                    mapSender(message),
                    message.text,
                    ctaList = message.extras
                )

                is BotCloseMessage -> closeActivity(message.action)
            }
        }
    }

    // Only the exact code "USR" is shown as the user; any other code is shown as the bot.
    private fun mapSender(sender:BotMessage) = if (sender.senderCode == "USR") Sender.USER else Sender.BOT

    // For example, input type 2 expects a phone number and 3 an SMS one-time code. Any other
    // value, such as 0, falls back to free text.
    private fun mapInputType(input:BotMessage) = when(input.inputType){
        2-> ChatEditTextView.InputDataType.TYPE_PHONE
        3-> ChatEditTextView.InputDataType.TYPE_SMS_OTP
        else -> ChatEditTextView.InputDataType.TYPE_STRING
    }

    private fun closeActivity(action:String){
        // The view model is reset on every outcome, success or not, before the result is set.
        viewModel.reset()
        // Result 16 reports a successful recovery, 15 any other ending
        if (action == "CLOSE_WITH_SUCCESS") {
            finishWithResult(16)
        } else {
            finishWithResult(15)
        }
    }

    private fun finishWithResult(result:Int) {
        setResult(result)
        finish()
    }

    private fun logCallAnalytics() {
        Analytics.track(this, AnalyticsTagConfigurator)
    }

    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
    private fun callPhone(context: Context, number:String) = context.startActivity(
        Intent(Intent.ACTION_DIAL).also {
            it.data = Uri.parse("tel:$number")
        })

    // Analytics.track receives this object as a function. invoke passes the event to configure,
    // which fills in its name, category and action.
    object AnalyticsTagConfigurator : (AnalyticsEvent) -> Unit {
        fun configure(tag: AnalyticsEvent) {
            tag.name = "Récuperation mobile"
            tag.category = AnalyticsEvent.AnalyticsKeys.NEED_HELP.value
            tag.action = AnalyticsEvent.ActionType.NEED_HELP.value
        }

        override fun invoke(tag: AnalyticsEvent) = configure(tag)
    }

}
