/*
 * Shows profile menu items in a RecyclerView, each with the same card layout. The secure key
 * status and contact email are pushed in through setters, and each setter redraws every row. A
 * click on a disabled item in application mode only shows a dialog. Any other click updates the
 * selection flags, passes the item and the current secure key status to the listener, and then
 * redraws the whole list.
 */
package com.cysanex.bank.profile

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.mfa.hubprofil.SecureKeyState
import com.cysanex.bank.profile.data.ProfileItem
import com.cysanex.bank.profile.data.ProfileItem.ProfileSection

class ProfileAdapter(
    private val context: Context,
    profileViewAdapterData: ArrayList<ProfileItem>
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {
    /**
     * Stays BLOCKED until setSecureKeyStatus is called, so the secure key row first shows the
     * locked badge.
     */
    private var secureKeyStatus: SecureKeyState = SecureKeyState.BLOCKED
    /**
     * Held by reference; clicks and clearSelection change the selected flags on these same
     * ProfileItem objects.
     */
    private var items: ArrayList<ProfileItem> = profileViewAdapterData
    private var contactEmail: String? = null
    private var itemClickListener: ((ProfileItem, SecureKeyState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.profil_card_item, parent, false)
        return ProfileViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = items[position]
        holder.bind(context, item, contactEmail , secureKeyStatus)
        // In application mode a disabled item gets the demo error dialog in place of the listener
        // callback.
        if (CarrefourBankApplication.instance.isApplicationMode && !item.enabled) {
            holder.itemView.setOnClickListener { DialogHelper.showResourceMessage(context, R.string.mode_demo_error) }
        } else itemClickListener?.let { callBack ->
            holder.itemView.setOnClickListener {
                // A COLLECTED_DATA click leaves the current selection as it is, and that item is
                // never marked selected.
                if(item.section != ProfileSection.COLLECTED_DATA){
                    clearSelection()
                }
                // Selection is only shown on tablets; on phones every item stays unselected after
                // clearSelection.
                if (AppInfoHelper.isTablet() && item.section != ProfileSection.COLLECTED_DATA ) item.selected = true
                callBack.invoke(item,secureKeyStatus)
                // Every row is redrawn so applyColors can repaint both the old and the new
                // selection.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setContactEmail(contactEmail: String?) {
        this.contactEmail = contactEmail
        notifyDataSetChanged()
    }

    fun setItemClickListener(callBack: (ProfileItem, SecureKeyState) -> Unit) {
        itemClickListener = callBack
    }

    fun setSecureKeyStatus(secureKeyStatus: SecureKeyState) {
        this.secureKeyStatus = secureKeyStatus
        notifyDataSetChanged()
    }

    class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.profil_item_icon)
        private val titleView: TextView = itemView.findViewById(R.id.profil_item_title)
        private val descView: TextView = itemView.findViewById(R.id.profil_item_desc)
        private val arrowView: ImageView = itemView.findViewById(R.id.arrow)
        private val secureKeyStatusView: TextView = itemView.findViewById(R.id.secureKeyStatus)

        fun bind(context: Context, item: ProfileItem, contactEmail: String?,secureKeyStatus: SecureKeyState) {
            iconView.setImageResource(item.icon)
            titleView.text = context.getString(item.title)

            // The tag holds the section name, or null for items without a section.
            itemView.tag = item.section?.name

            // The postal address row shows the contact email once one is set, and otherwise its
            // default description.
            if(item.section == ProfileSection.POSTAL_ADDRESS) {
                contactEmail?.let {
                    descView.text = it
                } ?: descView.setText(context.getString(item.desc))

            } else {
                descView.setText(context.getString(item.desc))
            }
            if (item.section == ProfileSection.SECURE_KEY) {
                // ACTIVATE also replaces the description with the activation text, while
                // UNACTIVATE just hides the badge.
                when (secureKeyStatus) {
                    SecureKeyState.BLOCKED -> {
                            secureKeyStatusView.setText(R.string.profil_field_locked)
                            secureKeyStatusView.visibility = View.VISIBLE
                            secureKeyStatusView.setBackgroundResource(R.drawable.dsp2_blocked_shape)
                        }
                    SecureKeyState.UNACTIVATE -> {
                    secureKeyStatusView.visibility = View.GONE
                    }
                    SecureKeyState.ACTIVATE -> {
                        secureKeyStatusView.setText(R.string.profil_field_activated)
                        secureKeyStatusView.visibility = View.VISIBLE
                        descView.text = context.getString(R.string.profil_item_secure_key_desc_activate)
                        secureKeyStatusView.setBackgroundResource(R.drawable.operation_number_shape)
                    }
                }
            }
            else secureKeyStatusView.visibility = View.GONE
            // Runs last so the colors and icons match the item's current selected flag.
            applyColors(context, item)
        }

        /**
         * Selected rows get white text on the blue background; iconView is set again here, so
         * sectionIcon replaces the icon set from item.icon in bind.
         */
        private fun applyColors(context: Context, item: ProfileItem) {
            if (item.selected) {
                titleView.setTextColor(Color.WHITE)
                descView.setTextColor(Color.WHITE)
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.circle_blue_normal))
            }
            else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark))
                descView.setTextColor(ContextCompat.getColor(context, R.color.editing_profil_field))
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            arrowView.setImageResource(item.arrowIcon)
            iconView.setImageResource(item.sectionIcon)
        }
    }

    /**
     * Only resets the flags; the caller must notify the adapter to redraw.
     */
    fun clearSelection() {
        for (profileItem in items)  profileItem.selected = false
    }
    /**
     * Swaps in the new list reference and redraws every row.
     */
    fun setItems(items: ArrayList<ProfileItem>) {
        this.items = items
        notifyDataSetChanged()
    }
}
