/*
 * Builds one statement model from either of two dataset DTOs and maps it back to an EReleveDTO.
 * The savings dataset supplies year and quarter, from which a period string is made. The other
 * dataset supplies the period, from which year and quarter are parsed with the shared yyyy-MM-dd
 * formatter. The display properties are always recomputed from period, not from the trimester and
 * year fields.
 */
package com.cysanex.bank.business.models.ereleves

import com.cysanex.bank.business.dto.Dataset
import com.cysanex.bank.business.dto.DatasetEpargne
import com.cysanex.bank.common.model.getlistereleve.Doc
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar

data class EReleve(
    val docId: String?,
    val docPage: String?,
    val docType: String?,
    val fileNumber: String?,
    val customerSavingReference: String?,
    val period: String?,
    val trimester: Int,
    val year: Int,
) {
    val periodDate = period?.let{
        DateUtils.parseDateWith(it, dateFormatter)
    }

    val periodeCal = period?.let {
        DateUtils.parseCalendar(it, dateFormatter)
    }
    /**
     * Calendar months are zero-based, so January gives 0, and the fallback 0 for a null period
     * looks the same as January.
     */
    val monthFromPeriod = periodeCal?.get(Calendar.MONTH) ?: 0

    val yearFromPeriod = periodeCal?.get(Calendar.YEAR) ?: 0

    val periodeFormatted = period?.let {
        "${DateUtils.getCapitalizedMonthName(monthFromPeriod)} ${yearFromPeriod}"
    }

    /**
     * This quarter comes from the parsed period, not the trimester field, so the two can differ,
     * for example when a savings dataset reports quarter 0 and period stays null.
     */
    val trimesterFromPeriod = DateUtils.getQuarter(periodeCal?.get(Calendar.MONTH) ?: 0)
    val trimesterFormatted = "${trimesterFromPeriod}${
        DateUtils.ordinalSuffix(
            trimesterFromPeriod
        )
    } trimestre ${yearFromPeriod}"




    companion object{
        fun buildFrom(dto: DatasetEpargne):EReleve {
            return EReleve(
                docId = dto.doc?.id,
                docPage = dto.doc?.page,
                docType = dto.doc?.type,
                fileNumber = dto.numeroDossier,
                customerSavingReference = null,
                period = getPeriodeFromTrimesterAndYear(dto.annee.toString(), dto.trimestre),
                trimester = dto.trimestre.toString().toInt(),
                year = dto.annee.toString().toInt()
            )
        }

        fun buildFrom(dto: Dataset):EReleve {
            val cal =
                dto.periode?.let { DateUtils.parseCalendar(it, dateFormatter) }
            val year = cal?.get(Calendar.YEAR) ?: 0
            // A null period leaves year 0 and the quarter that getQuarter returns for month 0.
            val trimester = DateUtils.getQuarter(cal?.get(Calendar.MONTH) ?: 0)
            return EReleve(
                docId = dto.doc?.id,
                docPage = dto.doc?.page,
                docType = dto.doc?.type,
                fileNumber = dto.numeroDossier,
                customerSavingReference = null,
                period = dto.periode,
                trimester = trimester,
                year = year
            )
        }

        // First day of the quarter's first month, or null for quarter 0
        private fun getPeriodeFromTrimesterAndYear(year: String?, trimester: String?):String? {
            // Quarter 3 gives month (3-1)*3+1 = 7, the first month of that quarter; a null or
            // non-numeric trimester makes toInt throw.
            return if (trimester.toString().toInt() != 0)
                DateUtils.formatIsoDate(1, (trimester.toString().toInt() - 1)*3 + 1, year.toString().toInt())
            else
                null
        }

        val dateFormatter =  SimpleDateFormat("yyyy-MM-dd")
    }

    fun toEreleveDto(): EReleveDTO = EReleveDTO().apply {
        doc = Doc().apply {
            id = docId
            page = docPage
            type = docType
        }
        numero_dossier = fileNumber
        reference_client_epargne = customerSavingReference
        periode = period
        setTrimestre(trimester.toString())
        // Years of zero or below become the text "null", because toString is called on the
        // nullable takeIf result.
        annee = year.takeIf { it > 0 }.toString()
    }
}
