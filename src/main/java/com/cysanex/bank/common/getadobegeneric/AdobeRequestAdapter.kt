/*
 * Builds the string map sent with an Adobe request from a PrefComModel.
 * extractFieldFromAdobeRequest uses the model's eventType to decide which model properties fill
 * which AdobeDataField, producing an ordered list of pairs. getAdobeContenu then converts each
 * field to its key string through toFieldAction and stores the pairs in a HashMap. The Context is
 * used only to read the localized strings that identify RGPD data categories.
 */
package com.cysanex.bank.common.getadobegeneric

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.common.getadobegeneric.AdobeEventType.SELFCARE_EMAIL_CONFIRMATION
import com.cysanex.bank.common.getadobegeneric.AdobeEventType.SELFCARE_EMAIL_MODIF_ADRESSE
import com.cysanex.bank.common.getadobegeneric.AdobeEventType.SELFCARE_EMAIL_MODIF_CONTACT
import com.cysanex.bank.common.getadobegeneric.AdobeEventType.SELFCARE_EMAIL_PREF_COMMUNICATION
import com.cysanex.bank.common.getadobegeneric.AdobeEventType.SELFCARE_EMAIL_RGPD_FORMULAIRE
import com.cysanex.bank.rgpd.PrefComModel

class AdobeRequestAdapter(val context: Context) {

