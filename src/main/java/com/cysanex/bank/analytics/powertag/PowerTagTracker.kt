/*
 * Builds PowerTagUserData objects from the loaded user profile, dashboard data, saved preferences
 * or store details, and pushes each one to PowerTag as PermanentData. Every method starts from a
 * fresh PowerTagUserData, so fields it does not set keep that class's defaults in the data it
 * sends. The methods share only the injected PowerTag and preferences and need no call order.
 */
package com.cysanex.bank.analytics.powertag

import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.analytics.powertag.model.data.PowerTagUserData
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
        (UserRetriever.instance.user to CarrefourBankApplication.instance.getUserData().userId).takeIf { it.first != null }?.let {
            // The pair is kept only when the retrieved user is non-null, so nothing is sent while
            // no user is loaded; the ID comes from the application's user data, not from that
            // user.
            val userID = it.second
            val userData2 = PowerTagUserData()
            userData2.setUserID(userID)
            userData2.setIsMale(it.first.defaultIsMale)
            userData2.setUserChildren(it.first.numberOfChildren)
            // The loyalty card value is set only when the preferences report one; otherwise it
            // stays at the PowerTagUserData default.
            if (appSharedPreferences.hasFidelite()) {
                userData2.setUserCarteFid(AppUtils.getCurrentCardCode())
            }
            userData2.setUserStatus(it.first.familySituation)
            userData2.setUserBirthday(it.first.comp1.birthdateString)
            userData2.setUserPostalCode(it.first.address.zipCode)
            userData2.setUserCity(it.first.address.town)
            // Equipment is derived from both the whole user object and the dashboard data.
            userData2.loadUserEquipment(it.first,dashboardDto)
            // An age of 0 counts as unknown: getAge() returning 0 skips setUserAge and leaves the
            // default.
            val age = CarrefourBankApplication.instance.getUserData().getAge()
            if (age != 0) {
                userData2.setUserAge(age)
            }
            // Sent once, after every field has been filled.
            powerTag.sendPermanentData(PermanentData(userData2))
        }
    }

    fun trackBooleanFlag(logged: Boolean) {
        // Sends an object built only from the logged flag, with no user or store fields set.
        powerTag.sendPermanentData(PermanentData(PowerTagUserData(logged)))
    }

    fun trackStore(storeId: String, storeDTO: StoreDetails) {
        // A new object each call, so store data is sent without the user fields from
        // trackUserData.
        val userData2 = PowerTagUserData()
        userData2.setUserStoreID(storeId)
        userData2.setUserStoreName(storeDTO.name)
        userData2.setUserStoreCity(storeDTO.city)
        userData2.setUserStorePostalCode(storeDTO.zipCode)
        powerTag.sendPermanentData(PermanentData(userData2))
    }

}
