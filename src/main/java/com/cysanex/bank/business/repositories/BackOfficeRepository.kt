/*
 * Wraps the back-office API behind Rx Singles: it reads a household member's consultation record
 * and pushes updates of contact details. Every read goes through getConsultationClient, and
 * getPhoneList and getBackOfficeUserData reshape its response with the private extensions in the
 * companion object. updateBackOffice builds an ActualisationPersonneInputDto from the flat
 * parameter object and maps the API reply to a BackOfficeUpdate. No state is kept between calls,
 * so they can be made in any order.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.BackOfficeConsultationIdGestionDto
import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.laravel.api.BackOfficeApi
import com.cysanex.bank.business.laravel.models.ActualisationPersonneInputDto
import com.cysanex.bank.business.laravel.models.EmailInputDto
import com.cysanex.bank.business.laravel.models.NumerosTel
import com.cysanex.bank.business.laravel.models.OptinoutInputDto
import com.cysanex.bank.business.models.PhoneList
import com.cysanex.bank.business.models.backoffice.BackOfficeUpdate
import com.cysanex.bank.business.models.backoffice.BackOfficeUserData
import io.reactivex.Single

class BackOfficeRepository(
    private val personnesApi: BackOfficeApi
) {
    /**
     * withDetails defaults to true, so callers that omit it ask for the detailed record.
     */
    fun getConsultationClient(foyerComposant: String, withDetails: Boolean = true): Single<GetBackOfficeConsultationReponseDto> {
        return personnesApi.getBackOfficeConsultation(foyerComposant, withDetails)
    }

    /**
     * Any error, whether from the call or from the mapping, is swallowed and replaced by a
     * PhoneList made with its no-argument constructor, so subscribers never see a failure from
     * this method.
     */
    fun getPhoneList(foyerComposant: String): Single<PhoneList> {
        return getConsultationClient(foyerComposant)
            .map { it.toPhoneList() }
            .onErrorReturnItem(PhoneList())
    }

    /**
     * Only the first gestion of the response is used; an empty gestions list makes first() throw,
     * and the Single then ends with that error.
     */
    fun getBackOfficeUserData(foyerComposant: String, withDetails: Boolean): Single<BackOfficeUserData> {
        return getConsultationClient(foyerComposant, withDetails)
            .map { response -> response.firstGestion() }
            .map { gestion -> BackOfficeUserData.buildFrom(gestion) }
    }

    fun updateBackOffice(backOfficeDto: BackOfficeParamsDto): Single<BackOfficeUpdate> {
        val id = backOfficeDto.id
        val adresse1 = backOfficeDto.adresse1
        val adresse2 = backOfficeDto.adresse2
        val postalCode = backOfficeDto.postalCode
        val city = backOfficeDto.city
        val country = backOfficeDto.country
        // A phone entry is sent only when both number and type are present; if either is null,
        // numerosTels is null rather than a one-item list.
        val phoneDto = backOfficeDto
            .takeIf { it.numeroTel != null && it.numeroType != null }
        val phones = phoneDto?.let {
            listOf(NumerosTel(
                numeroType = it.numeroType,
                numeroTel = it.numeroTel,
                niveauQualification = it.level?.level
            ))
        }
        // The same rule applies to email: address and type must both be set, otherwise emails
        // stays null.
        val emailDto = backOfficeDto
            .takeIf { it.emailAddress != null && it.emailType != null}
        val emails = emailDto?.let { listOf(EmailInputDto(emailType = it.emailType, emailAdresse = it.emailAddress)) }
        val dto = ActualisationPersonneInputDto(
            idBackoffice = id,
            idExterne = null,
            idSystype = "SIC",
            canal = "INTERNET",
            numerosTels = phones,
            emails = emails,
            adresse_1 = adresse1,
            adresse_2 = adresse2,
            codePostal = postalCode,
            ville = city,
            pays = country,
            optinouts = backOfficeDto
                .optionOuts
                ?.map {
                    OptinoutInputDto(
                        optinoutType = it.type.name,
                        optinoutCanal = it.canal.name,
                        optinoutValeur = it.valeur.name
                    )
            }
        )
        return personnesApi.updatePerson(dto).map { response -> BackOfficeUpdate.buildFrom(response) }
    }

    companion object {
        private fun GetBackOfficeConsultationReponseDto.toPhoneList(): PhoneList {
            return PhoneList.buildFrom(this)
        }

        private fun GetBackOfficeConsultationReponseDto.firstGestion(): BackOfficeConsultationIdGestionDto {
            return gestions.first()
        }
    }
}
