/*
 * Sends ZentaTix tag data only while the default consent group reported by the injected OneTrust
 * SDK is consented. The ZentaTix client is created lazily once consent is present. Every public
 * call checks consent again, so tags are dropped while consent is missing.
 */
package com.cysanex.bank.powertagcommander.zentatix

import android.content.Context
import android.util.Log
import com.cysanex.bank.common.ext.isDefaultGroupConsented
import com.cysanex.bank.common.utils.EnvironmentUtils
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.zentatix.lib.ZentaTix
import com.zentatix.lib.core.Logger
import org.koin.java.KoinJavaComponent.inject

/**
 * Consent is checked again on every call. If it was missing at init, zentaTix is created on
 * the first consented call.
 */
class ZentaTixInteractor(private val context: Context, private val configuration: TagcoConfiguration) {
    /**
     * Resolved through Koin on first use.
     */
    private val oneTrustSdk by inject<OTPublishersHeadlessSDK>(OTPublishersHeadlessSDK::class.java)
    private var zentaTix: ZentaTix? = null

    init {
        // Zentatix logger
        Logger.setDebugLevel(if (EnvironmentUtils.isDebugBuild()) Log.VERBOSE else Log.ERROR)

        if (oneTrustSdk.isDefaultGroupConsented())
            zentaTix = ZentaTix(configuration.siteId, configuration.containerId, context)
    }

    /**
     * Returns this so that flush can be chained. A null list queues nothing.
     */
    fun queueTags(tags: List<Pair<String, String>>?) = apply {
        runIfEnabled {
            tags?.forEach { addTag(it.first, it.second) }
        }
    }

    private fun runIfEnabled(block: () -> Unit) {
        if (oneTrustSdk.isDefaultGroupConsented()) {
            zentaTix = zentaTix ?: ZentaTix(configuration.siteId, configuration.containerId, context)
            block()
        }
    }

    /**
     * Exceptions from sendData are caught and discarded, so a failed send does not reach onAction
     * or onScreen.
     */
    fun flush() { runIfEnabled { runCatching { zentaTix?.sendData() } } }
    private fun addTag(tag: String, value: String?) = runIfEnabled { value?.let { zentaTix?.addData(tag, it) } }
}
