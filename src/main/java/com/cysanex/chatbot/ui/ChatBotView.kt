/*
 * A chat screen that inflates its own layout, shows a list of ChatMessage items through
 * ChatAdapter, and passes user input out through callbacks. Incoming events enter through
 * onMessage, onTyping or onMessageWait and are built into a message. appendMessage then decides
 * whether to add a new item, replace the last one or update it. Every change to the shared
 * messages list is paired with an adapter notification and a delayed scroll to the end. Typed text
 * goes through sendMessage into the list and then to messageHandler. The input starts disabled,
 * and only onMessage enables it.
 */
package com.cysanex.chatbot.ui

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.chatbot.R
import com.cysanex.chatbot.extension.applyDisabled
import com.cysanex.chatbot.extension.applyEnabled
import com.cysanex.chatbot.extension.clearInput
import com.cysanex.chatbot.extension.formattedPhone
import com.cysanex.chatbot.model.BotMessage
import com.cysanex.chatbot.model.ChatMessage
import com.cysanex.chatbot.model.Sender
import com.cysanex.chatbot.model.TextMessage
import com.cysanex.chatbot.model.TypingMessage
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView.InputDataType

class ChatBotView : ConstraintLayout, ChatEventListener {

    private lateinit var chatList: RecyclerView
    private lateinit var buttonSend: ImageView
    private lateinit var keyboardInput: ChatEditTextView
    private lateinit var adapter: ChatAdapter
    /**
     * The same list instance is handed to ChatAdapter, so every add or remove here must be
     * followed by the matching notify call.
     */
    private val messages = ArrayList<ChatMessage>()
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * The handlers start as no-op lambdas, so events that arrive before a set call do nothing
     * instead of failing.
     */
    private var messageHandler: (messageContents: String) -> Unit = {}
    private var ctaHandler: (position: Int) -> Unit = {}
    private var imageHandler: () -> Unit = {}
    /**
     * Called on every focused text edit, and by the click handlers that onMessageWait installs.
     */
    var actionNotifyBotToWait: () -> Unit = {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation has to come first because initViews and initChatList find their children in
        // the inflated layout.
        View.inflate(context, R.layout.content_chatview_layout, this)
        initViews()
        initChatList()
    }


    private fun addItem(message: ChatMessage) {
        messages.add(message)
        adapter.notifyItemInserted(messages.lastIndex)
        scrollToLatest()
    }

    /**
     * Calls messages.last(), which throws on an empty list, so callers check for a non-empty list
     * first.
     */
    private fun refreshItems() {
        messages.last().setActive(false)
        adapter.notifyItemChanged(messages.lastIndex)
    }

    private fun disableInput() {
        buttonSend.isEnabled = false
        keyboardInput.isEnabled = false
        keyboardInput.isFocusable = false
        keyboardInput.isFocusableInTouchMode = false
        keyboardInput.applyDisabled()
    }

    private fun enableInput() {
        buttonSend.isEnabled = true
        keyboardInput.isEnabled = true
        keyboardInput.isFocusable = true
        keyboardInput.isFocusableInTouchMode = true
        keyboardInput.applyEnabled()
    }

    /**
     * Clears the pending flag on the last item; like refreshItems, it needs a non-empty list.
     */
    private fun updateLastItem() {
        val index = messages.lastIndex
        messages.last().setPending(false)
        adapter.notifyItemChanged(index)
    }

