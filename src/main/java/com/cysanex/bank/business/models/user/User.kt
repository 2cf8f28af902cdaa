/*
 * Builds a user from a user response DTO by wrapping its nested panorama data, then exposes
 * shortcuts into that data. Most properties are copied once at construction, and the default*
 * values come from whichever household component componentCode selects.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.UserLaravelResponseDto
import java.util.Date

class User(
    val foyerComponent: String?,
    val accountNumber: String?,
    var panoramaBanque: PanoramaBanque
) {
    /**
     * These values are read once when the User is created, so assigning a new panoramaBanque
     * afterwards does not change them.
     */
    val cards: List<UserCard> = panoramaBanque.cards
    val bankIDData: List<UserBankIdData> = panoramaBanque.bankIDData
    val savings: List<UserSaving> = panoramaBanque.savings
    val cardExisting: Boolean = panoramaBanque.cardExisting
    val savingExisting: Boolean = panoramaBanque.savingExisting
    val componentCode: Int? = panoramaBanque.componentCode
    val householdNumber: String? = panoramaBanque.householdNumber
    val address: UserAddress = panoramaBanque.address
    val comp1: UserComponent = panoramaBanque.comp1
    val familySituation: String? = panoramaBanque.familySituation
    val numberOfChildren: Int? = panoramaBanque.numberOfChildren

    /**
     * A componentCode of 1 picks comp1 and 2 picks comp2. Any other value or null gives null,
     * which makes every default* property below null.
     */
    val defaultComponent: UserComponent? = when (componentCode) {
        1 -> panoramaBanque.comp1
        2 -> panoramaBanque.comp2
        else -> null
    }
    /**
     * Relies on UserComponent's equals.
     */
    val haveSameComp = panoramaBanque.comp1 == panoramaBanque.comp2

    val defaultTitle = defaultComponent?.title

    val defaultEmail = defaultComponent?.email
    val defaultFirstName = defaultComponent?.firstname
    val defaultLastName = defaultComponent?.lastName
    val defaultBirthdate: Date? = defaultComponent?.birthdate
    val defaultBirthdateString = defaultComponent?.birthdateString
    val defaultIsMale = defaultComponent?.isMale
    val defaultBirthDepartement = defaultComponent?.birthDepartement
    val defaultBirthCountry = defaultComponent?.birthCountry
    val defaultCellPhone = defaultComponent?.cellPhone
    val defaultHomePhone = defaultComponent?.homePhone
    val defaultWorkPhone = defaultComponent?.workPhone
    /**
     * True when at least one card has existingLoyaltyCard set; false when the card list is empty.
     */
    val hasLoyaltyCard = cards.firstOrNull { it.existingLoyaltyCard } != null
    /**
     * Any title other than "MR", null included, gives "Mme".
     */
    val formattedCiv = if (defaultTitle == "MR") "M." else "Mme"

    /**
     * Writes into the component object itself. Unlike defaultComponent, any componentCode other
     * than 1, null included, updates comp2. defaultCellPhone keeps the value it was given at
     * construction.
     */
    fun updateDefaultPhoneNumber(phoneNumber: String) {
        when (componentCode) {
            1 -> this.panoramaBanque.comp1.cellPhone = phoneNumber
            else -> this.panoramaBanque.comp2.cellPhone = phoneNumber
        }
    }

    companion object {
        @Throws(Exception::class)
        fun buildFrom(userResponseDto: UserLaravelResponseDto) = User(
            userResponseDto.foyerComponant,
            userResponseDto.accountNumber,
            PanoramaBanque.buildFrom(userResponseDto.panoramaBanque)
        )
    }
}
