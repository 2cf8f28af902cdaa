/*
 * Presets a RecyclerView as a table container. It sets a background drawable, equal horizontal
 * padding from a dimension resource, and a vertical linear layout with its own vertical scrolling
 * disabled. No adapter is set here, so callers must supply one.
 */
package com.galneria.ui.components.table

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.Drawables
import com.galneria.ui.TextStyles

class TableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        background = ContextCompat.getDrawable(context, Drawables.table_view_background)
        val padding = resources.getDimensionPixelSize(TextStyles.margin_component)
        setPadding(padding, 0, padding, 0)
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
    }
}
