/*
 * Holds one user's panorama record as Jackson builds it from JSON: address, household and product
 * flags, arrays of bank ID, card, credit and saving entries, and two parallel sets of personal
 * fields, comp1 and comp2. The componentCode property decides which set the default getters and
 * the phone update read or write: the value 1 picks comp1, and every other value, including the
 * default 0 when the property is absent, picks comp2. updateDefaultPhoneNumber returns a modified
 * copy rather than changing the receiver. equals and hashCode are written out by hand so that
 * array properties compare and hash by content instead of by reference.
 */
package com.cysanex.bank.common.model.getuser

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Turns off the IDE naming inspection for property names such as comp1CSP and bankIDData, which
 * are kept identical to the JSON keys in the JsonProperty annotations.
 */
@Suppress("PropertyName")
data class GetUserPanoramaDataModel(
    @JsonProperty("erreurFonctionnelle") val erreurFonctionnelle: GetUserErreurFonctionnelle?,
    @JsonProperty("foyerComposant") val foyerComposant: String?,
    @JsonProperty("accountNumber") val accountNumber: String?,
    @JsonProperty("addressComplement") val addressComplement: String?,
    @JsonProperty("addressComplementForTax") val addressComplementForTax: String?,
    @JsonProperty("addressCountry") val addressCountry: String?,
    @JsonProperty("addressCountryForTax") val addressCountryForTax: String?,
    @JsonProperty("addressStreet") val addressStreet: String?,
    @JsonProperty("addressStreetForTax") val addressStreetForTax: String?,
    @JsonProperty("addressTown") val addressTown: String?,
    @JsonProperty("addressTownForTax") val addressTownForTax: String?,
    @JsonProperty("addressZipCode") val addressZipCode: String?,
    @JsonProperty("addressZipCodeForTax") val addressZipCodeForTax: String?,
    @JsonProperty("bankIDData") val bankIDData: Array<GetUserBankIDDataModel>?,
    @JsonProperty("bankIDExisting") val bankIDExisting: Boolean = false,
    @JsonProperty("cardData") val cardData: Array<GetUserCardDataModel> = emptyArray(),
    @JsonProperty("creditData") val creditData: Array<GetUserCreditData> = emptyArray(),
    @JsonProperty("cardExisting") val cardExisting: Boolean = false,
    @JsonProperty("catExisting") val catExisting: Boolean = false,
    @JsonProperty("cavExisting") val cavExisting: Boolean = false,
    @JsonProperty("cerExisting") val cerExisting: Boolean? = false,
    @JsonProperty("child1Age") val child1Age: Int = 0,
    @JsonProperty("child2Age") val child2Age: Int = 0,
    @JsonProperty("child3Age") val child3Age: Int = 0,
    @JsonProperty("child4Age") val child4Age: Int = 0,
    @JsonProperty("child5Age") val child5Age: Int = 0,
    @JsonProperty("child6Age") val child6Age: Int = 0,
    @JsonProperty("choExisting") val choExisting: Boolean = false,
    @JsonProperty("clientNumber") val clientNumber: Int = 0,
    @JsonProperty("clientType") val clientType: Int = 0,
    @JsonProperty("comp1BirthCountry") val comp1BirthCountry: String?,
    @JsonProperty("comp1BirthDate") val comp1BirthDate: String?,
    @JsonProperty("comp1BirthDepartement") val comp1BirthDepartement: String?,
    @JsonProperty("comp1BirthTown") val comp1BirthTown: String?,
    @JsonProperty("comp1Birthday") val comp1Birthday: Boolean = false,
    @JsonProperty("comp1CSP") val comp1CSP: Int = 0,
    @JsonProperty("comp1CellPhone") var comp1CellPhone: String = "",
    @JsonProperty("comp1Email") val comp1Email: String?,
    @JsonProperty("comp1Existing") val comp1Existing: Boolean = false,
    @JsonProperty("comp1Firstname") val comp1Firstname: String?,
    @JsonProperty("comp1HomePhone") val comp1HomePhone: String? = "",
    @JsonProperty("comp1IDDeliveryDate") val comp1IDDeliveryDate: String?,
    @JsonProperty("comp1IDDeliveryPlace") val comp1IDDeliveryPlace: String?,
    @JsonProperty("comp1IDNumber") val comp1IDNumber: String?,
    @JsonProperty("comp1IDType") val comp1IDType: String?,
    @JsonProperty("comp1MaidenName") val comp1MaidenName: String?,
    @JsonProperty("comp1Name") val comp1Name: String?,
    @JsonProperty("comp1Title") val comp1Title: String?,
    @JsonProperty("comp1WorkPhone") val comp1WorkPhone: String = "",
    @JsonProperty("comp1WorkPhoneSet") val comp1WorkPhoneSet: String?,
    @JsonProperty("comp2BirthCountry") val comp2BirthCountry: String?,
    @JsonProperty("comp2BirthDate") val comp2BirthDate: String?,
    @JsonProperty("comp2BirthDepartement") val comp2BirthDepartement: String?,
    @JsonProperty("comp2BirthTown") val comp2BirthTown: String?,
    @JsonProperty("comp2Birthday") val comp2Birthday: String?,
    @JsonProperty("comp2CSP") val comp2CSP: Int = 0,
    @JsonProperty("comp2CellPhone") var comp2CellPhone: String = "",
    @JsonProperty("comp2Email") val comp2Email: String?,
    @JsonProperty("comp2Existing") val comp2Existing: Boolean = false,
    @JsonProperty("comp2Firstname") val comp2Firstname: String?,
    @JsonProperty("comp2HomePhone") val comp2HomePhone: String = "",
    @JsonProperty("comp2IDDeliveryDate") val comp2IDDeliveryDate: String?,
    @JsonProperty("comp2IDDeliveryPlace") val comp2IDDeliveryPlace: String?,
    @JsonProperty("comp2IDNumber") val comp2IDNumber: String?,
    @JsonProperty("comp2IDType") val comp2IDType: String?,
    @JsonProperty("comp2MaidenName") val comp2MaidenName: String?,
    @JsonProperty("comp2Name") val comp2Name: String?,
    @JsonProperty("comp2Title") val comp2Title: String?,
    @JsonProperty("comp2WorkPhone") val comp2WorkPhone: String = "",
    @JsonProperty("comp2WorkPhoneSet") val comp2WorkPhoneSet: String?,
    @JsonProperty("componentCode") val componentCode: Int = 0,
    @JsonProperty("cslExisting") val cslExisting: Boolean = false,
    @JsonProperty("dskExisting") val dskExisting: Boolean = false,
    @JsonProperty("elcExisting") val elcExisting: Boolean = false,
    @JsonProperty("emailBillingSending") val emailBillingSending: String?,
    @JsonProperty("familySituation") val familySituation: String?,
    @JsonProperty("houseCode") val houseCode: String?,
    @JsonProperty("householdNumber") val householdNumber: String?,
    @JsonProperty("lifeInsuranceFlag") val lifeInsuranceFlag: Int = 0,
    @JsonProperty("mailBillingSending") val mailBillingSending: String?,
    @JsonProperty("milExisting") val milExisting: Boolean = false,
    @JsonProperty("netBillingSending") val netBillingSending: String?,
    @JsonProperty("numberOfChildren") val numberOfChildren: Int = 0,
    @JsonProperty("passbookFlag") val passbookFlag: Int = 0,
    @JsonProperty("savingData") val savingData: Array<GetUserSavingDataModel> = emptyArray(),
    @JsonProperty("savingExisting") val savingExisting: Boolean = false,
    @JsonProperty("securitiesFlag") val securitiesFlag: Int = 0,
    @JsonProperty("unknownAddressFlag") val unknownAddressFlag: String?,
    @JsonProperty("validPassword") val validPassword: Boolean? = false
) {
    // Returns the first argument when componentCode is 1 and the second otherwise, with no null
    // check. For example, with comp1Email "a" and comp2Email "b", componentCode 1 gives "a" while
    // componentCode 0 or 2 gives "b".
    private fun getDefaultComponent(component1Info: String?, component2Info: String?) =
        if (componentCode == 1) component1Info else component2Info

    // Falls back by calling getDefaultComponent again with the arguments swapped, so the same
    // componentCode test now picks the other set. For example, with componentCode 1, comp1 null
    // and comp2 "75", the first call gives null and the swapped call gives "75". Only null
    // triggers the fallback. An empty string is returned as it is selected, and the result is null
    // only when both values are null.
    private fun getDefaultComponentOrBackupIfEmpty(component1Info: String?, component2Info: String?): String? =
        getDefaultComponent(component1Info, component2Info) ?: getDefaultComponent(component2Info, component1Info)

    // Only the birth department goes through the fallback, so it still yields the other set's
    // value when the selected set has none.
    fun getDefaultBirthDepartment() = getDefaultComponentOrBackupIfEmpty(comp1BirthDepartement, comp2BirthDepartement)

    // This getter and the email, first-name, name and title getters below use no fallback. With
    // componentCode 1, comp1BirthDate null and comp2BirthDate set, the result is null.
    fun getDefaultBirthdate() = getDefaultComponent(comp1BirthDate, comp2BirthDate)

    fun getDefaultEmail() = getDefaultComponent(comp1Email, comp2Email)

    fun getDefaultFirstName() = getDefaultComponent(comp1Firstname, comp2Firstname)

    fun getDefaultName() = getDefaultComponent(comp1Name, comp2Name)

    fun getDefaultTitle() = getDefaultComponent(comp1Title, comp2Title)

    // Returns true as soon as any card entry has existingLoyaltyCard set. When the JSON has no
    // cardData, the default is an empty array, so the search finds nothing and the result is
    // false.
    fun hasLoyaltyCard() =
        cardData.find { it.existingLoyaltyCard } != null

    // The comparison is exact and case sensitive, so any title other than "MR" gives false, and so
    // does a null title from the selected set. The title comes from getDefaultTitle and therefore
    // follows componentCode with no fallback.
    fun isMale() = "MR" == getDefaultTitle()

    // Builds a new instance with the data class copy, so the receiver keeps its old phone number
    // even though the cell phone fields are var. The copy is shallow, so the original and the copy
    // share the same array instances. As with the getters, componentCode 1 writes comp1CellPhone
    // and any other value writes comp2CellPhone.
    fun updateDefaultPhoneNumber(phoneNumber: String) = if (componentCode == 1)
        copy(comp1CellPhone = phoneNumber)
    else
        copy(comp2CellPhone = phoneNumber)

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        // An identity match needs no field checks.
        if (this === other) return true
        // Rejects null and any object whose runtime class differs, so only another
        // GetUserPanoramaDataModel can be equal.
        if (javaClass != other?.javaClass) return false

        // The class check above makes this cast succeed, and it smart-casts other so its
        // properties can be read directly.
        other as GetUserPanoramaDataModel

        // Compared with ==, so the result depends on the equals of that type.
        if (erreurFonctionnelle != other.erreurFonctionnelle) return false
        if (foyerComposant != other.foyerComposant) return false
        if (accountNumber != other.accountNumber) return false
        if (addressComplement != other.addressComplement) return false
        if (addressComplementForTax != other.addressComplementForTax) return false
        if (addressCountry != other.addressCountry) return false
        if (addressCountryForTax != other.addressCountryForTax) return false
        if (addressStreet != other.addressStreet) return false
        if (addressStreetForTax != other.addressStreetForTax) return false
        if (addressTown != other.addressTown) return false
        if (addressTownForTax != other.addressTownForTax) return false
        if (addressZipCode != other.addressZipCode) return false
        if (addressZipCodeForTax != other.addressZipCodeForTax) return false
        // bankIDData is the only nullable array. Two nulls count as equal, one null makes the
        // objects unequal, and two arrays are compared element by element with each element's
        // equals.
        if (bankIDData != null) {
            if (other.bankIDData == null) return false
            if (!bankIDData.contentEquals(other.bankIDData)) return false
        } else if (other.bankIDData != null) return false
        if (bankIDExisting != other.bankIDExisting) return false
        // These arrays are non-null because they default to empty arrays, so contentEquals runs
        // directly. Two empty arrays are equal, and order matters: the same entries in a different
        // order make the objects unequal.
        if (!cardData.contentEquals(other.cardData)) return false
        if (!creditData.contentEquals(other.creditData)) return false
        if (cardExisting != other.cardExisting) return false
        if (catExisting != other.catExisting) return false
        if (cavExisting != other.cavExisting) return false
        // cerExisting is Boolean?, so null differs from false here even though the property
        // defaults to false.
        if (cerExisting != other.cerExisting) return false
        if (child1Age != other.child1Age) return false
        if (child2Age != other.child2Age) return false
        if (child3Age != other.child3Age) return false
        if (child4Age != other.child4Age) return false
        if (child5Age != other.child5Age) return false
        if (child6Age != other.child6Age) return false
        if (choExisting != other.choExisting) return false
        if (clientNumber != other.clientNumber) return false
        if (clientType != other.clientType) return false
        if (comp1BirthCountry != other.comp1BirthCountry) return false
        if (comp1BirthDate != other.comp1BirthDate) return false
        if (comp1BirthDepartement != other.comp1BirthDepartement) return false
        if (comp1BirthTown != other.comp1BirthTown) return false
        if (comp1Birthday != other.comp1Birthday) return false
        if (comp1CSP != other.comp1CSP) return false
        if (comp1CellPhone != other.comp1CellPhone) return false
        if (comp1Email != other.comp1Email) return false
        if (comp1Existing != other.comp1Existing) return false
        if (comp1Firstname != other.comp1Firstname) return false
        if (comp1HomePhone != other.comp1HomePhone) return false
        if (comp1IDDeliveryDate != other.comp1IDDeliveryDate) return false
        if (comp1IDDeliveryPlace != other.comp1IDDeliveryPlace) return false
        if (comp1IDNumber != other.comp1IDNumber) return false
        if (comp1IDType != other.comp1IDType) return false
        if (comp1MaidenName != other.comp1MaidenName) return false
        if (comp1Name != other.comp1Name) return false
        if (comp1Title != other.comp1Title) return false
        if (comp1WorkPhone != other.comp1WorkPhone) return false
        if (comp1WorkPhoneSet != other.comp1WorkPhoneSet) return false
        if (comp2BirthCountry != other.comp2BirthCountry) return false
        if (comp2BirthDate != other.comp2BirthDate) return false
        if (comp2BirthDepartement != other.comp2BirthDepartement) return false
        if (comp2BirthTown != other.comp2BirthTown) return false
        if (comp2Birthday != other.comp2Birthday) return false
        if (comp2CSP != other.comp2CSP) return false
        if (comp2CellPhone != other.comp2CellPhone) return false
        if (comp2Email != other.comp2Email) return false
        if (comp2Existing != other.comp2Existing) return false
        if (comp2Firstname != other.comp2Firstname) return false
        if (comp2HomePhone != other.comp2HomePhone) return false
        if (comp2IDDeliveryDate != other.comp2IDDeliveryDate) return false
        if (comp2IDDeliveryPlace != other.comp2IDDeliveryPlace) return false
        if (comp2IDNumber != other.comp2IDNumber) return false
        if (comp2IDType != other.comp2IDType) return false
        if (comp2MaidenName != other.comp2MaidenName) return false
        if (comp2Name != other.comp2Name) return false
        if (comp2Title != other.comp2Title) return false
        if (comp2WorkPhone != other.comp2WorkPhone) return false
        if (comp2WorkPhoneSet != other.comp2WorkPhoneSet) return false
        if (componentCode != other.componentCode) return false
        if (cslExisting != other.cslExisting) return false
        if (dskExisting != other.dskExisting) return false
        if (elcExisting != other.elcExisting) return false
        if (emailBillingSending != other.emailBillingSending) return false
        if (familySituation != other.familySituation) return false
        if (houseCode != other.houseCode) return false
        if (householdNumber != other.householdNumber) return false
        if (lifeInsuranceFlag != other.lifeInsuranceFlag) return false
        if (mailBillingSending != other.mailBillingSending) return false
        if (milExisting != other.milExisting) return false
        if (netBillingSending != other.netBillingSending) return false
        if (numberOfChildren != other.numberOfChildren) return false
        if (passbookFlag != other.passbookFlag) return false
        if (!savingData.contentEquals(other.savingData)) return false
        if (savingExisting != other.savingExisting) return false
        if (securitiesFlag != other.securitiesFlag) return false
        if (unknownAddressFlag != other.unknownAddressFlag) return false
        // Every constructor property is checked once. A property added to the constructor must be
        // added both here and in hashCode, or two records that differ only in it will compare
        // equal.
        if (validPassword != other.validPassword) return false

        return true
    }

    // Folds every property into one Int by multiplying the running value by 31 and adding the next
    // hash, in the same order as equals. A null property adds 0. Int arithmetic wraps on overflow
    // without error, which does no harm for a hash. For example, with erreurFonctionnelle null the
    // start is 0, and the next step is 31 * 0 plus the hash of foyerComposant.
    override fun hashCode(): Int {
        var result = erreurFonctionnelle?.hashCode() ?: 0
        result = 31 * result + (foyerComposant?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (addressComplement?.hashCode() ?: 0)
        result = 31 * result + (addressComplementForTax?.hashCode() ?: 0)
        result = 31 * result + (addressCountry?.hashCode() ?: 0)
        result = 31 * result + (addressCountryForTax?.hashCode() ?: 0)
        result = 31 * result + (addressStreet?.hashCode() ?: 0)
        result = 31 * result + (addressStreetForTax?.hashCode() ?: 0)
        result = 31 * result + (addressTown?.hashCode() ?: 0)
        result = 31 * result + (addressTownForTax?.hashCode() ?: 0)
        result = 31 * result + (addressZipCode?.hashCode() ?: 0)
        result = 31 * result + (addressZipCodeForTax?.hashCode() ?: 0)
        // A null bankIDData contributes 0, while an empty array's contentHashCode is 1, so null
        // and empty hash differently, just as equals treats them as different.
        result = 31 * result + (bankIDData?.contentHashCode() ?: 0)
        result = 31 * result + bankIDExisting.hashCode()
        // contentHashCode is computed from the elements' hashes, so arrays that are equal by
        // contentEquals give the same value, which keeps hashCode consistent with equals.
        result = 31 * result + cardData.contentHashCode()
        result = 31 * result + creditData.contentHashCode()
        result = 31 * result + cardExisting.hashCode()
        result = 31 * result + catExisting.hashCode()
        result = 31 * result + cavExisting.hashCode()
        result = 31 * result + (cerExisting?.hashCode() ?: 0)
        // Int properties are added as they are, because an Int's hash is its own value.
        result = 31 * result + child1Age
        result = 31 * result + child2Age
        result = 31 * result + child3Age
        result = 31 * result + child4Age
        result = 31 * result + child5Age
        result = 31 * result + child6Age
        result = 31 * result + choExisting.hashCode()
        result = 31 * result + clientNumber
        result = 31 * result + clientType
        result = 31 * result + (comp1BirthCountry?.hashCode() ?: 0)
        result = 31 * result + (comp1BirthDate?.hashCode() ?: 0)
        result = 31 * result + (comp1BirthDepartement?.hashCode() ?: 0)
        result = 31 * result + (comp1BirthTown?.hashCode() ?: 0)
        // comp1Birthday is a Boolean and comp2Birthday is a nullable String, so each is hashed
        // according to its own type.
        result = 31 * result + comp1Birthday.hashCode()
        result = 31 * result + comp1CSP
        result = 31 * result + comp1CellPhone.hashCode()
        result = 31 * result + (comp1Email?.hashCode() ?: 0)
        result = 31 * result + comp1Existing.hashCode()
        result = 31 * result + (comp1Firstname?.hashCode() ?: 0)
        result = 31 * result + (comp1HomePhone?.hashCode() ?: 0)
        result = 31 * result + (comp1IDDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (comp1IDDeliveryPlace?.hashCode() ?: 0)
        result = 31 * result + (comp1IDNumber?.hashCode() ?: 0)
        result = 31 * result + (comp1IDType?.hashCode() ?: 0)
        result = 31 * result + (comp1MaidenName?.hashCode() ?: 0)
        result = 31 * result + (comp1Name?.hashCode() ?: 0)
        result = 31 * result + (comp1Title?.hashCode() ?: 0)
        result = 31 * result + comp1WorkPhone.hashCode()
        result = 31 * result + (comp1WorkPhoneSet?.hashCode() ?: 0)
        result = 31 * result + (comp2BirthCountry?.hashCode() ?: 0)
        result = 31 * result + (comp2BirthDate?.hashCode() ?: 0)
        result = 31 * result + (comp2BirthDepartement?.hashCode() ?: 0)
        result = 31 * result + (comp2BirthTown?.hashCode() ?: 0)
        result = 31 * result + (comp2Birthday?.hashCode() ?: 0)
        result = 31 * result + comp2CSP
        result = 31 * result + comp2CellPhone.hashCode()
        result = 31 * result + (comp2Email?.hashCode() ?: 0)
        result = 31 * result + comp2Existing.hashCode()
        result = 31 * result + (comp2Firstname?.hashCode() ?: 0)
        result = 31 * result + comp2HomePhone.hashCode()
        result = 31 * result + (comp2IDDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (comp2IDDeliveryPlace?.hashCode() ?: 0)
        result = 31 * result + (comp2IDNumber?.hashCode() ?: 0)
        result = 31 * result + (comp2IDType?.hashCode() ?: 0)
        result = 31 * result + (comp2MaidenName?.hashCode() ?: 0)
        result = 31 * result + (comp2Name?.hashCode() ?: 0)
        result = 31 * result + (comp2Title?.hashCode() ?: 0)
        result = 31 * result + comp2WorkPhone.hashCode()
        result = 31 * result + (comp2WorkPhoneSet?.hashCode() ?: 0)
        result = 31 * result + componentCode
        result = 31 * result + cslExisting.hashCode()
        result = 31 * result + dskExisting.hashCode()
        result = 31 * result + elcExisting.hashCode()
        result = 31 * result + (emailBillingSending?.hashCode() ?: 0)
        result = 31 * result + (familySituation?.hashCode() ?: 0)
        result = 31 * result + (houseCode?.hashCode() ?: 0)
        result = 31 * result + (householdNumber?.hashCode() ?: 0)
        result = 31 * result + lifeInsuranceFlag
        result = 31 * result + (mailBillingSending?.hashCode() ?: 0)
        result = 31 * result + milExisting.hashCode()
        result = 31 * result + (netBillingSending?.hashCode() ?: 0)
        result = 31 * result + numberOfChildren
        result = 31 * result + passbookFlag
        result = 31 * result + savingData.contentHashCode()
        result = 31 * result + savingExisting.hashCode()
        result = 31 * result + securitiesFlag
        result = 31 * result + (unknownAddressFlag?.hashCode() ?: 0)
        // validPassword is nullable, so null adds 0, which differs from the hash of false.
        result = 31 * result + (validPassword?.hashCode() ?: 0)
        return result
    }

}
