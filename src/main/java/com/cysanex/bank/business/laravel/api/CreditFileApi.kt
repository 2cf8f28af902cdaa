package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto

/**
 * CreditFileApi
 * Contrat pour la gestion des dossiers de crédit.
 */
interface CreditFileApi {

    /**
     * Consulter le détail d’un dossier de crédit par son ID.
     * @param creditFileId : String Identifiant du dossier de crédit.
     * @return Un flux contenant le détail du dossier de crédit demandé.
     */
    fun getCreditFileDetail(creditFileId: String): io.reactivex.Single<GetDetailDossierCreditResponseDto>

    /**
     * Retirer un dossier de crédit par son ID.
     *
     * @param creditFileId : String Identifiant du dossier de crédit.
     */
    fun cancelCreditFile(creditFileId: String)

    /**
     * Effacer toutes les données liées à l'API CreditFile.
     */
    fun clearCreditFiles()
}
