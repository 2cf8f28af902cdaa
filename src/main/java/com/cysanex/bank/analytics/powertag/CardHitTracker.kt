/*
 * Turns card-settings interactions into analytics hits sent through the inherited powerTag. Each
 * public method picks a CardSettingAction event name and hands it to sendCardAction with the same
 * chapter literal, "Mise en opposition". Toggle methods choose the ACTIVATE or DEACTIVATE variant
 * from their Boolean. sendCardAction wraps the name in a CardManagementHit under
 * PowerTagAction.MY_CARD, together with the current screen.
 */
package com.cysanex.bank.analytics.powertag

import com.cysanex.bank.analytics.powertag.model.CardManagementHit
import com.cysanex.bank.analytics.powertag.model.CardManagementHit.CardManagementData
import com.cysanex.bank.analytics.powertag.model.CardSettingAction
import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen

class CardHitTracker(screen: Screen?, powerTag: PowerTag) : PowerTagHitBase(screen, powerTag) {
    /**
     * When isOn is true this sends ACTIVATE_WITHDRAW, and when it is false it sends
     * DEACTIVATE_WITHDRAW; the other toggles below use the same true-to-activate rule.
     */
    fun sendWithdrawOppositionToggle(isOn: Boolean) {
        sendCardAction(
            if (isOn) CardSettingAction.ACTIVATE_WITHDRAW.eventName
            else CardSettingAction.DEACTIVATE_WITHDRAW.eventName,
            "Mise en opposition"
        )
    }

    fun sendOnlinePaymentToggle(activation: Boolean) {
        sendCardAction(
            if (activation) CardSettingAction.ACTIVATE_ONLINE_PAYMENT.eventName
            else CardSettingAction.DEACTIVATE_ONLINE_PAYMENT.eventName,
            "Mise en opposition"
        )
    }

    fun sendTemporaryLockToggle(activation: Boolean) {
        sendCardAction(
            if (activation) CardSettingAction.ACTIVATE_TEMPORARY_LOCK.eventName
            else CardSettingAction.DEACTIVATE_TEMPORARY_LOCK.eventName, "Mise en opposition"
        )
    }

    fun sendTemporaryLockConfirm() = sendCardAction(
        CardSettingAction.CONFIRM_TEMPORARY_LOCK.eventName, "Mise en opposition"
    )

    fun sendUnderstandDeactivateContactless() = sendCardAction(
        CardSettingAction.I_UNDERSTAND_DEACTIVATE_CONTACTLESS.eventName, "Mise en opposition"
    )

    fun sendContactlessToggle(activation: Boolean) {
        sendCardAction(
            if (activation) CardSettingAction.ACTIVATE_CONTACTLESS_PAYMENT.eventName
            else CardSettingAction.DEACTIVATE_CONTACTLESS_PAYMENT.eventName, "Mise en opposition"
        )
    }

    fun sendAbroadPaymentToggle(activation: Boolean) {
        sendCardAction(
            if (activation) CardSettingAction.ACTIVATE_ABROAD_PAYMENT.eventName
            else CardSettingAction.DEACTIVATE_ABROAD_PAYMENT.eventName, "Mise en opposition"
        )
    }

    fun sendBackToMyAccount() { sendCardAction(CardSettingAction.BACK_TO_MY_ACCOUNT.eventName, "Mise en opposition") }

    fun sendAddEmail() { sendCardAction(CardSettingAction.ADD_EMAIL.eventName, "Mise en opposition")  }

    /**
     * The action is passed in as an event name, and the chapter is stored as given in
     * CardManagementData.
     */
    fun sendCardAction(action: String, chapter: String) {
        // Copying screen into a local val lets Kotlin smart-cast it to a non-null Screen for the
        // CardManagementData constructor.
        val currentScreen = screen
        // With no screen the method returns without sending, so a tracker built with a null Screen
        // emits no card hits.
        if(currentScreen == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(CardManagementHit(PowerTagAction.MY_CARD,
                CardManagementData(currentScreen, action, chapter)))
        }
    }

}
