/*
 * Serves the e-statement calls in demo mode from five raw resources, one per method, through the
 * inherited loadJsonResource. None of the document ids, references or product types passed in is
 * read, so each call of a method yields the same stored reply.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetDateDernierePublicationErelevesResponseDto
import com.cysanex.bank.business.dto.GetErelevesResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesEpargneResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.EStatementApi
import com.google.gson.Gson
import io.reactivex.Single

class ErelevesDemoApi(context: Context, mapper: Gson) : LaravelResourceLoader(context,mapper), EStatementApi {
    /**
     * The document id is ignored. This method and getEStatementsByAccount share a response type
     * but read different resources, so the data shown depends only on which method is called.
     */
    override fun getEStatements(idDoc : String): Single<GetErelevesResponseDto> {
        return loadJsonResource(R.raw.demo_get_e_releves_epargne, GetErelevesResponseDto::class.java )
    }

    override fun getSavingsEStatementList(ref: String): Single<GetListeErelevesEpargneResponseDto> {
        return loadJsonResource(R.raw.demo_list_get_e_releves_epargne, GetListeErelevesEpargneResponseDto::class.java)
    }

    /**
     * The product type is not used to pick a resource, so every type gets the same date reply.
     */
    override fun getLastEStatementPublicationDate(typeProduit: String): Single<GetDateDernierePublicationErelevesResponseDto> {
        return loadJsonResource(R.raw.demo_get_date_last_publication_e_releves, GetDateDernierePublicationErelevesResponseDto::class.java)
    }

    override fun getEStatementsByAccount(idDoc: String): Single<GetErelevesResponseDto> {
        return loadJsonResource(R.raw.demo_get_e_releves_carte, GetErelevesResponseDto::class.java )
    }

    override fun getEStatementList(ref: String): Single<GetListeErelevesResponseDto> {
        return loadJsonResource(R.raw.demo_list_get_e_releves_carte, GetListeErelevesResponseDto::class.java)
    }

}
