/*
 * Wraps the subscriptions deserialized under the key "Souscription" and picks the one with the
 * latest membership date, by parsing each dateAdhesion string into a millisecond timestamp.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ConsultationClientSouscriptionObjectModel(
        @JsonProperty("Souscription") @SerializedName("Souscription") var souscriptions: List<ConsultationClientSouscriptionModel>
) {

    private fun parseDate(dateString: String): Date? {
        val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        val formatter = SimpleDateFormat(PATTERN, Locale.FRANCE)

        return formatter.parse(dateString)
    }

    /**
     * Recupere la souscription dont la date d'adhesion est la plus recente
     */
    fun getLastestSouscription(): ConsultationClientSouscriptionModel? {
        if (souscriptions.isEmpty()) {
            return null
        } else if (souscriptions.size > 1) {

            var retenue: ConsultationClientSouscriptionModel? = souscriptions.firstOrNull()

            for (souscription in souscriptions) {
                // The current pick's date is parsed again on every pass; if it is null or
                // unparseable, mini stays null and the first element is never replaced.
                val mini = retenue?.dateAdhesion?.let { parseDate(it)?.time } as? Long
                val currentTimestamp = souscription.dateAdhesion?.let { parseDate(it)?.time }?.toLong()
                // Only a strictly later date wins, so the earlier list entry wins a tie and null
                // dates are skipped; e.g. 2020-01-01T00:00:00 then 2021-03-05T10:00:00 returns the
                // second.
                if (mini != null && currentTimestamp != null && mini < currentTimestamp) {
                    retenue = souscription
                }
            }
            return retenue
        } else {
            return souscriptions.firstOrNull()
        }
    }
}