    private fun initChatList() {
        chatList = findViewById(R.id.rv_chat_list)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        chatList.layoutManager = layoutManager
        adapter = ChatAdapter(messages)
        chatList.adapter = adapter

        // When the list's bottom edge moves up, for example when the keyboard shrinks the view, it
        // scrolls so the newest message stays visible.
        chatList.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                this.scrollToLatest()
            }
        }
    }

    private fun initViews() {
        buttonSend = findViewById(R.id.iv_btn_send)
        keyboardInput = findViewById(R.id.input_message)
        // Input stays disabled until the first onMessage call enables it.
        disableInput()

        keyboardInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Edits made while the field has no focus are ignored, so they neither notify the
                // bot nor change the send button.
                if (keyboardInput.hasFocus()) {
                    val message = editable.toString()
                    message.run {
                        actionNotifyBotToWait()
                        // The send button's enabled state follows the input's own validity check
                        // on every edit.
                        buttonSend.isEnabled = keyboardInput.isValid()
                    }
                }

            }
        })

        keyboardInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The keyboard's Done action sends just like the button does, and returning true
                // consumes the action.
                EditorInfo.IME_ACTION_DONE -> {
                    sendMessage()
                    true
                }
                else -> false
            }
        }
        buttonSend.setOnClickListener {
            sendMessage()
        }
    }

    override fun setCtaHandler(handleCTA: (position: Int) -> Unit) {
        ctaHandler = handleCTA
    }

    override fun setImageHandler(handleImage: () -> Unit) {
        imageHandler = handleImage
    }

    override fun setMessageHandler(handleMessage: (String) -> Unit) {
        messageHandler = handleMessage
    }

    private fun appendMessage(message: ChatMessage, dataType: InputDataType? = null) {
        when (message) {
            is TypingMessage -> {
                // If the last item is a bot message, it is finalised first (pending off, then
                // inactive), and then the typing item is added below it. isLastBot also ensures
                // the list is non-empty for those calls.
                if (isLastBot()) {
                    updateLastItem()
                    refreshItems()
                }

                // Stops a second typing indicator from stacking when typing events repeat.
                if (isLastTyping().not())
                    addItem(message)

            }

            is BotMessage -> {
                // The typing item is swapped in place. With 5 items and typing at index 4,
                // removing it leaves 4 items, adding the bot message puts it at index 4, and that
                // index is reported as changed rather than removed and inserted.
                if (messages.isNotEmpty() && messages.last() is TypingMessage) {
                    messages.remove(messages.last())
                    addAndNotify(message)
                } else {
                    addItem(message)
                }
                // Only bot messages change the input's data type, and only when a type is given.
                dataType?.run {
                    keyboardInput.setDataType(this)
                }
            }

            is TextMessage -> {
                // Marks the previous last item inactive before the user's text is appended.
                if (messages.isNotEmpty())
                    refreshItems()
                addItem(message)
            }
        }
    }

    private fun scrollToLatest() {
        if (messages.isNotEmpty()) {
            // The scroll runs 300 ms later on the Looper of the calling thread, and lastIndex is
            // read when the scroll runs, not when it is posted.
            Handler().postDelayed(
                {
                    chatList.smoothScrollToPosition(messages.lastIndex)
                },
                300
            )
        }
    }

    private fun sendMessage() {
        if (keyboardInput.isValid()) {
            // Phone input is shown in its formatted form, but messageHandler below still receives
            // the raw text.
            var formattedMsg: String = if (keyboardInput.getDataType() == InputDataType.TYPE_PHONE) {
                formattedPhone(keyboardInput)
            } else {
                keyboardInput.text.toString()
            }

            appendMessage(TextMessage(formattedMsg))
            // The text is read before clearInput runs. Swapping these steps would send an empty
            // string.
            messageHandler(keyboardInput.text.toString())
            disableInput()
            clearInput(keyboardInput)
        }
    }

    override fun onMessage(
        who: Sender,
        message: String?,
        delay: Int?,
        ctaList: String?,
        responseType: InputDataType?,
        imageList: Map<Int, String>?
    ) {
        val msg: ChatMessage
        when {
            // The literal "..." means typing, whoever the sender is, and this check comes before
            // the sender checks.
            message == "..." -> { //Bot typing...
                msg = TypingMessage()
            }
            who == Sender.BOT -> {
                msg = BotMessage(message, delay, ctaList, imageList)
            }
            who == Sender.USER -> {
                msg = TextMessage(message)
            }
            else -> {
                msg = TextMessage(message)
            }
        }
        appendMessage(msg, responseType)
        // The click handlers are reinstalled on every message. Here they only forward to the
        // stored handlers, unlike the ones in onMessageWait.
        adapter.setOnImageClick(handleImage = { imageHandler() })
        adapter.setOnCtaClick(handleCTA = { ctaHandler(it) })
        // Each incoming message reopens input, so the user can reply.
        enableInput()
    }

    private fun isLastBot(): Boolean {
        return if (messages.isNotEmpty()) {
            messages.last() is BotMessage
        } else false
    }

    private fun isLastTyping(): Boolean {
        return if (messages.isNotEmpty()) {
            messages.last() is TypingMessage
        } else false
    }

    private fun addAndNotify(message: ChatMessage) {
        messages.add(message)
        adapter.notifyItemChanged(messages.lastIndex)
        scrollToLatest()
    }

    /**
     * Reuses onMessage, then disables the input that onMessage just enabled, so input ends up
     * disabled.
     */
    override fun onTyping(who: Sender, message: String?, delay: Int?, ctaList: String?) {
        onMessage(who, message, delay, ctaList)
        disableInput()
    }

    /**
     * Builds messages the same way as onMessage, but input stays disabled and image or CTA clicks
     * also call actionNotifyBotToWait.
     */
    override fun onMessageWait(
        who: Sender,
        message: String?,
        delay: Int?,
        ctaList: String?,
        responseType: InputDataType?,
        imageList: Map<Int, String>?
    ) {
        val msg: ChatMessage
        when {
            message == "..." -> msg = TypingMessage()
            //Bot typing...
            who == Sender.BOT -> msg = BotMessage(message, delay, ctaList, imageList)
            who == Sender.USER -> msg = TextMessage(message)
            else -> msg = TextMessage(message)
        }
        appendMessage(msg, responseType)
        adapter.setOnImageClick(handleImage = {
            imageHandler()
            actionNotifyBotToWait()
        })
        adapter.setOnCtaClick(handleCTA = {
            ctaHandler(it)
            actionNotifyBotToWait()
        })
        disableInput()
    }
}
