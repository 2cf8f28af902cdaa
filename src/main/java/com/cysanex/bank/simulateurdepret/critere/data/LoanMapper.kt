/*
 * Converts loan models into SimulationCriteriaDTO: a project list becomes a list of ProjectItem,
 * and a LoanLimits becomes the min and max bounds for duration, amount and monthly payment.
 * Missing numeric fields default to 0.
 */
package com.cysanex.bank.simulateurdepret.critere.data

import com.cysanex.bank.business.models.loans.LoanLimits
import com.cysanex.bank.business.models.loans.LoanProjects
import kotlin.math.ceil
import kotlin.math.roundToInt

class LoanMapper {
    companion object Converters {
        fun toProjectDTOs(data: List<LoanProjects>) : SimulationCriteriaDTO {
            val result =  SimulationCriteriaDTO()
            val items =  ArrayList<ProjectItem>(data.size)
            // Output keeps the input order; an empty list gives an empty projects list.
            data.forEach{
                items.add(ProjectItem().apply {
                    rank = it.code ?:0
                    title = it.nom
                    order = it.initialAmount ?:0
                    mensuality = (it.initialMensuality ?:0).toInt()
                })
            }
            result.projects = items
            return result
        }

        fun toLimitsDTO(limits: LoanLimits?): SimulationCriteriaDTO? {
            // LoanLimitsLoader replaces this null with an empty DTO.
            if (limits == null) return null
            val minMonthly: Float = (limits.minMensualite?.toFloat() ?: 0f)
            val maxMonthly: Float = (limits.maxMensualite?.toFloat() ?: 0f)

            val item =  SimulationCriteriaDTO()
            item.minDuration = limits.minDuree ?: 0
            item.maxDuration = limits.maxDuree ?: 0
            item.minAmount = limits.minMontant ?:0
            item.maxAmount = limits.maxMontant ?:0
            item.duration = 0
            item.monthly = 0
            // The minimum is rounded up and the maximum truncated, so both stay inside the server
            // bounds; for example, 123.2 gives 124 and 456.8 gives 456.
            item.minMonthly = ceil(minMonthly).roundToInt()
            item.maxMonthly = maxMonthly.toInt()
            return item
        }
    }
}
