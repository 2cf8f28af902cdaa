/*
 * Renders a mixed list of preference items with two row layouts. Checkbox items become a title, a
 * clickable subtitle and one checkbox per Optinout section. Radio items show a title, a subtitle
 * and fixed yes and no labels. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the same
 * class to the right bind method. Toggling a checkbox writes OUI or NON into the section's
 * Optinout and then passes it to onOptinoutChanged. A subtitle tap passes the subtitle value to
 * onCanalClick.
 */
package com.cysanex.bank.rgpd.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.enums.OptinoutCanal
import com.cysanex.bank.business.models.enums.OptinoutValue
import com.cysanex.bank.common.core.setHtmlText
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem

class PrefComAdapter(private val context: Context) : RecyclerView.Adapter<ConsentViewHolder<*>>() {
    companion object {
        const val TYPE_CHECKBOX = 0
        const val TYPE_RADIO = 1
    }

    /**
     * setItems copies entries into this list, so changes to the caller's list do not alter the
     * rows.
     */
    private var prefComAdapterData = arrayListOf<PreferenceItem>()

    var onOptinoutChanged: ((Optinout) -> Unit)? = null

    var onCanalClick: ((Int) -> Unit)? = null

    fun clearItems() {
        prefComAdapterData.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ConsentViewHolder<*>, position: Int) {
        val item = prefComAdapterData[position]
        // The holder always matches the item because getItemViewType picks the layout from the
        // same class check; the other bind method on each holder does nothing.
        when (item) {
            is PreferenceItem.CheckBoxItem -> {
                holder.bindCheckBox(item, onOptinoutChanged, onCanalClick)
            }
            is PreferenceItem.RadioItem -> {
                holder.bindRadio(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder<*> {
        return when (viewType) {
            TYPE_CHECKBOX -> {
                val view = LayoutInflater.from(context).inflate(R.layout.profil_preference_item1, parent, false)
                OptinoutViewHolder(context, view)
            }
            TYPE_RADIO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.profil_preference_item2, parent, false)
                ProfileLabelViewHolder(context, view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    fun setItems(prefComAdapterData: ArrayList<PreferenceItem>) {
        // Clearing first makes setItems a full replacement rather than an append.
        clearItems()
        this.prefComAdapterData.addAll(prefComAdapterData)
        prefComAdapterData.size
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = prefComAdapterData.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only while these two are the only
        // PreferenceItem subclasses; a new subclass must be added here.
        return when (prefComAdapterData[position]) {
            is PreferenceItem.CheckBoxItem -> TYPE_CHECKBOX
            is PreferenceItem.RadioItem -> TYPE_RADIO
        }
    }

    class OptinoutViewHolder(val context: Context,itemView: View) : ConsentViewHolder<PreferenceItem.CheckBoxItem>(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.pref_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.pref_subtitle)
        private val containerLayout: LinearLayout = itemView.findViewById(R.id.preference_list)

        override fun bindCheckBox(
            item : PreferenceItem.CheckBoxItem,
            onOptinoutChanged: ((Optinout) -> Unit)?,
            onCanalClick: ((Int) -> Unit)?
        ) {
            titleView.text = context.getText(item.title)
            subtitleView.setOnClickListener {
                // Sends the same Int that is rendered as HTML on the next line.
                onCanalClick?.invoke(item.subtitle)
            }
            subtitleView.setHtmlText(item.subtitle)
            // Drop checkboxes left over from a previous bind before adding the current ones.
            containerLayout.removeAllViews()
            for (optinout in item.sections) {
                val itemView = createCheckBox(context, optinout,onOptinoutChanged)
                containerLayout.addView(itemView)
            }

        }

        @SuppressLint("InflateParams")
        private fun createCheckBox(context: Context, optinout: Optinout,onOptinoutChanged: ((Optinout) -> Unit)?): View? {
            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent, so the root's layout params from XML are dropped and
            // addView applies the container's defaults.
            return inflater.inflate(R.layout.profil_preference_item1_checkbox, null)?.apply {
                val divide = findViewById<View>(R.id.divider)
                val checkBox = findViewById<CheckBox>(R.id.preference_item_checkbox).apply {
                    // A canal with no section name id leaves the checkbox text null.
                    text = optinout.canal.sectionNameId?.let { context.getText(it) }
                    // The checked state is set before the listener is attached, so the initial
                    // state does not fire onOptinoutChanged.
                    isChecked = optinout.isChecked()
                    // Mutates the Optinout held in item.sections directly, so the adapter's data
                    // keeps the choice even when the callback is null.
                    setOnCheckedChangeListener { _, isChecked ->
                        optinout.valeur = if (isChecked) OptinoutValue.OUI else OptinoutValue.NON
                        onOptinoutChanged?.invoke(optinout)
                    }
                }
                // INVISIBLE hides the divider on phone rows but keeps its space in the layout.
                if (optinout.canal == OptinoutCanal.PHONE) {
                    divide.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Checkbox holders never receive radio items, so this stays empty.
         */
        override fun bindRadio(item: PreferenceItem.RadioItem) {}
    }

    class ProfileLabelViewHolder(private val context: Context,itemView: View) : ConsentViewHolder<PreferenceItem.RadioItem>(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.pref_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.pref_subtitle)
        private val leftLabel: TextView = itemView.findViewById(R.id.pref_left_label)
        private val rightLabel: TextView = itemView.findViewById(R.id.pref_right_label)

        override fun bindRadio(item : PreferenceItem.RadioItem) {
            titleView.text = context.getText(item.title)
            subtitleView.text = context.getText(item.subtitle)
            // Yes and no come from fixed strings; the item supplies only the title and subtitle.
            leftLabel.text = context.getString(R.string.yes)
            rightLabel.text = context.getString(R.string.no)
        }

        /**
         * Radio holders never receive checkbox items, so nothing is bound here.
         */
        override fun bindCheckBox(item : PreferenceItem.CheckBoxItem, onOptinoutChanged: ((Optinout) -> Unit)?, onCanalClick: ((Int) -> Unit)?) {
        }

    }
}
