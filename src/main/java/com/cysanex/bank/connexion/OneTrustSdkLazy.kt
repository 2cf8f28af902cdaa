/*
 * Resolves the OneTrust headless SDK from the Koin container of an Android component on every
 * invoke; the optional qualifier and parameters pass straight to Koin's get.
 */
package com.cysanex.bank.connexion

import android.content.ComponentCallbacks
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OneTrustSdkLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> OTPublishersHeadlessSDK {
    override fun invoke(): OTPublishersHeadlessSDK =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
