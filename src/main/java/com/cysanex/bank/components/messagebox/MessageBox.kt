/*
 * Extends MessageBoxView with a per-id cache of findViewById lookups.
 */
package com.cysanex.bank.components.messagebox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.cysanex.bank.cbank.components.messagebox.MessageBoxView

class MessageBox : MessageBoxView {
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
}
