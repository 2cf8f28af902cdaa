package com.cysanex.bank.common.providers

import java.util.Collections

/**
 * What the app learnt about the customer's phones during the session, e.g. the numbers that
 * must no longer receive codes.
 */
class ProviderSource {

    private val blockedPhones: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun setPhoneBlocked(phoneNumber: String, blocked: Boolean) {
        if (blocked) blockedPhones.add(phoneNumber) else blockedPhones.remove(phoneNumber)
    }

    fun isPhoneBlocked(phoneNumber: String): Boolean = blockedPhones.contains(phoneNumber)
}
