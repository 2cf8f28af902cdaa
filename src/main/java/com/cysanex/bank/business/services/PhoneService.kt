/*
 * Loads a household member's phone list from the back office and picks one phone to use, or none.
 * It can also mark a number as blocked through the phone provider. The userRetriever constructor
 * argument is not kept.
 */
package com.cysanex.bank.business.services

import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.PhoneList
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.providers.ProviderSource
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.Single

class PhoneService(
    private val backOfficeRepository: BackOfficeRepository,
    private val userPhoneProvider: ProviderSource,
    userRetriever: UserRetriever,
) {

    /**
     * The Optional is empty when no phone is level three and none is a mobile.
     */
    fun fetchPreferredPhone(foyerComposant: String): Single<Optional<Phone>> =
        backOfficeRepository
            .getPhoneList(foyerComposant)
            .map(::selectPreferredPhone)

    fun blockPhone(phoneNumber: String) {
        // Only ever sets blocked to true; no method here unblocks a number.
        userPhoneProvider.setPhoneBlocked(phoneNumber, blocked = true)
    }

    companion object {
        // Prefers a level-three qualified phone, falling back to the first mobile phone
        @JvmStatic
        fun selectPreferredPhone(model: PhoneList): Optional<Phone> =
            (
                model.phones.firstOrNull { it.levelQualification == PhoneQualificationLevel.LEVEL_THREE }
                    ?: model.phones.firstOrNull { it.isMobilePhone() }
                )
                ?.let { Optional.just(it) }
                ?: Optional.empty()
    }
}
