/*
 * Maps a bank panorama response DTO to a domain object holding household data, an address, two
 * household components, and lists of cards, savings, bank ID entries and credits. The companion's
 * buildFrom is the only builder shown: it copies plain fields, turns the billing text flag into a
 * Boolean, groups fields into address and component objects, and converts each DTO list through
 * the item types' builders.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.BankIdDataResponseDto
import com.cysanex.bank.business.dto.CardDataResponseDto
import com.cysanex.bank.business.dto.CreditDataResponseDto
import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.dto.SavingDataResponseDto
import java.util.Locale

/**
 * Both components always exist as objects; User uses componentCode to pick which one is the
 * default.
 */
class PanoramaBanque(
    val householdNumber: String?,
    val componentCode: Int?,
    val numberOfChildren: Int?,
    val familySituation: String?,
    val cardExisting: Boolean,
    val savingExisting: Boolean,
    val bankIDExisting: Boolean,
    val netBillingSending: Boolean,
    val address: UserAddress,
    val comp1: UserComponent,
    val comp2: UserComponent,
    val cards: List<UserCard>,
    val savings: List<UserSaving>,
    val bankIDData: List<UserBankIdData>,
    val userCredits: List<UserCredit>,
    val userDtsList: List<UserCredit>
) {
    /**
     * Returns the first card whose account number matches exactly, in list order, so with
     * duplicate numbers the earlier card wins; null when nothing matches or there are no cards.
     */
    fun getCardWithAccountNumber(accountNumber: String): UserCard? {
        return cards.firstOrNull { it.accountNumber == accountNumber }
    }

    companion object {
        /**
         * The netBillingSending text is lowercased with the root locale, and only "o", "1" or
         * "true" count as true, so "TRUE" gives true while "N" or null give false.
         */
        @Throws(Exception::class)
        fun buildFrom(dto: GetPanoramaBanqueResponseDto): PanoramaBanque {
            // A null DTO list becomes an empty list, and mapNotNull drops items whose builder
            // returns null. creditData is read twice: build fills userCredits and buildDts fills
            // userDtsList, so one credit entry can appear in both lists, one, or neither.
            return PanoramaBanque(
                dto.householdNumber.toString(),
                dto.componentCode,
                dto.numberOfChildren,
                dto.familySituation,
                dto.cardExisting,
                dto.savingExisting,
                dto.bankIDExisting,
                when(dto.netBillingSending?.lowercase(Locale.ROOT)){
                    "o", "1", "true" -> true
                    else -> false
                },
                UserAddress(
                    dto.addressStreet,
                    dto.addressComplement,
                    dto.addressTown,
                    dto.addressZipCode,
                    dto.addressCountry
                ),
                UserComponent(
                    dto.comp1Title,
                    dto.comp1Name,
                    dto.comp1Firstname,
                    dto.comp1BirthDate,
                    dto.comp1BirthDepartement,
                    dto.comp1BirthCountry,
                    dto.comp1CellPhone,
                    dto.comp1HomePhone,
                    dto.comp1WorkPhone,
                    dto.comp1Email
                ),
                UserComponent(
                    dto.comp2Title,
                    dto.comp2Name,
                    dto.comp2Firstname,
                    dto.comp2BirthDate,
                    dto.comp2BirthDepartement,
                    dto.comp2BirthCountry,
                    dto.comp2CellPhone,
                    dto.comp2HomePhone,
                    dto.comp2WorkPhone,
                    dto.comp2Email
                ),
                dto.cardData?.mapNotNull { card: CardDataResponseDto -> UserCard.build(card) } ?: listOf(),
                dto.savingData?.mapNotNull { saving: SavingDataResponseDto -> UserSaving.build(saving) } ?: listOf(),
                dto.bankIDData?.mapNotNull { data: BankIdDataResponseDto -> UserBankIdData.build(data) } ?: listOf(),
                dto.creditData?.mapNotNull { credit: CreditDataResponseDto -> UserCredit.build(credit) } ?: listOf(),
                dto.creditData?.mapNotNull { credit: CreditDataResponseDto -> UserCredit.buildDts(credit) } ?: listOf()
            )
        }
    }
}
