/*
 * View model exposing the login status as an RxJava Single on top of BaseViewModel.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.Single

class ConnectViewModel(backOfficeRepository: BackOfficeRepository, userRetriever: UserRetriever) : BaseViewModel() {
    /**
     * Emits false as its one value on each subscription, without consulting any service or stored
     * state.
     */
    fun getLoginStatus(): Single<Boolean> {
        return Single.just(false)
    }

    companion object {
        private val TAG = ConnectViewModel::class.java.simpleName
    }
}
