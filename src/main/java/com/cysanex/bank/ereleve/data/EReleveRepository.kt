/*
 * Exposes the eReleve data source's three fetches as RxJava Singles. Each method wraps the
 * blocking fetch in fromCallable, so nothing runs until subscription. It then applies the shared
 * I/O helper and the DTO error transformer, in that order.
 */
package com.cysanex.bank.ereleve.data

import android.os.Bundle
import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.model.getlistereleve.DateLastPubResDTO
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO
import com.cysanex.bank.common.model.getlistereleve.EReleveListDTO
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.ereleve.model.EReleveType
import io.reactivex.Single

/**
 * Repository for eReleve data.
 */

class EReleveRepository(private val eReleveManager: EReleveDataSource) {

    /**
     * Asks the data source for the last publication date for the given product type string.
     */
    fun getDateLastPub(typeProduit: String): Single<DateLastPubResDTO> {
        return Single.fromCallable { eReleveManager.fetchDateLastPub(typeProduit) }
            .singleOnIo()
            .compose(DtoErrorMapper.dtoErrorTransformer())
    }

    /**
     * The bundle passes straight through to the data source, which decides the query from it.
     */
    fun getEReleveList(bundle: Bundle): Single<EReleveListDTO> {
        return Single.fromCallable { eReleveManager.fetchEReleveList(bundle) }
            .singleOnIo()
            .compose(DtoErrorMapper.dtoErrorTransformer())
    }

    /**
     * Fetches a single document, picking the eReleve category through the enum.
     */
    fun getDocs(eReleveType: EReleveType, docId: String): Single<DocsResDTO> {
        return Single.fromCallable { eReleveManager.fetchDocs(eReleveType, docId) }
            .singleOnIo()
            .compose(DtoErrorMapper.dtoErrorTransformer())
    }
}
