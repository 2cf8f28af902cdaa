/*
 * Fetches e-statement documents, e-statement lists and the last e-statement publication date over
 * the Laravel API, each through the same cache-then-network path. Every method builds a
 * LaravelRequestKey from an endpoint and one parameter, builds the matching service call, then
 * looks up the shared cache under that key. A cached value of the expected type is returned at
 * once as a Single. Otherwise an access token is fetched first and ExecuteSequenceFunction, given
 * this object, the key and the call, is applied to it. The cache lookup runs when a method is
 * called, not when the returned Single is subscribed.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetDateDernierePublicationErelevesResponseDto
import com.cysanex.bank.business.dto.GetErelevesResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesEpargneResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.EStatementApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

/**
 * The class has no state of its own: cache, laravelApiService and getAccessTokenSingle are not
 * declared here and are reached through CoreLaravelApi, which is built from the
 * LaravelDependencies passed in.
 */
class EStatementLaravelApi(
    coreLaravelProperties: LaravelDependencies

) :
    CoreLaravelApi(coreLaravelProperties),
    EStatementApi {

    /**
     * The idDoc goes into the key under CACHE_KEY_ID_DOC with the GET_E_RELEVES_EPARGNE endpoint,
     * and the document is requested through getEreleveEpargneDocument.
     */
    override fun getEStatements(
        idDoc: String
    ): Single<GetErelevesResponseDto> {

        val requestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_E_RELEVES_EPARGNE,
                mapOf("CACHE_KEY_ID_DOC" to idDoc)
            )

        val apiCall =
            laravelApiService.getEreleveEpargneDocument(idDoc)

        // runCatching takes the looked-up value as its receiver. A missing entry (null cast to a
        // non-null type) or an entry of another type throws inside the block, and getOrNull turns
        // that into null, which counts as a miss. An exception from cache.get itself is raised
        // before runCatching starts and is not caught.
        val cacheValue: GetErelevesResponseDto? =
            cache.get(
                key = requestKey.toCacheKey()
            ).runCatching {
                this as GetErelevesResponseDto
            }.getOrNull()

        return if (cacheValue != null) {

            Single.just(cacheValue)

        } else {

            // On a miss nothing runs until the Single is subscribed. The token Single runs first
            // and its value is passed to ExecuteSequenceFunction, so if the token fetch fails the
            // function is never applied.
            getAccessTokenSingle()
                .flatMap(

                    ExecuteSequenceFunction(
                        this,
                        requestKey = requestKey,
                        apiCall = apiCall
                    )

                )
        }
    }

    override fun getSavingsEStatementList(
        ref: String
    ): Single<GetListeErelevesEpargneResponseDto> {

        // The folder reference is stored under CACHE_KEY_DOSSIER with a list endpoint, so this key
        // differs from the document keys in both its endpoint and its map key.
        val requestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_LIST_E_RELEVES_EPARGNE,
                mapOf("CACHE_KEY_DOSSIER" to ref)
            )

        val apiCall =
            laravelApiService.searchEpargneReleves(ref)

        val cacheValue: GetListeErelevesEpargneResponseDto? =
            cache.get(
                key = requestKey.toCacheKey()
            ).runCatching {
                this as GetListeErelevesEpargneResponseDto
            }.getOrNull()

        return if (cacheValue != null) {

            Single.just(cacheValue)

        } else {

            getAccessTokenSingle()
                .flatMap(

                    ExecuteSequenceFunction(
                        this,
                        requestKey = requestKey,
                        apiCall = apiCall
                    )

                )
        }
    }

    /**
     * The product type is the only parameter, so each product type value builds its own key map.
     */
    override fun getLastEStatementPublicationDate(
        typeProduit: String
    ): Single<GetDateDernierePublicationErelevesResponseDto> {

        val requestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_DATE_LAST_PUBLICATION_E_RELEVES,
                mapOf("CACHE_KEY_PRODUCT_TYPE" to typeProduit)
            )

        val apiCall =
            laravelApiService.getLatestErelevesPublicationDate(typeProduit)

        val cacheValue: GetDateDernierePublicationErelevesResponseDto? =
            cache.get(
                key = requestKey.toCacheKey()
            ).runCatching {
                this as GetDateDernierePublicationErelevesResponseDto
            }.getOrNull()

        return if (cacheValue != null) {

            Single.just(cacheValue)

        } else {

            getAccessTokenSingle()
                .flatMap(

                    ExecuteSequenceFunction(
                        this,
                        requestKey = requestKey,
                        apiCall = apiCall
                    )

                )
        }
    }

    /**
     * Follows the same flow as getEStatements but uses GET_E_RELEVES_CARTE and
     * getReleveCarteDocument. Both methods map idDoc under CACHE_KEY_ID_DOC, so only the endpoint
     * tells their keys apart.
     */
    override fun getEStatementsByAccount(
        idDoc: String
    ): Single<GetErelevesResponseDto> {

        val requestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_E_RELEVES_CARTE,
                mapOf("CACHE_KEY_ID_DOC" to idDoc)
            )

        val apiCall =
            laravelApiService.getReleveCarteDocument(idDoc)

        val cacheValue: GetErelevesResponseDto? =
            cache.get(
                key = requestKey.toCacheKey()
            ).runCatching {
                this as GetErelevesResponseDto
            }.getOrNull()

        return if (cacheValue != null) {

            Single.just(cacheValue)

        } else {

            getAccessTokenSingle()
                .flatMap(

                    ExecuteSequenceFunction(
                        this,
                        requestKey = requestKey,
                        apiCall = apiCall
                    )

                )
        }
    }

    /**
     * Mirrors getSavingsEStatementList but uses GET_LIST_E_RELEVES_CARTE and searchCardReleves.
     * numeroDossier fills the same CACHE_KEY_DOSSIER map key.
     */
    override fun getEStatementList(
        numeroDossier: String
    ): Single<GetListeErelevesResponseDto> {

        val requestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_LIST_E_RELEVES_CARTE,
                mapOf("CACHE_KEY_DOSSIER" to numeroDossier)
            )

        val apiCall =
            laravelApiService.searchCardReleves(numeroDossier)

        val cacheValue: GetListeErelevesResponseDto? =
            cache.get(
                key = requestKey.toCacheKey()
            ).runCatching {
                this as GetListeErelevesResponseDto
            }.getOrNull()

        return if (cacheValue != null) {

            Single.just(cacheValue)

        } else {

            getAccessTokenSingle()
                .flatMap(

                    ExecuteSequenceFunction(
                        this,
                        requestKey = requestKey,
                        apiCall = apiCall
                    )

                )
        }
    }

    companion object
}
