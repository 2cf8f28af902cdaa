/*
 * Extension functions turn clicks on a Button, TextView or ButtonLoader into Observable streams
 * that report each click to a HitTagger under the view's label. The label is read once, when the
 * stream is built, so later text changes are not reported.
 */
package com.cysanex.bank.powertagcomponents

import android.widget.Button
import android.widget.TextView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.button.clicksLoader
import com.cysanex.bank.powertag.impl.HitTagger
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Completable
import io.reactivex.Observable

fun Button.trackButtonClicks(mfaPowerTagService: HitTagger): Observable<Unit> =
        clicks().compose(buttonLabelTransform(mfaPowerTagService))

fun TextView.trackTextViewClicks(mfaPowerTagService: HitTagger): Observable<Unit> =
        clicks().compose(textViewLabelTransform(mfaPowerTagService))

fun ButtonLoader.trackLoaderClicks(mfaPowerTagService: HitTagger): Observable<Unit> =
        clicks().compose(loadingButtonLabelTransform(mfaPowerTagService))

/**
 * Tracking is composed before clicksLoader, so each click is tagged before clicksLoader sees it.
 * The Boolean stream returned here is whatever clicksLoader produces from the completable
 * supplier.
 */
fun ButtonLoader.clickLoaderAndTrack(
        mfaPowerTagService: HitTagger,
        completable: () -> Completable
) : Observable<Boolean> =
        trackLoaderClicks(mfaPowerTagService).compose(
                clicksLoader(completable)
        )
