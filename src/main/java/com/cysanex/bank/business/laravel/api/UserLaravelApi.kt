package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetUserLaravelResponseDto

/**
 * UserLaravelApi
 * Contrat pour la récupération d'informations utilisateur spécifiques au système Laravel.
 */
interface UserLaravelApi {

    /**
     * @param authToken : String Jeton d'authentification de la requête.
     * @param userNumber : String Identifiant de l'utilisateur dont les informations doivent être récupérées.
     * @return Un flux contenant les informations de l'utilisateur.
     */
    fun getUserLaravel(authToken: String, userNumber: String): io.reactivex.Single<GetUserLaravelResponseDto>
}
