package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetLastConnexionResponseDto

/**
 * LastConnectionApi
 * Contrat pour la récupération de la dernière connexion utilisateur.
 */
interface LastConnectionApi {

    /**
     * Vérifier la dernière connexion.
     * @param login : String Identifiant de connexion de l'utilisateur
     * @return Un flux contenant la dernière connexion de l'utilisateur
     */
    fun getLastConnection(login: String): io.reactivex.Single<GetLastConnexionResponseDto>
}
