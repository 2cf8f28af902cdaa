package com.cysanex.bank.common.providers

import com.cysanex.bank.common.model.user.UserData

/**
 * The connected user's data, read when first needed.
 */
class UserDataHolder(userDataLazy: Lazy<UserData>) {

    val userData: UserData by userDataLazy
}
