package com.cysanex.bank.phonerecovery.bot

/**
 * One step of the phone-recovery conversation, as the screen renders it. [senderCode] "USR" is
 * the customer, anything else the bot; [inputType] is the answer expected (2 a phone number, 3 an
 * SMS code, other values plain text).
 */
abstract class BotMessage(val senderCode: String?, val inputType: Int? = null)

/** The bot is writing. */
class BotTypingMessage : BotMessage(SENDER_BOT)

/** A bot message that keeps the turn: the customer cannot answer yet. */
class BotOptionsMessage(val text: String?) : BotMessage(SENDER_BOT)

/** A bot question answered by typing ([inputType] picks the keyboard and its check). */
class BotInputMessage(val text: String?, inputType: Int) : BotMessage(SENDER_BOT, inputType)

/** A bot message answered with one of its buttons; [extras] holds their labels split by "|". */
class BotButtonsMessage(val text: String?, val extras: String?) : BotMessage(SENDER_BOT)

/** The conversation is over; [action] "CLOSE_WITH_SUCCESS" when the number was saved. */
class BotCloseMessage(val action: String) : BotMessage(SENDER_BOT)

const val SENDER_BOT = "BOT"
