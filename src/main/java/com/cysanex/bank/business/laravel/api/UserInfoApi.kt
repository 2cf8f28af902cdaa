package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.GetUserInfoResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.laravel.models.AuthRequestSCAInputDto
import com.cysanex.bank.business.laravel.models.SubmitValidationUnitInputDto

/**
 * UserInfoApi
 * Contrat pour la gestion des informations relatives à l'utilisateur.
 * Cette interface regroupe la soumission d'unité de validation,
 * la récupération des informations utilisateur et l'authentification SCA.
 */
interface UserInfoApi {

    /**
     * Soumettre une unité de validation par l'utilisateur.
     *
     * @param input Un objet `SubmitValidationUnitInputDto` contenant les informations nécessaires pour la validation de l'unité.
     * @return Un flux contenant la réponse sous forme de `SubmitValidationUnitResponseDto`.
     */
    fun submitValidationUnit(input: SubmitValidationUnitInputDto): io.reactivex.Single<SubmitValidationUnitResponseDto>

    /**
     * Récupérer les informations associées à un utilisateur spécifique.
     *
     * @param userId L'identifiant de l'utilisateur dont les informations doivent être récupérées.
     * @return Un flux contenant les informations de l'utilisateur.
     */
    fun getUserInfo(userId: String): io.reactivex.Single<GetUserInfoResponseDto>

    /**
     * Demander une authentification SCA (Strong Customer Authentication)
     * @param input : AuthRequestSCAInputDto informations nécessaires pour la demande d'authentification SCA.
     * @return Un flux contenant la réponse à la demande d'authentification SCA.
     */
    fun requestScaAuth(input: AuthRequestSCAInputDto): io.reactivex.Single<AuthRequestSCAResponseDto>

}
