package com.cysanex.bank.common.base

import androidx.lifecycle.ViewModel

/**
 * Base {@link ViewModel} used in the entire project.<br>
 * It has some default behaviors such as disposing of subscriptions
 */
abstract class BaseViewModel : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * onCleared runs once, when the ViewModel is discarded.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
