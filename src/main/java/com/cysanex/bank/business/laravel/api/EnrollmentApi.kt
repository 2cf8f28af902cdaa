package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentByReferenceInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentInputDto
import com.cysanex.bank.business.laravel.models.enrolement.PostEnrollmentCreationInputDto

/**
 * EnrollmentApi
 * Contrat pour la gestion des inscriptions.
 * Gère la création d'inscriptions et le contrôle des inscriptions.
 */
interface EnrollmentApi {

    /**
     * Contrôler une inscription par référence
     * @param input : GetEnrollmentByReferenceInputDto Informations d’entrée nécessaires pour le contrôle par référence.
     * @return Un flux contenant le résultat du contrôle par référence
     */
    fun checkEnrollmentByReference(input: GetEnrollmentByReferenceInputDto): io.reactivex.Single<PostEnrollmentControlByReferenceDto>

    /**
     * Contrôler une inscription
     * @param input : GetEnrollmentInputDto Informations d’entrée nécessaires pour le contrôle
     * @return Un flux contenant le résultat du contrôle
     */
    fun getEnrollmentControl(input: GetEnrollmentInputDto): io.reactivex.Single<GetEnrollmentControlResponseDto>

    /**
     * Créer inscription
     * @param input : PostEnrollmentCreationInputDto Informations du client pour la création de son inscription.
     * @return Un flux contenant le résultat de la création de l'inscription du client
     */
    fun createEnrollment(input: PostEnrollmentCreationInputDto): io.reactivex.Single<PostEnrollmentCreationResponseDto>

}
