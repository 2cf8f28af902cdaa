package com.cysanex.bank.common.providers

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.common.model.Optional
import com.cysanex.cbankmfa.models.SecurePhone
import com.cysanex.cbankmfa.providers.UserPhoneProvider
import io.reactivex.Flowable
import java.util.Collections

/**
 * What the app learnt about the customer's phones during the session, e.g. the numbers that
 * must no longer receive codes.
 */
class ProviderSource : UserPhoneProvider {

    private val blockedPhones: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun setPhoneBlocked(phoneNumber: String, blocked: Boolean) {
        if (blocked) blockedPhones.add(phoneNumber) else blockedPhones.remove(phoneNumber)
    }

    fun isPhoneBlocked(phoneNumber: String): Boolean = blockedPhones.contains(phoneNumber)

    /**
     * The signed-in user's phone (loaded at login); secure when it is level-three qualified and
     * not blocked.
     */
    override fun observePhone(): Flowable<Optional<SecurePhone>> = Flowable.fromCallable {
        Optional.fromNullable(CarrefourBankApplication.instance.getUserData().phoneDto?.let { phone ->
            phone.phoneNumber?.let {
                SecurePhone(it, phone.levelQualification == PhoneQualificationLevel.LEVEL_THREE && !isPhoneBlocked(it))
            }
        })
    }
}
