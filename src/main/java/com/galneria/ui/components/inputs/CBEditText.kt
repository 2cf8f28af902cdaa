/*
 * Replaces the accessibility text of a TextInputEditText with either its hint or its content
 * description. Each constructor reads the styleable flag through loadAttributes. Any call to
 * setAccessibilityDelegate installs a delegate that reads that flag each time node info is built,
 * so later changes to useHintAccessibilityInfo take effect without reinstalling it.
 */
package com.galneria.ui.components.inputs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.galneria.ui.AlertViewStyleable
import com.google.android.material.textfield.TextInputEditText

class CBEditText: TextInputEditText {

    /**
     * True reports the hint to accessibility services and false reports the content description;
     * it defaults to true when the attribute is absent.
     */
    var useHintAccessibilityInfo: Boolean = true

    @SuppressLint("PrivateResource")
    constructor(context: Context): super(context) {
        loadAttributes(null, 0)
    }

    @SuppressLint("PrivateResource")
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        loadAttributes(attrs, 0)
    }

    @SuppressLint("PrivateResource")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, defStyleAttr)
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, AlertViewStyleable.CBEditText, defStyleAttr, 0)
        useHintAccessibilityInfo = a.getBoolean(AlertViewStyleable.CBEditText_editTextUseHintForAccessibility, true)
        a.recycle()
    }

    override fun setAccessibilityDelegate(delegate: AccessibilityDelegate?) {
        super.setAccessibilityDelegate(object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The text is overwritten after the default initialisation, so the announced text
                // is the hint or description rather than the typed content, or an empty string
                // when that value is null.
                info.text = (
                        if (useHintAccessibilityInfo)
                            hint ?: ""
                        else host.contentDescription ?: ""
                        ).toString()
            }
        })
    }
}
