/*
 * Models one communication consent choice, made of a type, a channel and a yes/no value, and turns
 * back-office records or saved lists into checkbox items for the preference screen. buildFrom
 * parses a raw back-office record. The default builders create one NON entry per channel for
 * CBANQUE and for CGROUPE. buildPrefComList overlays saved choices onto fresh defaults by changing
 * their mutable valeur. toJson writes the same three keys as the Gson annotations, so both
 * serialized forms match.
 */
package com.cysanex.bank.business.models

import com.cysanex.bank.R
import com.cysanex.bank.business.dto.BackOfficeConsultationOptinOut
import com.cysanex.bank.business.models.enums.OptinoutCanal
import com.cysanex.bank.business.models.enums.OptinoutType
import com.cysanex.bank.business.models.enums.OptinoutValue
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Locale

import kotlin.jvm.JvmStatic

data class Optinout(
    @Expose @SerializedName("optinout_type")
    val type: OptinoutType,
    @Expose @SerializedName("optinout_canal")
    val canal: OptinoutCanal,
    @Expose @SerializedName("optinout_valeur")
    var valeur: OptinoutValue
) {


    /**
     * Only OUI counts as checked, so NON and UNKNOW both read as unchecked.
     */
    fun isChecked() = valeur == OptinoutValue.OUI

    /**
     * MAIL is reported as COURRIER; every other channel is its enum name lowercased with the root
     * locale, so the result does not depend on the device language.
     */
    private fun getCanalWithRules(): String {
        return when (canal) {
            OptinoutCanal.MAIL -> COURRIER
            else -> canal.name.lowercase(Locale.ROOT)
        }
    }

    /**
     * The declared type is nullable, but the value returned is never null.
     */
    fun toGetAdobe(): String? = getCanalWithRules()

    fun toJson(): String = "{\"optinout_type\":\"${type.name}\",\"optinout_canal\":\"${canal.name}\",\"optinout_valeur\":\"${valeur.name}\"}"

    companion object {

        const val COURRIER = "courrier"

        /**
         * Each call builds new Optinout instances, one per OptinoutCanal in declaration order, all
         * NON, so callers can change them without affecting later calls.
         */
        private fun getCBankPrefComDefault(): PreferenceItem.CheckBoxItem =
            PreferenceItem.CheckBoxItem(
                startTitleRes = R.string.preference_com_item_title,
                startDescRes = R.string.preference_com_item_subtitle,
                sections = OptinoutCanal.values().map { canal ->
                    Optinout(
                        type = OptinoutType.CBANQUE,
                        canal = canal,
                        valeur = OptinoutValue.NON
                    )

                })

        /**
         * Same as the bank defaults, but typed CGROUPE and using the second pair of string
         * resources.
         */
        private fun getCGroupePrefComDefault(): PreferenceItem.CheckBoxItem =
            PreferenceItem.CheckBoxItem(
                startTitleRes = R.string.preference_com_item_title2,
                startDescRes = R.string.preference_com_item_subtitle2,
                sections = OptinoutCanal.values().map { canal ->
                    Optinout(
                        type = OptinoutType.CGROUPE,
                        canal = canal,
                        valeur = OptinoutValue.NON
                    )

                })

        /**
         * Returns null when canal or type is missing, or when the matching enum buildFrom does not
         * recognize the string.
         */
        fun buildFrom(optinout: BackOfficeConsultationOptinOut): Optinout? =
            if (optinout.canal != null && optinout.type != null) {

                // Null or empty gives NON, and the toString of UNKNOW or of NON gives NON; any
                // other text, even unrecognized text, gives OUI.
                val checked = optinout.value.let {
                    when {
                        it.isNullOrEmpty() -> OptinoutValue.NON
                        it != OptinoutValue.UNKNOW.toString() && it != OptinoutValue.NON.toString() -> OptinoutValue.OUI
                        else -> OptinoutValue.NON
                    }
                }

                // The nested lets unwrap the nullable properties and then the parsed enums,
                // shadowing canal and type at each step.
                optinout.canal?.let { canal ->
                    OptinoutCanal.buildFrom(canal)?.let { canal ->
                        optinout.type?.let { type ->
                            OptinoutType.buildFrom(type)?.let { type ->
                                Optinout(
                                    canal = canal,
                                    type = type,
                                    valeur = checked
                                )
                            }

                        }
                    }
                }

            } else null

        @JvmStatic
        fun injectDefaultData() = ArrayList(
            listOf(
                Optinout.getCBankPrefComDefault().sections,
                Optinout.getCGroupePrefComDefault().sections,
            ).flatten()
        )

        fun buildPrefComList(optinoutDtoList: List<Optinout>?): ArrayList<PreferenceItem> {
            // With no saved data, both default items are returned unchanged.
            if (optinoutDtoList == null) {
                return arrayListOf(
                    getCBankPrefComDefault(),
                    getCGroupePrefComDefault()
                )
            } else {

                // Fresh defaults are built on each call because the loop below changes their
                // sections.
                val (cbank, cgroupe) = getCBankPrefComDefault() to getCGroupePrefComDefault()

                // Saved entries whose type is neither CBANQUE nor CGROUPE are skipped.
                optinoutDtoList.forEach { optinout ->
                    when (optinout.type) {
                        OptinoutType.CBANQUE -> {
                            // Defaults hold one entry per channel, so lastOrNull finds the only
                            // match. A saved channel with no default is ignored, and when a
                            // channel is saved twice the later value wins.
                            cbank.sections.lastOrNull { it.canal == optinout.canal }?.apply {
                                valeur = optinout.valeur
                            }
                        }
                        OptinoutType.CGROUPE -> {
                            cgroupe.sections.lastOrNull { it.canal == optinout.canal }?.apply {
                                valeur = optinout.valeur
                            }
                        }
                        else -> Unit
                    }

                }
                // The order is fixed: bank item first, group item second.
                return arrayListOf(
                    cbank,
                    cgroupe
                )
            }
        }
    }
}
