/*
 * Shows a list of recent operations in a RecyclerView, where a trailing null entry is drawn as a
 * loading row instead of an operation. Callers fill it through setLastOps, setLoading and
 * setSelectedLastOps, and each of these triggers a full rebind. Entries found in the selected list
 * get a checked box and blue text styles. Row clicks report the bound adapter position through the
 * optional callback. The context used for text styles is captured in onCreateViewHolder, which
 * RecyclerView always calls before binding.
 */
package com.cysanex.bank.lastops

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.hub.common.dto.LastOpDTO
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every row, including the loading row, is inflated from layoutResId, so the holder has to
 * tolerate any view that layout lacks.
 */
class LastOpsAdapter(private val layoutResId: Int) : RecyclerView.Adapter<LastOpsAdapter.LastOpViewHolder>() {
    constructor(layoutResId: Int, onClick: (Int) -> Unit) : this(layoutResId) {
        this.onItemClick = onClick
    }

    private var onItemClick: ((Int) -> Unit)? = null
    /**
     * Null is used only for the loading placeholder appended by setLoading.
     */
    private val lastOps: ArrayList<LastOpDTO?> = arrayListOf()
    /**
     * Selection is tested with contains, so it relies on whatever equality LastOpDTO defines.
     */
    private val selectedLastOps: ArrayList<LastOpDTO> = arrayListOf()

    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastOpViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return LastOpViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLastOps(newLastOps: List<LastOpDTO>) {
        // Replacing the list also drops any loading placeholder, which is the only way it is
        // removed.
        lastOps.clear()
        lastOps.addAll(newLastOps)
        notifyDataSetChanged()
    }

    // a null entry at the end of the list is shown as the loading row
    @SuppressLint("NotifyDataSetChanged")
    fun setLoading(loading: Boolean) {
        // The placeholder is appended only when the list is empty or does not already end in null,
        // so repeated calls never stack placeholders. A call with false changes nothing.
        if (loading && (lastOps.size == 0 || lastOps.lastOrNull() != null)) {
            lastOps.add(null)
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedLastOps(newSelectedLastops: List<LastOpDTO>) {
        selectedLastOps.clear()
        selectedLastOps.addAll(newSelectedLastops)
        notifyDataSetChanged()
    }

    /**
     * For example, 12.3 is formatted as "12,30". With negativeAmount set, "-12,30" becomes "-
     * 12,30 €". A zero amount whose title matches the empty-amount text gives "". Otherwise the
     * result is "+ 12,30 €".
     */
    fun formatAmount(format: DecimalFormat, dto: LastOpDTO, view: View?): String {
        val amount = format.format(dto.amount)

        return if (dto.negativeAmount) {
            amount.replace("-", "- ") + " \u20ac"
        } else if (view != null && hasEmptyAmountTitle(view, dto) && dto.amount == 0.0f) {
            ""
        } else {
            "+ $amount \u20ac"
        }
    }

    /**
     * The title is lowercased and trimmed of characters up to space, then searched for the
     * resource text as stored.
     */
    fun hasEmptyAmountTitle(view: View, dto: LastOpDTO): Boolean =
        dto.title.lowercase().trim { it <= ' ' }.contains(view.resources.getString(R.string.last_op_need_empty_amount))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LastOpViewHolder, position: Int) {
        val dto = lastOps[position]
        holder.loadingView?.visibility = if (dto == null) View.VISIBLE else View.GONE
        holder.dividerView?.visibility = if (dto != null) View.VISIBLE else View.GONE
        if (dto != null) {
            // Locale.FRANCE gives a comma decimal separator and French digit grouping, and the
            // pattern forces two decimals.
            val format = NumberFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat
            format.applyPattern("###,##0.00")

            // display first letter in title case
            val formTitle = dto.title.lowercase()
            // For example, "VIREMENT SEPA" becomes "Virement sepa". The empty check avoids
            // indexing an empty title.
            val title = if (formTitle.isNotEmpty()) {
                formTitle[0].titlecase(Locale.getDefault()) + formTitle.substring(1)
            } else formTitle
            holder.titleView?.setText(title, TextView.BufferType.SPANNABLE)
            holder.amountView?.text = formatAmount(format, dto, holder.itemView)
            // A null date leaves the text null.
            holder.dateView?.text = dto.date?.let { date -> SimpleDateFormat("dd/MM/yyyy").format(date) }
            // The position is captured at bind time. It stays current because every data change
            // rebinds all rows.
            holder.itemView.setOnClickListener { onItemClick?.invoke(position) }
            val isSelected = selectedLastOps.contains(dto)
            holder.checkBox?.isChecked = isSelected
            // Styles are set for both states so a recycled view never keeps another row's
            // selection look.
            holder.titleView?.setTextAppearance(context, if (isSelected) R.style.TextView_SmallLabel_Blue else R.style.TextView_SmallLabel)
            holder.amountView?.setTextAppearance(context, if (isSelected) R.style.TextView_SmallLabel_Bold_Blue else R.style.TextView_SmallLabel_Bold)
            holder.dateView?.setTextAppearance(context, if (isSelected) R.style.TextView_SmallLabel_Blue else R.style.TextView_SmallLabel)
        } else {
            // Clears content left from a recycled operation row and disables clicks on the loading
            // row.
            holder.titleView?.text = null
            holder.amountView?.text = null
            holder.dateView?.text = null
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return lastOps.size
    }

    class LastOpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: CustomFontTextView? = view.findViewById(ViewIds.title)
        val amountView: CustomFontTextView? = view.findViewById(ViewIds.montant)
        val dateView: CustomFontTextView? = view.findViewById(ViewIds.date)
        val checkBox: CheckBox? = view.findViewById(ViewIds.lastopCheck)
        val loadingView: View? = view.findViewById<FrameLayout>(ViewIds.loading)
        val dividerView: View? = view.findViewById(ViewIds.divider)
    }
}
