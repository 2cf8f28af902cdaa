@file:JvmName("DialogRxKt")

package com.cysanex.bank.common.reactive

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.cysanex.bank.common.component.alertdialog.AlertDialogActionData
import com.cysanex.bank.powertag.impl.DialogHit
import com.cysanex.bank.powertag.impl.HitTagger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Translates clicks of provided positive/negative buttons to a reactive stream. A positive
 * click emits the dialog, a negative click completes the stream; the dialog is dismissed
 * when the stream is disposed.
 */
internal fun AlertDialog.reactive(
        factory: (AlertDialog, AlertDialogActionData, DialogInterface.OnDismissListener?, HitTagger, DialogHit) -> AlertDialog,
        negativeIds: List<Int>,
        powerTagService: HitTagger,
        dialogHit: DialogHit): Flowable<DialogInterface> =
        Flowable.using<DialogInterface, AlertDialog>(
                { this },
                { dialog ->
                    Flowable.create<DialogInterface>({ emitter ->
                        factory(
                                dialog,
                                AlertDialogActionData(
                                        { if (!emitter.isCancelled) emitter.onNext(dialog) },
                                        { if (!emitter.isCancelled) emitter.onComplete() },
                                        negativeIds
                                ),
                                null,
                                powerTagService,
                                dialogHit)
                    }, BackpressureStrategy.LATEST)
                },
                { it.dismiss() })
