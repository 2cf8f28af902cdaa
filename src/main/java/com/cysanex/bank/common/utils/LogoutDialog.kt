/*
 * Asks the user to confirm logging out. Confirming opts out of analytics and then runs disConnect.
 */
package com.cysanex.bank.common.utils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics

fun AppCompatActivity.showLogoutConfirm(disConnect: ()->Unit) {

    val message = resources.getString(R.string.deconnexion_title)
    val builder = AlertDialog.Builder(this)
    builder.setMessage(message)
    builder.setPositiveButton(R.string.deconnexion_ok) { _, _ ->
        AirshipAnalytics.optOut()
        disConnect()
    }
    builder.setNegativeButton(R.string.deconnexion_annuler) { dialog, _ ->
        dialog.cancel()
    }
    // This dialog stays cancelable, so pressing back dismisses it without disconnecting.
    builder.show()
}
