/*
 * Holds a user's analytics profile as a payload that can be sent as a hit and can join several
 * values into one field. Most fields are filled through the constructor or explicit setters. The
 * equipment field is instead computed from a User and its DashboardData by loadUserEquipment,
 * which joins formatted product types through the Joinable helpers. Every field defaults to null.
 */
package com.cysanex.bank.analytics.powertag.model.data

import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.analytics.tagco.Joinable
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.dashboard.data.DashboardData
import com.cysanex.bank.powertag.hit.HitPayload

/**
 * Being a data class, equals, hashCode and copy cover all twenty-three constructor properties,
 * including the private store fields that only have setters here.
 */
data class PowerTagUserData(
    private var logged: Boolean? = null,
    private var userID: String? = null,
    private var isMale: Boolean? = null,
    private var userCarteFid: String? = null,
    private var userAge: Int? = null,
    private var userChildren: Int? = null,
    private var userStatus: String? = null,
    var userCategory: String? = null,
    private var userBirthday: String? = null,
    var userEmail: String? = null,
    private var userPostalCode: String? = null,
    private var userCity: String? = null,
    private var userStoreName: String? = null,
    private var userStoreID: String? = null,
    var userStoreRegion: String? = null,
    var userStoreDepartment: String? = null,
    private var userStoreCity: String? = null,
    private var userStorePostalCode: String? = null,
    private var userEquipment: String? = null,
    var userOperationTotal: String? = null,
    var userVisitorLastVisit: String? = null,
    var userLastOperationDate: String? = null,
    var userNewsetterBanque: String? = null

) : HitPayload, Joinable {


    /**
     * Takes the Joinable default separator for this instance instead of defining its own.
     */
    override fun getSeparator(): String {
        return Joinable.JoinableDefaults.defaultSeparator(this)
    }

    /**
     * Delegates each append to the Joinable default; loadUserEquipment calls this once per
     * product.
     */
    override fun appendValue(builder: StringBuilder, obj: Any?) {
        Joinable.JoinableDefaults.appendPart(this, builder, obj)
    }

    fun setUserStorePostalCode(userStorePostalCode: String?) {
        this.userStorePostalCode = userStorePostalCode
    }

    /**
     * logged has no setter, so its value can only come from the constructor or copy.
     */
    fun getLogged(): Boolean? = logged
    fun getIsMale(): Boolean? = isMale
    fun setIsMale(isMale: Boolean?) {
        this.isMale = isMale
    }

    fun getUserAge(): Int? = userAge
    fun setUserAge(userAge: Int?) {
        this.userAge = userAge
    }

    fun getUserBirthday(): String? = userBirthday
    fun setUserBirthday(userBirthday: String?) {
        this.userBirthday = userBirthday
    }

    fun getUserCarteFid(): String? = userCarteFid
    fun setUserCarteFid(userCarteFid: String?) {
        this.userCarteFid = userCarteFid
    }

    fun getUserChildren(): Int? = userChildren
    fun setUserChildren(userChildren: Int?) {
        this.userChildren = userChildren
    }

    fun getUserCity(): String? = userCity
    fun setUserCity(userCity: String?) {
        this.userCity = userCity
    }

    /**
     * userEquipment has no setter; after construction, loadUserEquipment is its only writer.
     */
    fun getUserEquipment(): String? = userEquipment
    fun getUserID(): String? = userID
    fun setUserID(userID: String?) {
        this.userID = userID
    }

    fun getUserPostalCode(): String? = userPostalCode
    fun setUserPostalCode(userPostalCode: String?) {
        this.userPostalCode = userPostalCode
    }

    fun getUserStatus(): String? = userStatus
    fun setUserStatus(userStatus: String?) {
        this.userStatus = userStatus
    }

    /**
     * Despite the parameter name, this writes the store city, not userCity.
     */
    fun setUserStoreCity(userCity: String?) {
        this.userStoreCity = userCity
    }

    fun setUserStoreID(userStoreID: String?) {
        this.userStoreID = userStoreID
    }

    fun setUserStoreName(userStoreName: String?) {
        this.userStoreName = userStoreName
    }


    /**
     * Rebuilds userEquipment from a fresh builder on each call, so earlier values are replaced,
     * not merged. Savings product types are appended first in list order, then CECP if the
     * dashboard reports a loyalty card, then CRSC if it reports a credit pass, each passed through
     * ProductHelper.formatProductType. For example, two savings with loyaltyCard true and
     * hasCreditPass false give three appends: the two savings types, then the formatted CECP.
     */
    fun loadUserEquipment(user: User, dashBoardDTO: DashboardData) {
        val builder = StringBuilder()
        user.savings.forEach { saving ->
            appendValue(builder, ProductHelper.formatProductType(saving.productType.toString()))
        }

        if (dashBoardDTO.loyaltyCard)
            appendValue(builder, ProductHelper.formatProductType(ProductHelper.ProductType.CECP.toString()))

        if (dashBoardDTO.hasCreditPass)
            appendValue(builder, ProductHelper.formatProductType(ProductHelper.ProductType.CRSC.toString()))


        // An empty result means no savings and neither flag set, and the field then becomes null
        // rather than an empty string.
        val str = builder.toString()

        //loading user equipments
        this.userEquipment = if (str.isNotEmpty()) str else null

    }

    /**
     * Lists every field, private ones included, under a label that differs from the class name.
     */
    override fun toString(): String =
        "CBankPowerTagUserData(logged=$logged, userID=$userID, isMale=$isMale, userCarteFid=$userCarteFid" +
            ", userAge=$userAge, userChildren=$userChildren, userStatus=$userStatus, userCategory=$userCategory" +
            ", userBirthday=$userBirthday, userEmail=$userEmail, userPostalCode=$userPostalCode, userCity=$userCity" +
            ", userStoreName=$userStoreName, userStoreID=$userStoreID, userStoreRegion=$userStoreRegion, userStoreDepartment=" +
            "$userStoreDepartment, userStoreCity=$userStoreCity, userStorePostalCode=$userStorePostalCode, userEquipment=$userEquipment" +
            ", userOperationTotal=$userOperationTotal, userVisitorLastVisit=$userVisitorLastVisit, userLastOperationDate=$userLastOperationDate" +
            ", userNewsetterBanque=$userNewsetterBanque)"

}
