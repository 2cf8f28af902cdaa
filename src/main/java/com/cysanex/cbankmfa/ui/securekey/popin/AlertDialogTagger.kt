/*
 * Shows an AlertDialog and reports its use through a HitTagger. Before showing, it installs a show
 * listener that tags the display. If the action data has a negative callback, that listener also
 * wraps each listed negative button, so a click first records a hit and then runs the callback.
 * The nested recorder chooses the kind of hit from the type of the clicked view. The listeners are
 * set before show() so that they are in place for the first display.
 */
package com.cysanex.cbankmfa.ui.securekey.popin

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.cysanex.bank.common.component.alertdialog.AlertDialogActionData
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertag.impl.TaggedDialog
import com.cysanex.bank.powertag.impl.HitTagger

object AlertDialogTagger {

    /**
     * Shows the provided dialog, tagging its display and the clicks on its negative buttons with the provided hit.
     * Negative buttons are only hooked when the action data has a negative button callback.
     */
    internal fun showTaggedDialog(
        alertDialog: AlertDialog,
        actionData: AlertDialogActionData,
        userClickListener: DialogInterface.OnDismissListener?,
        mfaPowerTagService: HitTagger,
        dialogHit: TaggedDialog
    ): AlertDialog {
        val onButtonClicked = ButtonHitTagger::recordHit
        val onNegativeButtonClicked = actionData.onNegativeButtonClicked
        val negativeButtonId = actionData.negativeButtonIds

        // The button views are looked up inside the show listener because the dialog's content
        // exists once it is shown.
        alertDialog.setOnShowListener { dialog ->

            if (onNegativeButtonClicked != null) {
                // Any id with no matching view is skipped. For a view that is found,
                // setOnClickListener replaces the view's existing listener, so that click now runs
                // only this wrapper.
                negativeButtonId.forEach { negButtonId ->
                    alertDialog.findViewById<View>(negButtonId)?.let { negativeButton ->
                        negativeButton.setOnClickListener { clickedButton ->
                            onButtonClicked(clickedButton, mfaPowerTagService, dialogHit)
                            // The hit is recorded before the caller's callback runs, so it is sent
                            // before any reaction to the click.
                            onNegativeButtonClicked(clickedButton)
                        }
                    }
                }
            }

            // This runs on every show, so showing the same dialog twice tags two displays.
            mfaPowerTagService.tagDialogDisplay(dialogHit)
        }

        // With a null listener, any dismiss listener already on the dialog is left in place.
        if (userClickListener != null) {alertDialog.setOnDismissListener(userClickListener)}

        alertDialog.show()

        return alertDialog
    }

    private object ButtonHitTagger {
        fun recordHit(clickedButton: View, powerTagService: HitTagger, hit: TaggedDialog) {
            // A Button sends its current text, a ButtonLoader sends its label, and any other view
            // counts as a close; if a view matched both types, the Button branch would win.
            @Suppress("IMPLICIT_CAST_TO_ANY")
            when (clickedButton) {
                is Button    -> powerTagService.tagDialogClick(hit, clickedButton.text.toString())
                is ButtonLoader -> powerTagService.tagDialogClick(hit, clickedButton.label)
                else         -> powerTagService.tagDialogClose(hit)
            }
        }
    }

}
