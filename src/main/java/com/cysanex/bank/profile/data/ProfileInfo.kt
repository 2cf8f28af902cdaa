/*
 * Builds a display-ready profile record from back-office user data and a user model, and turns raw
 * phone numbers into spaced French local form. create reads identity fields from the user and
 * address and contact fields from the back-office data. It sends each phone through
 * formatPhoneForDisplay, which runs normalizePrefix, a length check, toLocalPhone and formatPhone
 * in that order. The record is mutable, and equality, hashing and text output cover all sixteen
 * fields.
 */
package com.cysanex.bank.profile.data

import android.text.TextUtils
import com.cysanex.bank.business.models.backoffice.BackOfficeUserData
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.common.dto.AbstractDTO

class ProfileInfo (
        var title: String? = null,
        var name: String? = null,
        var firstname: String? = null,
        var birthcountry: String? = null,
        var birthdate: String? = null,
        var email: String? = " ",
        var cellphone: String? = " ",
        var homephone: String? = " ",
        var workphone: String? = " ",
        var familysituation: String? = null,
        var city: String? = null,
        var cardnumber: String? = null,
        var adressstreet: String? = null,
        var adresscomplement: String? = null,
        var adresscountry: String? = null,
        var postalCode: String? = ""
) : AbstractDTO() {
            companion object {

                fun create(bodUser: BackOfficeUserData, user: User): ProfileInfo {
                    val title = user.defaultTitle
                    val name = user.defaultLastName
                    val firstName = user.defaultFirstName
                    val familySituation = user.familySituation
                    // The birth department is appended in parentheses only when it is non-null, so
                    // country "France" with department "75" gives "France (75)". With no
                    // department the country stands alone.
                    val birthCountry = user.defaultBirthCountry + (user.defaultBirthDepartement?.let { " ($it)"} ?: "")
                    val convertDate = user.defaultBirthdateString
                    val adresse1 = bodUser.address1
                    val adresse2 = bodUser.address2
                    val town = bodUser.city
                    val zipCode = bodUser.postalCode
                    val city = bodUser.city
                    // Takes the first e-mail typed PRINCIPAL. With none, email is null rather than
                    // the constructor's blank default, because create passes the value explicitly.
                    val email = bodUser.emails.firstOrNull { it.type =="PRINCIPAL" }?.email
                    // Each phone prefers the first matching back-office entry, then the user's
                    // default, then an empty string, which formatPhoneForDisplay turns into null.
                    val cellphone = formatPhoneForDisplay(bodUser.phones.firstOrNull { it.isMobilePhone() }?.phoneNumber ?: user.defaultCellPhone?:"")
                    val homephone = formatPhoneForDisplay(bodUser.phones.firstOrNull { it.isTelFix() }?.phoneNumber ?: user.defaultHomePhone?:"")
                    val workphone = formatPhoneForDisplay(bodUser.phones.firstOrNull { it.isTelPro() }?.phoneNumber ?: user.defaultWorkPhone?:"")
                    // The arguments are positional and all String?, so their order must match the
                    // constructor exactly, and a swap would still compile. cardnumber is passed as
                    // null and set just below.
                    val profile = ProfileInfo(title,name,firstName,birthCountry,convertDate,email,cellphone, homephone,workphone,familySituation,city,null,adresse1,adresse2,town,zipCode)
                    val cardsList=user.cards
                    // The account number is shown only when the user holds more than one card;
                    // with zero or one card, cardnumber stays null.
                    if (cardsList.size > 1) {
                        profile.cardnumber = user.accountNumber
                    }

                    return profile
                }

                // Groups the digits by pairs separated by spaces.
                fun formatPhone(phoneNumber:String ): String{
                    val phoneStr = StringBuilder()
                    // A space goes before every even index except the first, so digits are paired
                    // from the left: "0612345678" becomes "06 12 34 56 78". An odd length leaves a
                    // single trailing digit, and an empty string returns empty.
                    for (index in 0..phoneNumber.length - 1) {
                        if (index % 2 == 0 && index != 0) {
                            phoneStr.append(" " + phoneNumber[index])
                        } else {
                            phoneStr.append(phoneNumber[index])
                        }
                    }
                    return phoneStr.toString()
                }

                fun toLocalPhone(phoneNumber: String): String {
                    var local = phoneNumber
                    // Each pattern requires exactly nine digits after the country code or leading
                    // zero, the first of them 1 to 9; for example "33612345678" becomes
                    // "0612345678". A number that matches no pattern is returned unchanged.
                    if (local.matches(Regex( "^33[123456789][0-9]{8}$"))) {
                        local =  local.replaceFirst("33","0")
                    }
                    else if (local.matches(Regex( "^0[123456789][0-9]{8}$"))) {
                    }
                    else if (local.matches(Regex( "^[+]33[123456789][0-9]{8}$"))) {
                        local =  local.replace("+33","0")
                    }
                    else if (local.matches(Regex( "^[0]{4}33[123456789][0-9]{8}$"))) {
                        local =  local.replace("000033","0")
                    }
                    else if (local.matches(Regex( "^[0]{6}[123456789][0-9]{8}$"))) {
                        local =  local.replace("000000","0")
                    }
                    return local
                }

                fun formatPhoneForDisplay(phoneNumber: String): String? {
                    var local=normalizePrefix(phoneNumber)
                    // Empty input, including the empty fallback from create, yields null so that
                    // no phone is shown.
                    if (TextUtils.isEmpty(local)){
                        return null
                    }
                    // Anything shorter than nine characters after prefix normalisation, such as
                    // "12345678", is treated as unusable and yields null.
                    if (local.length<9){
                        return null
                    }
                    else {
                        // toLocalPhone still matters after normalizePrefix because normalizePrefix
                        // only accepts first digits 1 to 7. "+33812345678" passes normalizePrefix
                        // unchanged and is converted here to "0812345678" before pairing.
                        local = toLocalPhone(local)
                        return formatPhone(local)
                    }
                }

                fun normalizePrefix(phoneNumber: String): String {
                    var normalizePhone=phoneNumber
                    if (phoneNumber.matches(Regex( "^[0]{4}33[1-7][0-9]{8}$"))) {
                        normalizePhone =  phoneNumber.replace("000033","0")
                    }
                    else if (phoneNumber.matches(Regex( "^[0]{6}[1-7][0-9]{8}$"))) {
                        normalizePhone =  phoneNumber.replace("+000000","0")
                    }
                    else if (phoneNumber.matches(Regex( "^[+]33[1-7][0-9]{8}$"))) {
                        normalizePhone =  phoneNumber.replace("+33","0")
                    }
                    return normalizePhone
                }
            }

    /**
     * Compares all sixteen fields, and any mismatch, including null against non-null, makes the
     * records unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileInfo) return false

        if (title != other.title) return false
        if (name != other.name) return false
        if (firstname != other.firstname) return false
        if (birthcountry != other.birthcountry) return false
        if (birthdate != other.birthdate) return false
        if (email != other.email) return false
        if (cellphone != other.cellphone) return false
        if (homephone != other.homephone) return false
        if (workphone != other.workphone) return false
        if (familysituation != other.familysituation) return false
        if (city != other.city) return false
        if (cardnumber != other.cardnumber) return false
        if (adressstreet != other.adressstreet) return false
        if (adresscomplement != other.adresscomplement) return false
        if (adresscountry != other.adresscountry) return false
        if (postalCode != other.postalCode) return false

        return true
    }

    /**
     * Folds every field that equals checks with the usual 31 multiplier, counting null as 0, so
     * equal records hash alike. Because the fields are var, changing one after storing the record
     * in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (firstname?.hashCode() ?: 0)
        result = 31 * result + (birthcountry?.hashCode() ?: 0)
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (cellphone?.hashCode() ?: 0)
        result = 31 * result + (homephone?.hashCode() ?: 0)
        result = 31 * result + (workphone?.hashCode() ?: 0)
        result = 31 * result + (familysituation?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (cardnumber?.hashCode() ?: 0)
        result = 31 * result + (adressstreet?.hashCode() ?: 0)
        result = 31 * result + (adresscomplement?.hashCode() ?: 0)
        result = 31 * result + (adresscountry?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Profile(title=$title, name=$name, firstname=$firstname, birthcountry=$birthcountry, birthdate=$birthdate, email=$email, cellphone=$cellphone, homephone=$homephone, workphone=$workphone, familysituation=$familysituation, city=$city, cardnumber=$cardnumber, adressstreet=$adressstreet, adresscomplement=$adresscomplement, adresscountry=$adresscountry, postalCode=$postalCode)"
    }


}
