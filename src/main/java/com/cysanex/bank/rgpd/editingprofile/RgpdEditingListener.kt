/*
 * Listener contract for profile editing: receives each edit's type paired with its result status,
 * plus navigation controller changes.
 */
package com.cysanex.bank.rgpd.editingprofile

import androidx.navigation.NavController
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus

interface RgpdEditingListener {

    fun onProfileResult(result: Pair<PersonalDataEditType, ResultStatus>)

    fun onNavigationChanged(navController: NavController)
}
