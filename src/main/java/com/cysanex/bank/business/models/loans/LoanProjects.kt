/*
 * Turns a loan projects response DTO into a list of project models, each with a code, name,
 * initial amount and initial monthly payment.
 */
package com.cysanex.bank.business.models.loans

import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto

data class LoanProjects(
    val code: Int?,
    val nom: String? = null,
    val initialAmount: Int? = null,
    val initialMensuality: Float? = null
) {

    companion object {

        fun buildFrom(dto: GetLoanProjectsResponseDto): List<LoanProjects> {
            val projects = dto.response?.responseProject?.projects
            // A null response, project section or project list yields an empty list rather than
            // null.
            if (projects == null) {
                return emptyList()
            }

            // Unparsable text becomes null through toIntOrNull and toFloatOrNull, so a code "A1"
            // gives code = null.
            return projects.map { element ->
                LoanProjects(
                    code = element.code?.toIntOrNull(),
                    nom = element.name,
                    initialAmount = element.initialAmount?.toIntOrNull(),
                    initialMensuality = element.initialMensuality?.toFloatOrNull()
                )
            }

        }
    }
}
