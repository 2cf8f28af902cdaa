/*
 * Wraps a RecyclerView as a single-choice radio list. The list data, the selected index and the
 * change listener are all forwarded to one owned RadioGroupAdapter, which holds the actual state.
 */
package com.galneria.ui.components.radiogroup

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.components.radiogroup.adapters.RadioGroupAdapter

class RadioGroupRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val radioGroupAdapter = RadioGroupAdapter(context)

    var selectedIndex: Int?
        get() = radioGroupAdapter.getSelectedIndex()
        set(value) {
            radioGroupAdapter.setSelectedIndex(value)
        }

    /**
     * Returns the owned adapter with its concrete type, so callers need no cast.
     */
    override fun getAdapter(): RadioGroupAdapter = radioGroupAdapter

    init {
        // Vertical scrolling is disabled, so rows never scroll inside this view.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        adapter = radioGroupAdapter
    }

    fun setData(data: List<String>, selectedIndex: Int? = null) {
        radioGroupAdapter.setItems(data, selectedIndex)
    }

    fun setOnCheckChanged(listener: ((Int?) -> Unit)?) {
        radioGroupAdapter.setOnCheckChanged(listener)
    }
}
