/*
 * A compound view that inflates a phone-number row and styles its number and description text
 * views from XML attributes. Every constructor inflates the layout, and the attribute-taking ones
 * also apply colours and text, so child lookups work only after construction. Children are fetched
 * through getCachedView, which keeps each view it finds in viewMap so later lookups skip the
 * view-tree search. getNumberText and both setText overloads read or write the number view through
 * that same cache.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.ViewIds

class PhoneNumberLayout : ConstraintLayout {

    /**
     * Cache of views found by id
    */
    private val viewMap: MutableMap<Int, View> = mutableMapOf()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.phone_number, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        applyAttributes(attrs)
    }

    fun applyAttributes(attr: AttributeSet) {

        // Inflate before reading attributes, because getCachedView looks up children that only
        // exist after this call. The one-argument constructor inflates the same layout without
        // reading attributes.
        LayoutInflater.from(context).inflate(R.layout.phone_number, this, true)

        // Both default style arguments are 0, so values come only from the XML tag and the theme.
        // The finally block recycles the array even if a cast below throws.
        context.theme.obtainStyledAttributes(attr, Styleables.PhoneNumber, 0, 0)?.apply {
            try {

                // These are fallbacks for absent attributes: a transparent background and black
                // text.
                val transparent = ContextCompat.getColor(context, R.color.transparent)
                val black = ContextCompat.getColor(context, R.color.black)

                val ph1 = getCachedView(ViewIds.phone_number) as CustomFontTextView
                ph1.setBackgroundColor(getColor(R.styleable.PhoneNumber_phoneNumberBackground, transparent))
                ph1.setTextColor(getColor(R.styleable.PhoneNumber_phoneNumberTextColor, black))
                ph1.setText(getString(R.styleable.PhoneNumber_phoneNumberText))
                // Size and bold weight are fixed at 20sp bold and cannot be changed by attributes.
                ph1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                ph1.setTypeface(null, Typeface.BOLD)

                val ph2 = getCachedView(ViewIds.phone_description) as CustomFontTextView
                ph2.setBackgroundColor(getColor(R.styleable.PhoneNumber_phoneDescriptionBackground, transparent))
                ph2.setTextColor(getColor(R.styleable.PhoneNumber_phoneDescriptionTextColor, black))
                ph2.setTypeface(null, Typeface.BOLD)
                // When the description attribute is absent, getString returns null and the bundled
                // string resource is shown instead. The number text has no such fallback.
                ph2.setText(getString(R.styleable.PhoneNumber_phoneDescriptionText) ?: context.getText(R.string.usefull_number_service_calls_free))
            }

            finally {
                recycle()
            }
        }
    }
    fun getCachedView(viewResourceId: Int): View? {
        // The cache is checked first, and the tree is searched only on a miss.
        return viewMap[viewResourceId] ?: findViewById<View>(viewResourceId)?.apply {
            // if we found a view, add it to the cache
            viewMap[viewResourceId] = this
        }
    }

    fun getNumberText(): String{
        // This is a nullable cast. If the view is absent, the null text's toString() returns the
        // string "null" rather than throwing.
        val numberView = getCachedView(ViewIds.phone_number) as CustomFontTextView?
        return numberView?.text.toString()
    }

    /**
     * Needs the layout to have been inflated, otherwise the non-null cast throws.
     */
    fun setText(value: String){
        val numberView = getCachedView(ViewIds.phone_number) as CustomFontTextView
        numberView.text = value }
    
    fun setText(@StringRes value: Int){
        val numberView = getCachedView(ViewIds.phone_number) as CustomFontTextView
        // The resource id is resolved to a String before it is assigned.
        numberView.text = resources.getString(value) }
}
