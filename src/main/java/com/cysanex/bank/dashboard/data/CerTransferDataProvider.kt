package com.cysanex.bank.dashboard.data

import android.content.Context

import com.cysanex.bank.common.ext.toDateOrNull
import com.cysanex.bank.common.utils.DateUtils

/**
 * Last connection date of the connected user ("dd/MM/yyyy"), shown on the dashboard after
 * "Dernière connexion le", read through the current application mode's LoginRepository.
 */
class CerTransferDataProvider(private val context: Context) {

    /**
     * Null when [userId] is null (nobody logged in), or when the date can't be had or read.
     */
    fun getCerTransferData(userId: String?): String? {
        if (userId == null) return null
        return DashboardDataManager(context).fetchData(userId)
            ?.toDateOrNull("yyyy-MM-dd'T'HH:mm:ss")
            ?.let { DateUtils.formatSlashDate(it) }
    }
}
