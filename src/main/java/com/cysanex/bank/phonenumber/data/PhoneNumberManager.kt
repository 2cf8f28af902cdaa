/*
 * Wraps PhoneService for phone lookup and blocking. findPhone passes the preferred-phone request
 * through blockingGetUnwrap and then getOrNull, so the caller gets either a Phone or null.
 * removePhone only forwards the number to blockPhone.
 */
package com.cysanex.bank.phonenumber.data

import android.content.Context
import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.services.PhoneService
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.manager.BaseManager

class PhoneNumberManager constructor(
    context: Context,
    private val phoneService: PhoneService
) : BaseManager(context) {

    init {
        // Created only for its construction side effects; the instance is not kept
        ScopeHolder()
    }

    fun findPhone(foyerComposant: String): Phone? {
        return phoneService.fetchPreferredPhone(foyerComposant).blockingGetUnwrap().getOrNull()
    }

    fun removePhone(phoneNumber: String) {
        phoneService.blockPhone(phoneNumber)
    }
}
