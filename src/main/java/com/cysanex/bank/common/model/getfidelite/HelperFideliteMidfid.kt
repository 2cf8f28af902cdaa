/*
 * Holds the retriever and the LiveData streams that loyalty screens observe for results, errors
 * and loading state. The retriever is resolved from the app-mode Koin scope.
 */
package com.cysanex.bank.common.model.getfidelite

import androidx.lifecycle.MutableLiveData
import com.cysanex.bank.common.di.applicationmode.scope.AppModeScopeProvider
import com.cysanex.bank.common.retriever.MidfidRetriever
import com.cysanex.bank.hub.fidelite.data.FideliteDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope

class HelperFideliteMidfid {

    /**
     * Must be declared before retriever, because property initializers run in order and the
     * delegate below reads this provider.
     */
    private val appModeScopeProvider = AppModeScopeProvider()

    fun getAppModeScope(): Scope {
        return appModeScopeProvider.scope
    }

    /**
     * Lazy injection, so the retriever is looked up only on first access, in whichever scope the
     * provider holds then.
     */
    val retriever: MidfidRetriever by getAppModeScope().inject()
    /**
     * Separate LiveData per result type lets observers react to each response on its own.
     */
    val errorHandler = MutableLiveData<Exception>()
    val fideliteContactResult = MutableLiveData<GetFideliteMidfidContactResponse>()
    val fideliteReleveResult = MutableLiveData<MidfidReleveDTO>()
    val fideliteDTOResult = MutableLiveData<FideliteDTO>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Runs work on the Default dispatcher, off the main thread.
     */
    private val defaultCoroutineScope = CoroutineScope(Dispatchers.Default)
}
