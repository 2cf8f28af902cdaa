package com.cysanex.bank.analytics.powertag

import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.analytics.powertag.model.data.UserData2
import com.cysanex.bank.business.models.store.StoreDetails
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.AppUtils
import com.cysanex.bank.dashboard.data.DashboardData
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.PermanentData

// Fills PowerTag permanent data with user and store information
class PowerTagTracker(
    val powerTag: PowerTag,
    val appSharedPreferences: SharedPrefsStore
) {
    // Partie de décor à arriver en même temps que les hits sur lesquels elle est attachée
    fun trackUserData(
        context: Context,
        dashboardDto: DashboardData
    ) {
        (UserRetriever.instance.user to CarrefourBankApplication.instance.userData.userId).takeIf { it.first != null }?.let {
            // Reached only when a user is loaded: takeIf drops the pair when the user is null, and
            // then no permanent data is sent.
            val userID = it.second
            val userData2 = UserData2()
            userData2.userID = userID
            userData2.isMale = it.first.defaultIsMale
            userData2.userChildren = it.first.numberOfChildren
            // The loyalty card value is set only when the preferences report one; otherwise it
            // stays at the UserData2 default.
            if (appSharedPreferences.hasFidelite()) {
                userData2.userCarteFid = AppUtils.getCarteFid()
            }
            userData2.userStatus = it.first.familySituation
            userData2.userBirthday = it.first.comp1.birthdateString
            userData2.userPostalCode = it.first.address.zipCode
            userData2.userCity = it.first.address.town
            userData2.loadUserEquipment(it.first,dashboardDto)
            val age = CarrefourBankApplication.instance.userData.age
            // An age of 0 is treated as unknown and left unset rather than sent.
            if (age != 0) {
                userData2.userAge = age
            }
            powerTag.sendPermanentData(PermanentData(userData2))
        }
    }

    fun trackBooleanFlag(logged: Boolean) {
        // Sends permanent data built from the logged flag alone, with no other user fields set
        // here.
        powerTag.sendPermanentData(PermanentData(UserData2(logged)))
    }

    fun trackStore(storeId: String, storeDTO: StoreDetails) {
        val userData2 = UserData2()
        userData2.userStoreID = storeId
        userData2.userStoreName = storeDTO.name
        userData2.userStoreCity = storeDTO.city
        userData2.userStorePostalCode = storeDTO.zipCode
    }

}
