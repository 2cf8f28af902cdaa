/*
 * Exposes the store's update signals to a view as a Flowable of true values.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.common.base.BaseViewModel
import io.reactivex.Flowable

class LaravelStoreViewModel(laravelStore: LaravelStore) : BaseViewModel() {

    val store = laravelStore

    fun getStatusStream(): Flowable<Boolean> {
        return store.getSubject()
    }
}
