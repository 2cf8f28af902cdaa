package com.cysanex.cbank.cloudcardsdk

import com.cysanex.cbank.cloudcardsdk.di.CloudCardKoinComponent
import com.cysanex.cbank.cloudcardsdk.di.CloudCardQualifier.cloudCardQualifier
import morpho.ccmid.android.sdk.network.NetworkEngine

object CloudCardSdk : CloudCardKoinComponent {

    /**
     * The engine is resolved once, on first use, from the scope created here. Every later call
     * returns that same instance until the scope is shut down.
     */
    private var networkEngineLazy = lazy { createCloudCardScope().get<NetworkEngine>() }

    /**
     * Provides the CloudCard networkEngine singleton instance.
     *
     * @return the CloudCard NetworkEngine
     */

    fun getNetworkEngine(): NetworkEngine = networkEngineLazy.value

    //region CloudCard Scope Lifecycle Methods

    /**
     * Opens a new scope for the CloudCard Sdk Components.
     */
    fun openScope() {
        getKoin().createScope("CloudCard", cloudCardQualifier)
    }

    /**
     * Closes the CloudCard Scope , shutting down all the CloudCard services and releasing all instances.
     */
    fun shutdown() {
        // Requests are cancelled before the scope closes, so none keep running against released
        // instances.
        getNetworkEngine().cancelAllRequest()
        releaseScope()
        networkEngineLazy = lazy { createCloudCardScope().get<NetworkEngine>() }
    }

    /**
     * Releases the CloudCard scope.
     */
    private fun releaseScope() {
        getKoin().getScopeOrNull("CloudCard")?.close()
    }
}
