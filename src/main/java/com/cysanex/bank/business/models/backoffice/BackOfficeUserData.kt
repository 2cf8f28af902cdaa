/*
 * Builds a read-only snapshot of a customer's postal address, opt-in/opt-out choices, emails and
 * phones from a back-office consultation DTO. The five address fields are copied unchanged and may
 * stay null, while the three lists are never null.
 */
package com.cysanex.bank.business.models.backoffice

import com.cysanex.bank.business.dto.BackOfficeConsultationIdGestionDto
import com.cysanex.bank.business.models.Email
import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.Phone

data class BackOfficeUserData(val address1: String?,
                              val address2: String?,
                              val city: String?,
                              val postalCode: String?,
                              val country: String?,
                              val optinouts: List<Optinout> = emptyList(),
                              val emails: List<Email> = emptyList(),
                              val phones: List<Phone> = emptyList()) {

    companion object {
        fun buildFrom(backOfficeConsultationtIdGestion: BackOfficeConsultationIdGestionDto): BackOfficeUserData {
            val address1 = backOfficeConsultationtIdGestion.address1
            val address2 = backOfficeConsultationtIdGestion.address2
            val city = backOfficeConsultationtIdGestion.city
            val postalCode = backOfficeConsultationtIdGestion.postalCode
            val country = backOfficeConsultationtIdGestion.country


            // A null optinouts list yields an empty list, and mapNotNull drops any entry for which
            // Optinout.buildFrom returns null; the let wrapper passes each item through unchanged.
            val optinouts = backOfficeConsultationtIdGestion.optinouts?.mapNotNull { item ->
                item.let { Optinout.buildFrom(it) }
            } ?: listOf()
            // Emails use plain map, so a null list gives an empty one but no converted entry is
            // filtered out, unlike optinouts and phones.
            val emails = backOfficeConsultationtIdGestion.emails?.map { Email.buildFrom(it) } ?: listOf()
            // Same null-list and null-entry handling as optinouts.
            val phones = backOfficeConsultationtIdGestion.phones?.mapNotNull { item -> Phone.buildFrom(item) } ?: listOf()

            return BackOfficeUserData(address1, address2, city, postalCode, country, optinouts, emails, phones)
        }

    }

}
