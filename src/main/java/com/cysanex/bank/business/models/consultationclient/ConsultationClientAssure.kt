/*
 * Maps the insured-person DTO into ConsultationClientAssure, copying contact fields one to one and
 * mapping each subscription, then picks at construction the subscription whose gmpStatus
 * ConsultationClient uses as its cancellation status.
 */
package com.cysanex.bank.business.models.consultationclient

import com.cysanex.bank.business.dto.common.ConsultationClientAssureDto
import java.text.ParseException

/**
 * latestSubscription is computed once per instance: a null dateAdhesion counts as 0L, so a
 * subscription dated after the epoch beats an undated one, and on equal keys maxByOrNull keeps the
 * first in list order; e.g. times null, 500, 500 pick the second element.
 */
data class ConsultationClientAssure(
    val referenceClient: String?,
    val codeCivilite: String?,
    val libelleCivilite: String?,
    val lastname: String?,
    val firstname: String?,
    val adress1: String?,
    val adress2: String?,
    val adress3: String?,
    val codePostal: String?,
    val city: String?,
    val country: String?,
    val email: String?,
    val telFixe: String?,
    val telPortable: String?,
    val birthdate: String?,
    val subscriptions: List<ConsultationClientSubscription>
) {
    // Subscription with the most recent adhesion date, or null when there are none
    val latestSubscription: ConsultationClientSubscription? =
        subscriptions.maxByOrNull { it.dateAdhesion?.time ?: 0L } ?: subscriptions.lastOrNull()

    companion object {
        // A null subscriptions list becomes an empty list, which makes latestSubscription null;
        // email is read from adresseEmail.
        @Throws(ParseException::class)
        fun buildFrom(dto: ConsultationClientAssureDto): ConsultationClientAssure =
            ConsultationClientAssure(
                referenceClient = dto.referenceClient,
                codeCivilite = dto.codeCivilite,
                libelleCivilite = dto.libelleCivilite,
                lastname = dto.lastname,
                firstname = dto.firstname,
                adress1 = dto.adress1,
                adress2 = dto.adress2,
                adress3 = dto.adress3,
                codePostal = dto.codePostal,
                city = dto.city,
                country = dto.country,
                email = dto.adresseEmail,
                telFixe = dto.telFixe,
                telPortable = dto.telPortable,
                birthdate = dto.birthdate,
                subscriptions = dto.subscriptions?.map { ConsultationClientSubscription.buildFrom(it) } ?: emptyList(),
            )
    }
}
