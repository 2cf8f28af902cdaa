/*
 * Builds RxJava transformers that call tagCtaClick with one fixed label for every click passing
 * through, leaving the clicks themselves unchanged. The label comes from a Button's or TextView's
 * text or a LoaderButton's label, and it is taken when the transformer is created rather than on
 * each click.
 */
package com.cysanex.bank.powertagcomponents

import android.widget.Button
import android.widget.TextView
import com.cysanex.bank.common.component.button.LoaderButton
import com.cysanex.bank.powertag.impl.HitTagger
import io.reactivex.ObservableTransformer

/**
 * getText gives a CharSequence, so toString fixes a plain String copy of the current text.
 */
fun Button.buttonLabelTransform(mfaPowerTagService: HitTagger): ObservableTransformer<Unit, Unit> =
        this
                .let(Button::getText)
                .toString()
                .let { buttonLabel -> labelTrackingTransform(buttonLabel, mfaPowerTagService) }

fun TextView.textViewLabelTransform(mfaPowerTagService: HitTagger): ObservableTransformer<Unit, Unit> =
        this
                .let(TextView::getText)
                .toString()
                .let { buttonLabel -> labelTrackingTransform(buttonLabel, mfaPowerTagService) }

fun LoaderButton.loadingButtonLabelTransform(mfaPowerTagService: HitTagger): ObservableTransformer<Unit, Unit> =
        this
                .let(LoaderButton::label)
                .let { buttonLabel -> labelTrackingTransform(buttonLabel, mfaPowerTagService) }

// Reports every emitted click to the tracking service under the given label.
fun labelTrackingTransform(
        label: String,
        mfaPowerTagService: HitTagger
): ObservableTransformer<Unit, Unit> =
        ObservableTransformer { upstream -> upstream
                .doOnNext { mfaPowerTagService.tagCtaClick(label) }}
