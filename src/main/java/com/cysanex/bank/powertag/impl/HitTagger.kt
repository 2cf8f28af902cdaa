/*
 * Sends analytics hits to a PowerTag: screen views go through sendScreen and user actions through
 * sendAction. Each action method reads the mutable screen once. If it is null, nothing is sent;
 * otherwise the method wraps the screen, a PowerTagActionType or caller-given HitAction, and any
 * label, error type or dialog into the matching Hit.ActionHit data class. Callers must set screen
 * before tagging. tagScreenForHit is the only method that takes its screen as an argument instead.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.hit.ScreenData
import com.cysanex.bank.powertag.impl.PowerTagActionType.CLOSE
import com.cysanex.bank.powertag.impl.PowerTagActionType.CTA_CLICK
import com.cysanex.bank.powertag.impl.PowerTagActionType.DIALOG_CLICK
import com.cysanex.bank.powertag.impl.PowerTagActionType.DIALOG_CLOSE
import com.cysanex.bank.powertag.impl.PowerTagActionType.DIALOG_DISPLAY
import com.cysanex.bank.powertag.impl.PowerTagActionType.ERROR_INPUT

/**
 * screen is an open var, so subclasses may override it and callers may change it between hits.
 * Every method except tagScreenForHit reads it at call time.
 */
open class HitTagger(open var screen: Screen?, val powerTag: PowerTag) {

    companion object {
        /** Tags the current screen of [tagger], without screen data. */
        fun tagScreen(tagger: HitTagger) = tagger.tagScreen(null)

        /** Tags the current screen of [tagger], without screen data. */
        fun tagCurrentScreen(tagger: HitTagger) = tagger.tagScreen(null)

        /** Tags the current screen of [tagger], without screen data. */
        fun sendScreenHit(tagger: HitTagger) = tagger.tagScreen(null)
    }

    fun tagScreen(screenData: ScreenData? = null) {
        // Copied to a local because an open var cannot be smart-cast. This way the null check and
        // the value sent come from the same read, even if screen changes in between.
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            // screenData is passed through as given and may be null, which is what the companion
            // helpers pass.
            powerTag.sendScreen(hit, screenData)
        }
    }

    /**
     * Ignores the stored screen, so it still sends when screen is null.
     */
    fun tagScreenForHit(screen: Screen, screenData: ScreenData? = null) {
        powerTag.sendScreen(screen, screenData)
    }

    /**
     * Goes through sendActionWithLabel, so it follows the same rule of sending nothing when screen
     * is null.
     */
    fun tagCtaClick(label: String) {
        sendActionWithLabel(CTA_CLICK, label)
    }

    fun tagErrorInput(errorType: String?) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            // A null errorType becomes an empty string because ErrorData.errorType is non-null.
            // For example, tagErrorInput(null) sends ErrorData(screen, "").
            powerTag.sendAction(
                PowerTagHitActionError(ERROR_INPUT, PowerTagHitActionError.ErrorData(hit, errorType ?: ""))
            )
        }
    }

    fun tagClose() {
        // CLOSE carries only the screen, with no label or dialog.
        sendAction(CLOSE)
    }

    fun tagDialogClick(dialog: TaggedDialog, label: String) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            // The click carries both the label and the dialog, so it uses PopinLabelData rather
            // than PopinData.
            powerTag.sendAction(
                PowerTagHitActionPopinLabel(
                    DIALOG_CLICK,
                    PowerTagHitActionPopinLabel.PopinLabelData(hit, label, dialog)
                )
            )
        }
    }

    fun tagDialogClose(dialog: TaggedDialog) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            // Close and display build the same PopinData and differ only in their action type.
            powerTag.sendAction(
                PowerTagHitActionPopin(
                    DIALOG_CLOSE,
                    PowerTagHitActionPopin.PopinData(hit, dialog)
                )
            )
        }
    }

    fun tagDialogDisplay(dialog: TaggedDialog) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(
                PowerTagHitActionPopin(
                    DIALOG_DISPLAY,
                    PowerTagHitActionPopin.PopinData(hit, dialog)
                )
            )
        }
    }

    /**
     * Accepts any HitAction, not only PowerTagActionType values, and wraps it with just the
     * current screen.
     */
    fun sendAction(action: HitAction) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(PowerTagAction(action, PowerTagAction.ScreenData(hit)))
        }
    }

    /**
     * Like sendAction, but adds a label through LabelData.
     */
    fun sendActionWithLabel(action: HitAction, label: String) {
        val hit = screen
        if (hit == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(PowerTagHitActionLabel(action, PowerTagHitActionLabel.LabelData(hit, label)))
        }
    }
}
