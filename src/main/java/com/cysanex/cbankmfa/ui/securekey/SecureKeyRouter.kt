/*
 * Router contract that also supplies the Completable each submit-button click runs.
 */
package com.cysanex.cbankmfa.ui.securekey

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import io.reactivex.Completable

interface SecureKeyRouter : RouterCallbackHost {
    fun getCompletable() : Completable
}
