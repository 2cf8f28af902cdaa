/*
 * EditText whose accessibility text is its content description, optionally followed by its hint.
 * The flag can be set through the styleable attribute or the public property. Any delegate passed
 * to setAccessibilityDelegate is discarded and replaced by one that writes that text.
 */
package com.cysanex.bank.business.ui.common.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.google.android.material.textfield.TextInputEditText

class TextInputEditTextAccessibility : TextInputEditText {

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs, defStyleAttr)
    }

    /**
     * This initializer runs before each constructor body, so the value that initAttributes reads
     * is the one kept.
     */
    var useHintAccessibilityInfo: Boolean = false


    private fun initAttributes(attrs: AttributeSet?, defStyleAttr : Int) {
        val a : TypedArray = context.obtainStyledAttributes(attrs, Styleables.TextInputEditTextAccessibility, defStyleAttr, 0)
        useHintAccessibilityInfo = a.getBoolean(R.styleable.TextInputEditTextAccessibility_useHintAccessibilityInfo, false)
        a.recycle()
    }

    override fun setAccessibilityDelegate(delegate: AccessibilityDelegate?) {
        super.setAccessibilityDelegate(object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Example: description "Amount" and hint "in euros" give "Amount in euros" with
                // the flag on, and "Amount " with a trailing space with it off.
                info.text = "${host.contentDescription ?: ""} ${if (useHintAccessibilityInfo) hint else ""}"
            }
        })
    }

}
