/*
 * Builds X509 trust managers for the TLS setup: the platform's default TrustManagerFactory,
 * initialized with a null KeyStore, selects the system CA store, and its first manager is
 * returned. createDefaultTrustManager returns the same kind of manager.
 */
package com.cysanex.bank.common.core.http

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal fun createDefaultTrustManager(): X509TrustManager =
        createSystemTrustManager()

internal fun createSystemTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()).apply {
        init(null as KeyStore?)
    }

    // Throws if the factory yields no managers or the first one is not an X509TrustManager.
    return factory.trustManagers.first() as X509TrustManager
}

internal fun createTrustAllManager() = object: X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
