/*
 * Builds and shows a dialog that lists string resources from a CarrefourEntity, with one row for
 * each resource id in group and one for each in partenaires. buildDialog inflates the popin
 * layout, shows the dialog, then fills the two LinearLayout containers through
 * createEntityItemView, so rows are added while the dialog is already on screen. The dialog cannot
 * be cancelled by back press or an outside touch. The close icon and the button both just cancel
 * it, and no result reaches the caller.
 */
package com.cysanex.bank.rgpd.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.rgpd.model.dto.CarrefourEntity

class CarrefourEntityPopin(private val context: Context, private val carrefourEntity: CarrefourEntity) {

    @SuppressLint("InflateParams")
    fun buildDialog(): AlertDialog {
        // A null parent means the root's layout params are not applied, and the AlertDialog hosts
        // the view instead.
        val popUpView = LayoutInflater.from(context).inflate(R.layout.popin_rgpd_carrefour_entity, null)
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(popUpView)
        alertBuilder.setCancelable(false)
        // show() creates and displays the dialog at once, so the returned dialog is already
        // visible.
        val dialog = alertBuilder.show()
        val title = popUpView.findViewById<TextView>(R.id.popin_title)
        val close = popUpView.findViewById<ImageView>(R.id.popin_close)
        val button = popUpView.findViewById<Button>(R.id.popin_button)
        val listgroup = popUpView.findViewById<LinearLayout>(R.id.listgroup)
        val listpartenair = popUpView.findViewById<LinearLayout>(R.id.listpartenair)
        title.setText(R.string.carrefour_entity_title)
        carrefourEntity.group.forEach {
            // Rows inflate with the dialog's context, so they take the dialog theme. An empty list
            // leaves its container with no rows.
            listgroup.addView(createEntityItemView(dialog.context, it))
        }
        carrefourEntity.partenaires.forEach {
            listpartenair.addView(createEntityItemView(dialog.context, it))
        }
        close.setOnClickListener { onCloseClicked(dialog, it) }
        button.setOnClickListener { onOkClicked(dialog, it) }
        return dialog
    }

    @SuppressLint("InflateParams")
    fun createEntityItemView(context: Context, @StringRes textRes: Int): View? {
        val itemView = LayoutInflater.from(context).inflate(R.layout.popin_rgpd_carrefour_entity_item, null)
        itemView?.let {
            val tv = it.findViewById<TextView>(R.id.carrefour_popin_text)
            tv?.setText(textRes)
        } ?: run {
            return null
        }
        return itemView
    }

    companion object {

        private fun onCloseClicked(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.cancel()
        }

        private fun onOkClicked(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.cancel()
        }
    }

}
