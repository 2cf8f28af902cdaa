/*
 * Builds a call-center help popin and turns clicks on a help text or a submit button into
 * Completables, through default interface methods that delegate to Helpers. Each delegate passes
 * the implementing instance along, so the help flow goes through createCallCenterPopin and uses
 * any override of it. Help clicks are tracked and each one opens a tagged dialog, while submit
 * clicks are tracked and each one runs the router's Completable. In both cases the caller gets a
 * Completable that ends when the click stream or an inner step ends, or fails.
 */
package com.cysanex.cbankmfa.ui.securekey

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.cysanex.bank.common.component.alertdialog.createAlertDialog
import com.cysanex.bank.common.reactive.reactive
import com.cysanex.bank.common.reactive.toFlowable
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.bank.powertagcomponents.trackTextViewClicks
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.taggage.LogoutTag
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.securekey.popin.AlertDialogTagger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import org.reactivestreams.Publisher

interface SecureKeyDialogs {

    /**
     * Fills the given builder's view and returns that same builder; null texts leave the views
     * empty, except the cancel label, which stays as the layout sets it.
     */
    fun createCallCenterPopin(
        builder: AlertDialog.Builder,
        context: Context,
        reactivePermission: RxPermissions,
        title: String?,
        description: String?,
        cancelButton: String?,
        descriptionCentered: Boolean
    ): AlertDialog.Builder = Helpers.buildCallCenterPopin(
        this,
        builder,
        context,
        reactivePermission,
        title,
        description,
        cancelButton,
        descriptionCentered
    )

    /** Each click on the help text opens the call-center popin. */
    fun FontTextView.createHelpAction(
        context: Context,
        reactivePermission: RxPermissions,
        mfaPowerTagService: MfaPowerTag
    ): Completable = Helpers.bindNeedHelpTracking(this@SecureKeyDialogs, this, context, reactivePermission, mfaPowerTagService)

    /** Each click on the button runs the router's action. */
    fun ButtonLoader.buildSubmitAction(
        router: SecureKeyRouter,
        mfaPowerTagService: MfaPowerTag
    ): Completable = Helpers.bindCallCenterClick(this@SecureKeyDialogs, this, router, mfaPowerTagService)

    object Helpers {
        fun buildCallCenterPopin(
            dialogs: SecureKeyDialogs,
            builder: AlertDialog.Builder,
            context: Context,
            reactivePermission: RxPermissions,
            title: String?,
            description: String?,
            cancelButton: String?,
            descriptionCentered: Boolean
        ): AlertDialog.Builder {
            // The inflated layout becomes the dialog's content, and every later lookup is done
            // inside it.
            val container = LayoutInflater.from(context).inflate(LayoutResources.custom_popin_securekey_call_center, null)
            builder.setView(container)
            val phoneAssist = container.findViewById<PhoneAssist>(IdResources.phone_edit_assist)
            // The phone assist view receives the caller's RxPermissions before the popin can be
            // shown.
            phoneAssist.reactivePermission = reactivePermission
            container.findViewById<FontTextView>(IdResources.title).text = title
            container.findViewById<FontTextView>(IdResources.description).apply {
                text = description
                // The help flow passes true, which gives horizontally centered text; false aligns
                // the text to the start.
                gravity = if(descriptionCentered) Gravity.CENTER_HORIZONTAL else Gravity.START
            }
            if (cancelButton != null) container.findViewById<ButtonLoader>(IdResources.cancel_button).label = cancelButton
            return builder
        }

        fun bindCallCenterClick(
            dialogs: SecureKeyDialogs,
            receiver: ButtonLoader,
            router: SecureKeyRouter,
            mfaPowerTagService: MfaPowerTag
        ): Completable {
            // With flatMapCompletable, each click starts a new router Completable without waiting
            // for earlier ones, and an error from any of them ends the whole stream.
            return receiver.trackLoaderClicks(mfaPowerTagService)
                .flatMapCompletable { openCallCenter(dialogs, router, it) }
        }

        fun openCallCenter(
            dialogs: SecureKeyDialogs,
            router: SecureKeyRouter,
            signal: Unit
        ): Completable {
            // The router alone decides what a submit click does.
            return resolveCompletable(dialogs, router)
        }

        fun bindNeedHelpTracking(
            dialogs: SecureKeyDialogs,
            receiver: FontTextView,
            context: Context,
            reactivePermission: RxPermissions,
            mfaPowerTagService: MfaPowerTag
        ): Completable {
            // Each click becomes a dialog Publisher, and the Publishers are merged; ignoreElements
            // drops the DialogInterface items, so only completion or an error reaches the caller.
            return receiver.trackTextViewClicks(mfaPowerTagService)
                .toFlowable()
                .flatMap { signal -> createNeedHelpRequest(context, mfaPowerTagService, dialogs, reactivePermission, signal) }
                .ignoreElements()
        }

        fun createNeedHelpRequest(
            context: Context,
            mfaPowerTagService: MfaPowerTag,
            dialogs: SecureKeyDialogs,
            reactivePermission: RxPermissions,
            signal: Unit
        ): Publisher<DialogInterface> {
            // Builds a fresh dialog for each click, reading the title, subtitle and button strings
            // from resources at that moment and centering the description.
            return context.createAlertDialog {
                dialogs.createCallCenterPopin(
                    it,
                    context,
                    reactivePermission,
                    context.getString(StringResourceIds.sca_secure_key_installed_popin_title),
                    context.getString(StringResourceIds.sca_secure_key_installed_popin_subtitle),
                    context.getString(StringResourceIds.sca_secure_key_installed_popin_button),
                    true
                )
            }.reactive(
                AlertDialogTagger::showTaggedDialog,
                listOf(IdResources.cancel_button, IdResources.closeButton),
                mfaPowerTagService,
                LogoutTag.NEED_HELP_CALL_CENTER
            )
        }

        fun resolveCompletable(
            dialogs: SecureKeyDialogs,
            router: SecureKeyRouter
        ): Completable {
            return router.getCompletable()
        }
    }
}
