/*
 * A SpinnerView that adds no behaviour and offers only the two constructors used for XML
 * inflation, taking its attributes and style.
 */
package com.cysanex.bank.components.spinner

import android.content.Context
import android.util.AttributeSet
import com.cysanex.bank.cbank.components.spinner.SpinnerView

class SpinnerLoader : SpinnerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
