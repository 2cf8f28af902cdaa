/*
 * Turns a store-information response into a StoreDetails value and formats its list of days for
 * display. buildFrom reads the flat DTO fields and defaults missing strings to empty. It splits
 * the day string into a list and gets the contact from getBanassService, which scans the JSON
 * services object. getDayPassSummary is called later on the built value, with an Android Context,
 * to choose a localized string based on how many days there are.
 */
package com.cysanex.bank.business.models.store

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.webapi.StoreInformationResponseDto
import com.google.gson.JsonObject
import java.util.Locale

data class StoreDetails(
    val storeId: String,
    val name: String,
    val address: String?,
    val address2: String?,
    val zipCode: String,
    val city: String,
    val dayPass: List<String>,
    val contact: StoreContact,
) {

    /**
     * Chooses the text by day count: no days gives null, seven gives the tous_les_jours resource,
     * and any other count inserts the days into the tous_les format.
     */
    fun getDayPassSummary(context: Context): String? {
        return when {
            dayPass.isEmpty() -> null
            dayPass.size == 7 -> context.resources.getString(R.string.tous_les_jours)
            // A single day keeps its case and gets "s" appended; the else branch also lowercases,
            // so ["Lundi","Mardi"] becomes "lundis, mardis".
            dayPass.size == 1 -> context.resources.getString(R.string.tous_les, dayPass.first() + "s")
            else -> context.resources.getString(R.string.tous_les, dayPass.joinToString(", ") { (it + "s").lowercase(Locale.ROOT) })
        }
    }

    companion object {
        fun buildFrom(dto: StoreInformationResponseDto): StoreDetails {
            val storeId = dto.storeId ?: ""
            val name = dto.name ?: ""
            // address joins the street lines present with a newline; address2 holds zip code and city,
            // e.g. "75001 Paris".
            val address = arrayOf(dto.address, dto.address2).filterNotNull().joinToString("\n")
            val address2 = arrayOf(dto.zipCode, dto.city).joinToString(" ")
            val zipCode = dto.zipCode ?: ""
            val city = dto.city ?: ""
            // "Lundi@Mardi" splits to ["Lundi","Mardi"]; a null field gives an empty list, which
            // makes getDayPassSummary return null.
            val dayPass = dto.dayPassSelect?.split("@") ?: listOf()
            val banassService = getBanassService(dto.services)

            return StoreDetails(
                storeId = storeId,
                name = name,
                address = address,
                address2 = address2,
                zipCode = zipCode,
                city = city,
                dayPass = dayPass,
                contact = banassService,
            )
        }

        // Contact of the first service whose code starts with "banass", or an empty contact if none.
        private fun getBanassService(servicesNode: JsonObject?): StoreContact {
            val serviceIds = servicesNode?.entrySet()?.mapNotNull { it.key }

            var openingDays: String?
            var phone: String?
            var email: String?
            var dayPass: List<String>?

            if (servicesNode != null && serviceIds != null) {
                serviceIds.forEach {
                    // Each service value must be a JSON object, or this cast throws.
                    val service = servicesNode.get(it) as JsonObject
                    val carrefourServiceCode = service.takeIf { it.has("carrefour_service_code") }?.get("carrefour_service_code")?.asString

                    // The prefix match ignores case, so "BANASS_X" qualifies; the first match in
                    // entry order returns at once, and later services are not examined.
                    if (carrefourServiceCode?.startsWith("banass", ignoreCase = true) == true) {
                        openingDays = service.takeIf { it.has("opening") }?.get("opening")?.asString
                        phone = service.takeIf { it.has("contact_phone") }?.get("contact_phone")?.asString
                        email = service.takeIf { it.has("contact_email") }?.get("contact_email")?.asString
                        // A missing or non-array servicebank_desc gives null, which becomes an
                        // empty list below; non-primitive array elements are dropped.
                        dayPass = service.takeIf { it.has("servicebank_desc") }?.get("servicebank_desc")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { element -> element.takeIf { it.isJsonPrimitive }?.asString }
                        return StoreContact(
                            opening = openingDays,
                            contactPhone = phone,
                            contactEmail = email,
                            description = dayPass ?: listOf()
                        )
                    }
                }
            }

            return StoreContact()
        }
    }
}
