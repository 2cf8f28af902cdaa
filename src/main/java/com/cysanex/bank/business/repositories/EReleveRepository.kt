/*
 * Fetches electronic statements, either a single document or a list, along with the latest
 * publication date, mapping each API response into its model.
 */
package com.cysanex.bank.business.repositories

import android.os.Bundle
import com.cysanex.bank.business.laravel.api.EStatementApi
import com.cysanex.bank.business.models.ereleves.EReleveDoc
import com.cysanex.bank.business.models.ereleves.EReleveList
import com.cysanex.bank.ereleve.model.EReleveType
import io.reactivex.Single

class EReleveRepository(private val eReleveApi: EStatementApi) {

    fun getEReleveDoc(eReleveType: EReleveType, docId: String): Single<EReleveDoc> {
        // The when is an expression over the enum, so a new EReleveType value stops compilation
        // until it gets a branch. EPARGNE looks the document up by document id and CREDIT by
        // account.
        return when (eReleveType) {
            EReleveType.EPARGNE -> eReleveApi.getEStatements(docId).map { EReleveDoc.buildFrom(it) }
            EReleveType.CREDIT -> eReleveApi.getEStatementsByAccount(docId).map { EReleveDoc.buildFrom(it) }
        }
    }

    fun getEReleveList(data: Bundle): Single<EReleveList> {
        // Only the exact lowercase "credit" picks the credit list. Any other value, or a missing
        // TYPE_RELEVE, falls to the savings list, and a missing ID_COMPTE is sent as an empty
        // string.
        return when (data.getString("TYPE_RELEVE") ?: "") {
            "credit" -> data.getString("ID_COMPTE").run {
                eReleveApi.getEStatementList(this ?: "").map { EReleveList.buildFrom(it) }
            }
            else -> {
                data.getString("ID_COMPTE").run {
                    eReleveApi.getSavingsEStatementList(this ?: "").map { EReleveList.buildFrom(it) }
                }
            }
        }
    }

    fun getLatestPublicationDate(typeProduit: String): Single<String?> {
        // Emits null when either the nested response or its date is absent.
        return eReleveApi.getLastEStatementPublicationDate(typeProduit).map { it.dateDernierePublicationResponse?.dateDernierePublication }
    }

}
