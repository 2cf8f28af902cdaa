/*
 * Holds application, user and store attributes as mutable nullable strings, each defaulting to
 * null, so a caller fills only what it knows. It plugs into Joinable and keeps that interface's
 * default separator unchanged.
 */
package com.cysanex.bank.analytics

import com.cysanex.bank.analytics.tagco.Joinable

data class GlobalTagData(
    var applicationId: String? = null,
    var storeId: String? = null,
    var userID: String? = null,
    var userGender: String? = null,
    var userLogin: String? = null,
    var userOperation: String? = null,
    var userLifeTimeValue: String? = null,
    var userPass: String? = null,
    var userCarteFid: String? = null,
    var userAge: String? = null,
    var userChildren: String? = null,
    var userStatus: String? = null,
    var userCategory: String? = null,
    var userBirthday: String? = null,
    var userEmail: String? = null,
    var userPostalCode: String? = null,
    var userCity: String? = null,
    var userStoreName: String? = null,
    var userStoreID: String? = null,
    var userStoreRegion: String? = null,
    var userStoreDepartment: String? = null,
    var userStoreCity: String? = null,
    var userStorePostalCode: String? = null,
    var userEquipment: String? = null,
    var userOperationTotal: String? = null,
    var userVisitorLastVisit: String? = null,
    var userLastOperationDate: String? = null,
    var userNewsetterBanque: String? = null
) : Joinable {
        /**
         * Returns exactly what the Joinable default returns, so editing this body changes the
         * separator for this class alone.
         */
        override fun getSeparator(): String {
        return super.getSeparator()
    }
}
