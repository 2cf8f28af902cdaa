package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto
import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto

/**
 * RewardsApi
 * Cette interface définit les méthodes pour interagir avec l'API des récompenses (rewards).
 * Elle gère la consultation des soldes de points de fidélité et le catalogue de récompenses.
 */
interface RewardsApi {

    /**
     * Solde de points
     * @param customerId : Long Identifiant du client
     * @param customerTypeCode : String Code type client
     * @param accountTypeCode : String Code type du compte
     * @param channel : String Code canal
     * @param language : String Code langue
     * @param searchDate : String Période de recherche
     * @return Un flux contenant les informations de réponse pour le solde de points
     */
    fun getRewardSummaryDetails(
        customerId: Long,
        customerTypeCode: String,
        accountTypeCode: String,
        channel: String,
        language: String?,
        searchDate: String?
    ): io.reactivex.Single<GetRewardSummaryDetailsResponseDto>

    /**
     * Récupérer le catalogue de la place de marché
     * @param token : String
     * @param page : Int
     * @return Un flux contenant le catalogue de la place de marché
     */
    fun getMarketPlaceCatalog(
        token: String,
        page: Int
    ): io.reactivex.Single<GetMarketPlaceCatalogResponseDto>
}
