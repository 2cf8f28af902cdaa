/*
 * A labelled row that inflates a form layout holding a title and a content view and fills them
 * from XML attributes. The title is required, the content is optional, and an integer mode picks a
 * bold or regular font for both views. Every constructor needs an AttributeSet, so the cell can
 * only be created with attributes. setTransactionCellContent replaces the content text later
 * without touching the font.
 */
package com.cysanex.bank.components.transactioncell

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.FontResources
import com.cysanex.bank.components.LayoutIds
import kotlinx.android.synthetic.main.view_transaction_cell_form.view.*

class TransactionCell : LinearLayout {

    enum class FontWeight {
        BOLD, NORMAL
    }

    // Starts as BOLD and is always overwritten in readAttributes.
    private var weight: FontWeight = FontWeight.BOLD

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    // With attachToRoot true, the inflated children are added directly to this LinearLayout. This
    // must happen before readAttributes, which looks up title and content in that layout.
    fun init(context: Context, attrs: AttributeSet) {

        val inflater = LayoutInflater.from(context)

        inflater.inflate(LayoutIds.view_transaction_cell_form, this, true)

        readAttributes(attrs)

    }


    /**
     * Reads styleable attributes from original XML definition
     * @param attrs Attribute set
     */
    fun readAttributes(attrs: AttributeSet) {

        val styleable = ComponentStyleables.TransactionCell

        context.theme.obtainStyledAttributes(attrs, styleable, 0, 0).apply {
            try {

                // Only the title is checked: the content may be absent, and the mode defaults to
                // 0.
                if (!hasValue(ComponentStyleables.TransactionCell_transaction_cell_title)) {
                    throw IllegalStateException("TransactionCell must have all his attributes defined.")
                }

                title.text = getString(ComponentStyleables.TransactionCell_transaction_cell_title)

                if (hasValue(ComponentStyleables.TransactionCell_transaction_cell_content)) {
                    content.text = getString(ComponentStyleables.TransactionCell_transaction_cell_content)
                }

                // A missing mode or 0 gives BOLD, and any other value, for example 1 or 2, gives
                // NORMAL.
                weight= when (getInteger(ComponentStyleables.TransactionCell_transaction_cell_mode, 0)) {
                    0 -> FontWeight.BOLD
                    else -> FontWeight.NORMAL
                }

                // Both views always get the same font, either bold or regular depending on the
                // weight.
                when (weight) {
                    FontWeight.BOLD -> {
                        title.setFont(FontResources.roboto_bold)
                        content.setFont(FontResources.roboto_bold)
                    }

                    else -> {
                        title.setFont(FontResources.roboto_regular)
                        content.setFont(FontResources.roboto_regular)
                    }
                }
            } finally {
                recycle()
            }
        }

    }

    // Only the text changes, so the font chosen from the mode attribute stays in place.
    fun setTransactionCellContent(detail: String) {
        content.text = detail
    }

}