    /**
     * Nullable model properties are read with ?.apply, so a null value leaves its field out
     * entirely instead of sending an empty entry. channel, helperText and the formatDate results
     * are added unconditionally, and they must be non-null strings for these pairs to type-check.
     */
    private fun extractFieldFromAdobeRequest(prefComModel: PrefComModel): List<Pair<AdobeDataField, String>> {
        val perComPreference = mutableListOf<Pair<AdobeDataField, String>>()
        // Each of the five event types has its own branch, and every branch adds CANAL. Example:
        // MODIF_ADRESSE with a null title and label "X" gives NOM, HOUR and CANAL but no CIVILITY.
        when (prefComModel.eventType) {
            SELFCARE_EMAIL_MODIF_ADRESSE -> {
                prefComModel.title?.apply { perComPreference.add(AdobeDataField.CIVILITY to this) }
                prefComModel.label?.apply { perComPreference.add(AdobeDataField.NOM to this) }
                prefComModel.formatDate("HH:mm").apply { perComPreference.add(AdobeDataField.HOUR to this) }
                prefComModel.channel.apply { perComPreference.add(AdobeDataField.CANAL to this) }
            }

            SELFCARE_EMAIL_MODIF_CONTACT -> {
                prefComModel.title?.apply { perComPreference.add(AdobeDataField.CIVILITY to this) }
                prefComModel.label?.apply { perComPreference.add(AdobeDataField.NOM to this) }
                prefComModel.formatDate("HH:mm").apply { perComPreference.add(AdobeDataField.HOUR to this) }
                prefComModel.subtitle?.apply { perComPreference.add(AdobeDataField.EMAIL to this) }
                prefComModel.optionLabel?.apply { perComPreference.add(AdobeDataField.NUM_MOBILE to this) }
                prefComModel.detail?.apply { perComPreference.add(AdobeDataField.NUM_PRO to this) }
                prefComModel.valueText?.apply { perComPreference.add(AdobeDataField.NUM_FIX to this) }
                prefComModel.channel.apply { perComPreference.add(AdobeDataField.CANAL to this) }
            }

            SELFCARE_EMAIL_CONFIRMATION -> {
                prefComModel.title?.apply { perComPreference.add(AdobeDataField.CIVILITY to this) }
                prefComModel.category?.apply { perComPreference.add(AdobeDataField.PRENOM to this) }
                prefComModel.label?.apply { perComPreference.add(AdobeDataField.NOM to this) }
                prefComModel.formatDate("HH:mm").apply { perComPreference.add(AdobeDataField.HOUR to this) }
                prefComModel.channel.apply { perComPreference.add(AdobeDataField.CANAL to this) }
            }
            SELFCARE_EMAIL_PREF_COMMUNICATION -> {
                prefComModel.title?.apply { perComPreference.add(AdobeDataField.CIVILITY to this) }
                prefComModel.label?.apply { perComPreference.add(AdobeDataField.NOM to this) }
                prefComModel.formatDate("HH:mm").apply { perComPreference.add(AdobeDataField.HOUR to this) }
                prefComModel.channel.apply { perComPreference.add(AdobeDataField.CANAL to this) }
                prefComModel.tag?.apply { perComPreference.add(AdobeDataField.OPTIN_AVANT to this) }
                prefComModel.status?.apply { perComPreference.add(AdobeDataField.OPTIN_APRES to this) }
                prefComModel.analyticsKey?.apply { perComPreference.add(AdobeDataField.OPTIN_GROUP_AVANT to this) }
                prefComModel.trackingName?.apply { perComPreference.add(AdobeDataField.OPTIN_GROUP_APRES to this) }
            }

            SELFCARE_EMAIL_RGPD_FORMULAIRE -> {
                prefComModel.category?.apply { perComPreference.add(AdobeDataField.PRENOM to this) }
                prefComModel.label?.apply { perComPreference.add(AdobeDataField.NOM to this) }
                // An item is kept only if it equals one of five localized resource strings, and
                // the item text itself becomes the value. Items matching none are dropped, and a
                // repeated item writes the same key again in getAdobeContenu. Because getString
                // follows the current locale, an item stored in another language matches nothing.
                prefComModel.items.forEachIndexed { _, s ->
                    when (s) {
                        context.getString(R.string.profil_personnal_data_field1) -> perComPreference.add(AdobeDataField.CAT1 to s)
                        context.getString(R.string.profil_personnal_data_field2) -> perComPreference.add(AdobeDataField.CAT2 to s)
                        context.getString(R.string.profil_personnal_data_field3) -> perComPreference.add(AdobeDataField.CAT3 to s)
                        context.getString(R.string.profil_personnal_data_field4) -> perComPreference.add(AdobeDataField.CAT4 to s)
                        context.getString(R.string.profil_personnal_data_field5) -> perComPreference.add(AdobeDataField.CAT5 to s)
                        else -> {}
                    }
                }

                // Only the first two entries are sent
                prefComModel.labels.forEachIndexed { index, s ->
                    when (index) {
                        // Example: labels ["a", "b", "c"] gives SAISIE3 = "a" and SAISIE4 = "b",
                        // and "c" is ignored. An empty list adds neither field.
                        0 -> perComPreference.add(Pair(AdobeDataField.SAISIE3, s))
                        1 -> perComPreference.add(Pair(AdobeDataField.SAISIE4, s))
                        else -> {}
                    }
                }

                // helperText is added without a null check, unlike the neighbouring fields, so
                // HOUSEHOLDNUMBER is always present for this event type.
                perComPreference.add(Pair(AdobeDataField.HOUSEHOLDNUMBER, prefComModel.helperText))
                prefComModel.header?.apply { perComPreference.add(AdobeDataField.BIRTHDATE to this) }

                prefComModel.subtitle?.apply { perComPreference.add(AdobeDataField.EMAIL to this) }
                prefComModel.version?.apply { perComPreference.add(AdobeDataField.CODEPOSTAL to this) }
                prefComModel.url?.apply { perComPreference.add(AdobeDataField.SOUSCHOIX to this) }
                // Both send-time fields come from the same model date, one as a time and one as a
                // day, selected by the pattern passed to formatDate.
                prefComModel.formatDate("HH:mm").apply { perComPreference.add(AdobeDataField.HEUREENVOI to this) }
                prefComModel.formatDate("dd/MM/yyyy").apply { perComPreference.add(AdobeDataField.DATEENVOI to this) }
                prefComModel.channel.apply { perComPreference.add(AdobeDataField.CANAL to this) }
            }
        }
        // The list keeps insertion order, but that order is lost once getAdobeContenu copies it
        // into a HashMap.
        return perComPreference
    }

    /**
     * Returns a new map on each call. The keys are AdobeDataFieldAction values, and a key seen
     * twice keeps its last value.
     */
    fun getAdobeContenu(adobeRequest: PrefComModel): HashMap<String, String> {
        val adobeContent = HashMap<String, String>()
        val perComPreference = this.extractFieldFromAdobeRequest(adobeRequest).map {
            it.first.toFieldAction().value to it.second
        }
        perComPreference.forEach { adobeContent[it.first] = it.second }
        return adobeContent
    }
}
