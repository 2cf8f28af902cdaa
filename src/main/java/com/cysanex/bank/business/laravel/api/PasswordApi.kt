package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.dto.GetValidateUserResponseDto
import com.cysanex.bank.business.dto.PostModifyPasswordResponseDto
import com.cysanex.bank.business.dto.PostResetPasswordResponseDto
import com.cysanex.bank.business.laravel.models.ValidateUserParamInputDto

/**
 * PasswordApi
 * Contrat pour les opérations liées aux mots de passe (réinitialisation, modification, etc.).
 * Gère la récupération des questions secrètes, la validation des utilisateurs et la modification des mots de passe.
 */
interface PasswordApi {

    /**
     * Obtenir la question secrète d'un utilisateur
     * @param secretQuestionId : String Identifiant pour récupérer la question secrète
     * @return Un flux contenant la question secrète
     */
    fun getSecretQuestion(secretQuestionId: String): io.reactivex.Single<GetSecretQuestionResponseDto>

    /**
     * Vérifier les informations utilisateur
     *
     * @param input : ValidateUserParamInputDto informations d'entrée pour la vérification de l'utilisateur.
     * @return Un flux contenant le résultat de la vérification de l'utilisateur
     */
    fun validateUser(input: ValidateUserParamInputDto): io.reactivex.Single<GetValidateUserResponseDto>

    /**
     * Modifier le mot de passe de l'utilisateur
     * @param userId : String Identifiant de l'utilisateur dont le mot de passe doit être modifié
     * @param secretQuestionId : String identifiant de la question secrète
     * @param secretQuestionAnswer : String réponse à la question secrète
     * @return Un flux contenant le résultat de la tentative de modification du mot de passe
     */
    fun modifyPassword(userId: String, secretQuestionId: String, secretQuestionAnswer: String)
            : io.reactivex.Single<PostModifyPasswordResponseDto>

    /**
     * Réinitialiser le mot de passe de l'utilisateur
     * @param login : String Identifiant de connexion de l'utilisateur
     * @param password : String Nouveau mot de passe à définir pour l'utilisateur
     * @param codeUtilisateur : String code de l'utilisateur
     * @return Un flux contenant le résultat de la tentative de réinitialisation du mot de passe
     */
    fun resetPassword(login: String, password: String, codeUtilisateur: String)
            : io.reactivex.Single<PostResetPasswordResponseDto>

}
