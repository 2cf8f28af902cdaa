/*
 * Replaces the toolbar's title with a centered, single-line text view that is created and added on
 * the first setTitle call. setTitle routes text through centeredTitleTextView, which builds the
 * view once, styles it via styleCenteredTitle and applyTitleStyle, and caches it in titleView.
 */
package com.cysanex.bank.common.component.toolbar

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.cysanex.bank.R

open class CenteredToolbar : Toolbar {

    private var titleView: TextView? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Creates the view lazily, so later calls reuse the same child rather than adding another.
     */
    private val centeredTitleTextView: TextView?
        get() {
            if (titleView == null) {
                val view = AppCompatTextView(context)
                styleCenteredTitle(view)
                titleView = view
                addView(view)
            }
            return titleView
        }

    fun styleCenteredTitle(textView: AppCompatTextView) {
        textView.apply {
            setSingleLine()
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            applyTitleStyle(this)
            // The Toolbar.LayoutParams gravity places the child in the middle of the toolbar,
            // while the text view's own gravity centers the text inside it.
            val params = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            layoutParams = params
        }
    }

    fun applyTitleStyle(titleText: AppCompatTextView) {
        // setTextAppearance(int) needs API 23; earlier releases use the form that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyTitleStyleApi23(titleText)
        } else {
            applyTitleStyleLegacy(titleText)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun applyTitleStyleApi23(titleText: AppCompatTextView) {
        titleText.setTextAppearance(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
    }

    fun applyTitleStyleLegacy(titleText: AppCompatTextView) {
        titleText.setTextAppearance(titleText.context, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
    }

    /**
     * super.setTitle is not called, so the text goes only to the centered view.
     */
    override fun setTitle(title: CharSequence?) {
        centeredTitleTextView?.text = title
    }
}
