/*
 * Shows a list of TableViewData as label and value rows in a RecyclerView, each row inflated from
 * ItemTableViewBinding. Color and dimension resources given to the constructor are resolved once
 * into color ints and pixel sizes, and onBindViewHolder applies them to each row through
 * applyTextStyle. setItems refills the backing list in place and redraws every row, and
 * updateValue builds a changed copy and passes it to setItems.
 */
package com.galneria.ui.components.table.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.ColorResources
import com.galneria.ui.TextStyles
import com.galneria.ui.components.table.models.TableViewData
import com.galneria.ui.databinding.ItemTableViewBinding

class TableViewAdapter(
    private val context: Context,
    data: ArrayList<TableViewData>,
    private val firstItemIsTitle: Boolean = false,
    private val hasSeparator: Boolean = true,
    private val titleColor: Int = ColorResources.darker_grey_body,
    private val labelColor: Int = ColorResources.dark_grey_body,
    private val valueColor: Int = ColorResources.darker_grey_body,
    private val titleSize: Int = TextStyles.title_s,
    private val textSize: Int = TextStyles.body,
) : RecyclerView.Adapter<TableViewAdapter.TableViewHolder>() {

    /**
     * These are resolved once at construction, so each bind reuses the ints instead of reading
     * resources again.
     */
    private val resolvedTitleColor = ContextCompat.getColor(context, titleColor)
    private val resolvedLabelColor = ContextCompat.getColor(context, labelColor)
    private val resolvedValueColor = ContextCompat.getColor(context, valueColor)
    /**
     * getDimension returns pixels scaled for the display, which is why applyTextStyle sets sizes
     * with COMPLEX_UNIT_PX.
     */
    private val titleSizePx = context.resources.getDimension(titleSize)
    private val textSizePx = context.resources.getDimension(textSize)

    class TableViewHolder(binding: ItemTableViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val labelView: TextView = binding.itemTableViewLabel
        val valueView: TextView = binding.itemTableViewValue
        val separatorView: FrameLayout = binding.itemTableViewSeparator
    }

    /**
     * This holds the constructor's list itself, not a copy, so setItems clears and refills that
     * same list.
     */
    private var items: ArrayList<TableViewData> = data

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: TableViewHolder,
        position: Int
    ) {
        val item = items[position]
        // Only row 0 can be a title, and only when firstItemIsTitle is set.
        val isTitle = firstItemIsTitle && position == 0
        // Item colors are used as given; only the adapter defaults are resolved from resources
        val labelColor = item.labelColor ?: if (isTitle) resolvedTitleColor else resolvedLabelColor
        // For example, a non-title item with a null valueColor gets resolvedValueColor, while the
        // same item at row 0 with titles on gets resolvedTitleColor.
        val valueColor = item.valueColor ?: if (isTitle) resolvedTitleColor else resolvedValueColor
        val size = if (isTitle) titleSizePx else textSizePx

        holder.labelView.text = item.label
        // A title row is bold even when the item's labelBold is false.
        holder.labelView.applyTextStyle(item.labelBold || isTitle, labelColor, size)
        holder.valueView.text = item.value
        holder.valueView.applyTextStyle(item.valueBold || isTitle, valueColor, size)

        // The last row never shows a separator. hasSeparator off hides it on every row, and an
        // item's own flag hides it on that row. INVISIBLE keeps the row height unchanged.
        holder.separatorView.visibility = if (
            position == items.size - 1 ||
            !hasSeparator || !item.hasSeparator
        ) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TableViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemTableViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return TableViewHolder(binding)
    }

    fun setItems(data: List<TableViewData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateValue(index: Int, value: String) {
        // mapIndexed builds a new list before setItems clears items, so the new data survives the
        // clear; an index outside 0 until size matches nothing and just redraws the unchanged
        // list.
        ArrayList(items.mapIndexed { itemIndex, tableViewData -> if (itemIndex == index) tableViewData.copy(value = value) else tableViewData }).let(::setItems)
    }

    private fun TextView.applyTextStyle(bold: Boolean, color: Int, size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        setTypeface(if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        setTextColor(color)
    }
}
