/*
 * Holds one bank customer "panorama" response that Gson reads from JSON: a header, account, client
 * and household numbers, a postal address and a tax address, yes/no flags per product code, lists
 * of card, bank-ID, credit and saving records, six child-age slots, and identity and contact
 * details for two holders. Each property carries a @SerializedName equal to its own name, so the
 * JSON keys match the Kotlin names exactly and renaming a property in Kotlin does not change the
 * expected key. The class has no methods of its own.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property,
 * including the password and the comp1/comp2 ID fields, so toString prints them too. The comp1 and
 * comp2 groups mirror each other except that only comp1 has IDEndOfValidityDate. comp2CellPhone is
 * the only var, so it is the only field that can change after construction. Child ages sit in six
 * fixed slots, child1Age to child6Age, each defaulting to 0, apart from the numberOfChildren
 * count. The lists are java.util.ArrayList and may be null. Defaults such as false, 0 and "" apply
 * when the object is built through the Kotlin constructor. password is the only parameter that is
 * neither nullable nor defaulted, so Kotlin callers must always pass it.
 */
data class GetPanoramaBanqueResponseDto(
    @SerializedName("entete")
    val entete: EnteteResponseDto?,
    @SerializedName("accountNumber")
    val accountNumber: Long?,
    @SerializedName("addressComplement")
    val addressComplement: String?,
    @SerializedName("addressComplementForTax")
    val addressComplementForTax: String?,
    @SerializedName("addressCountry")
    val addressCountry: String?,
    @SerializedName("addressCountryForTax")
    val addressCountryForTax: String?,
    @SerializedName("addressStreet")
    val addressStreet: String?,
    @SerializedName("addressStreetForTax")
    val addressStreetForTax: String?,
    @SerializedName("addressTown")
    val addressTown: String?,
    @SerializedName("addressTownForTax")
    val addressTownForTax: String?,
    @SerializedName("addressZipCode")
    val addressZipCode: String?,
    @SerializedName("addressZipCodeForTax")
    val addressZipCodeForTax: String?,
    @SerializedName("bankIDExisting")
    val bankIDExisting: Boolean = false,
    @SerializedName("cardData")
    val cardData: ArrayList<CardDataResponseDto>?,
    @SerializedName("bankIDData")
    val bankIDData: ArrayList<BankIdDataResponseDto>?,
    @SerializedName("creditData")
    val creditData: ArrayList<CreditDataResponseDto>?,
    @SerializedName("savingData")
    val savingData: ArrayList<SavingDataResponseDto>?,
    @SerializedName("cardExisting")
    val cardExisting: Boolean = false,
    @SerializedName("catExisting")
    val catExisting: Boolean = false,
    @SerializedName("cavExisting")
    val cavExisting: Boolean = false,
    @SerializedName("cerExisting")
    val cerExisting: Boolean? = false,
    @SerializedName("child1Age")
    val child1Age: Int = 0,
    @SerializedName("child2Age")
    val child2Age: Int = 0,
    @SerializedName("child3Age")
    val child3Age: Int = 0,
    @SerializedName("child4Age")
    val child4Age: Int = 0,
    @SerializedName("child5Age")
    val child5Age: Int = 0,
    @SerializedName("child6Age")
    val child6Age: Int = 0,
    @SerializedName("choExisting")
    val choExisting: Boolean = false,
    @SerializedName("clientNumber")
    val clientNumber: Long = 0,
    @SerializedName("clientType")
    val clientType: Int = 0,
    @SerializedName("comp1BirthCountry")
    val comp1BirthCountry: String?,
    @SerializedName("comp1BirthDate")
    val comp1BirthDate: String?,
    @SerializedName("comp1BirthDepartement")
    val comp1BirthDepartement: String?,
    @SerializedName("comp1BirthTown")
    val comp1BirthTown: String?,
    @SerializedName("comp1Birthday")
    val comp1Birthday: Boolean = false,
    @SerializedName("comp1CSP")
    val comp1CSP: Int = 0,
    @SerializedName("comp1CellPhone")
    val comp1CellPhone: String = "",
    @SerializedName("comp1Email")
    val comp1Email: String?,
    @SerializedName("comp1Existing")
    val comp1Existing: Boolean = false,
    @SerializedName("comp1Firstname")
    val comp1Firstname: String?,
    @SerializedName("comp1HomePhone")
    val comp1HomePhone: String? = "",
    @SerializedName("comp1IDDeliveryDate")
    val comp1IDDeliveryDate: String?,
    @SerializedName("comp1IDDeliveryPlace")
    val comp1IDDeliveryPlace: String?,
    @SerializedName("comp1IDEndOfValidityDate")
    val comp1IDEndOfValidityDate: String?,
    @SerializedName("comp1IDNumber")
    val comp1IDNumber: String?,
    @SerializedName("comp1IDType")
    val comp1IDType: String?,
    @SerializedName("comp1MaidenName")
    val comp1MaidenName: String?,
    @SerializedName("comp1Name")
    val comp1Name: String?,
    @SerializedName("comp1Title")
    val comp1Title: String?,
    @SerializedName("comp1WorkPhone")
    val comp1WorkPhone: String = "",
    @SerializedName("comp1WorkPhoneSet")
    val comp1WorkPhoneSet: String?,
    @SerializedName("comp2BirthCountry")
    val comp2BirthCountry: String?,
    @SerializedName("comp2BirthDate")
    val comp2BirthDate: String?,
    @SerializedName("comp2BirthDepartement")
    val comp2BirthDepartement: String?,
    @SerializedName("comp2CellPhone")
    var comp2CellPhone: String = "",
    @SerializedName("comp2BirthTown")
    val comp2BirthTown: String?,
    @SerializedName("comp2Birthday")
    val comp2Birthday: Boolean?,
    @SerializedName("comp2CSP")
    val comp2CSP: Int = 0,
    @SerializedName("comp2Email")
    val comp2Email: String?,
    @SerializedName("comp2Existing")
    val comp2Existing: Boolean = false,
    @SerializedName("comp2Firstname")
    val comp2Firstname: String?,
    @SerializedName("comp2HomePhone")
    val comp2HomePhone: String = "",
    @SerializedName("comp2IDDeliveryDate")
    val comp2IDDeliveryDate: String?,
    @SerializedName("comp2IDDeliveryPlace")
    val comp2IDDeliveryPlace: String?,
    @SerializedName("comp2IDNumber")
    val comp2IDNumber: String?,
    @SerializedName("comp2IDType")
    val comp2IDType: String?,
    @SerializedName("comp2MaidenName")
    val comp2MaidenName: String?,
    @SerializedName("comp2Name")
    val comp2Name: String?,
    @SerializedName("comp2Title")
    val comp2Title: String?,
    @SerializedName("comp2WorkPhone")
    val comp2WorkPhone: String = "",
    @SerializedName("comp2WorkPhoneSet")
    val comp2WorkPhoneSet: String?,
    @SerializedName("componentCode")
    val componentCode: Int = 0,
    @SerializedName("cslExisting")
    val cslExisting: Boolean = false,
    @SerializedName("dskExisting")
    val dskExisting: Boolean = false,
    @SerializedName("elcExisting")
    val elcExisting: Boolean = false,
    @SerializedName("emailBillingSending")
    val emailBillingSending: String?,
    @SerializedName("familySituation")
    val familySituation: String?,
    @SerializedName("houseCode")
    val houseCode: String?,
    @SerializedName("householdNumber")
    val householdNumber: Long?,
    @SerializedName("lifeInsuranceFlag")
    val lifeInsuranceFlag: Int = 0,
    @SerializedName("mailBillingSending")
    val mailBillingSending: String?,
    @SerializedName("milExisting")
    val milExisting: Boolean = false,
    @SerializedName("netBillingSending")
    val netBillingSending: String?,
    @SerializedName("numberOfChildren")
    val numberOfChildren: Int = 0,
    @SerializedName("passbookFlag")
    val passbookFlag: Int = 0,
    @SerializedName("password")
    val password: String,
    @SerializedName("savingExisting")
    val savingExisting: Boolean = false,
    @SerializedName("securitiesFlag")
    val securitiesFlag: Int = 0,
    @SerializedName("unknownAddressFlag")
    val unknownAddressFlag: String?,
    @SerializedName("validPassword")
    val validPassword: Boolean? = false
    )
