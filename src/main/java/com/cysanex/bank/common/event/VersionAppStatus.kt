/*
 * Holds an app update status plus an error message that defaults to empty.
 */
package com.cysanex.bank.common.event

import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor

data class VersionAppStatus(val currentVersionState: AppLaunchInteractor.UpdateStatus, val errorMessage: String = "")
