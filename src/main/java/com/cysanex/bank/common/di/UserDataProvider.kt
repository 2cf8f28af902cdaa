package com.cysanex.bank.common.di

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.model.user.UserData

/**
 * Reads the current user data from the application instance
 */
object UserDataProvider: () -> UserData {

	override fun invoke(): UserData {
		// The application instance must exist before this is invoked.
		return CarrefourBankApplication.instance.getUserData()
	}
}
