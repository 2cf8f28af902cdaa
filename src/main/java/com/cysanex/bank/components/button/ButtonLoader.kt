/*
 * Concrete button with a loading state; both constructors only forward to BaseButtonLoader, which
 * holds all the loading behaviour.
 */
package com.cysanex.bank.components.button

import android.content.Context
import android.util.AttributeSet
import com.cysanex.bank.cbank.components.button.BaseButtonLoader

/**
 * Button with a loading state, see [clicksLoader].
 */
class ButtonLoader: BaseButtonLoader {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)
}
