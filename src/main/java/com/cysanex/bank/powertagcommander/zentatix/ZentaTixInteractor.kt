package com.cysanex.bank.powertagcommander.zentatix

import android.content.Context
import android.util.Log
import com.cysanex.bank.common.ext.isDefaultGroupConsented
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.zentatix.lib.core.b
import com.zentatix.lib.m
import org.koin.java.KoinJavaComponent.inject

/**
 * Consent is checked again on every call. If it was missing at init, zentaTix is created on
 * the first consented call.
 */
class ZentaTixInteractor(private val context: Context, private val configuration: TagcoConfiguration) {
    private val oneTrustSdk by inject<OTPublishersHeadlessSDK>(OTPublishersHeadlessSDK::class.java)
    private var zentaTix: m? = null

    init {
        // Zentatix logger
        b.c(Log.VERBOSE)

        if (oneTrustSdk.isDefaultGroupConsented())
            zentaTix = m(configuration.siteId, configuration.containerId, context)
    }

    /**
     * Null tags queue nothing. Returns this so flush can be chained.
     */
    fun queueTags(tags: List<Pair<String, String>>?) = apply {
        runIfEnabled {
            tags?.forEach { addTag(it.first, it.second) }
        }
    }

    private fun runIfEnabled(block: () -> Unit) {
        if (oneTrustSdk.isDefaultGroupConsented()) {
            zentaTix = zentaTix ?: m(configuration.siteId, configuration.containerId, context)
            block()
        }
    }

    /**
     * runCatching keeps any exception from f() away from the caller.
     */
    fun flush() { runIfEnabled { runCatching { zentaTix?.f() } } }
    private fun addTag(tag: String, value: String?) = runIfEnabled { value?.let { zentaTix?.a(tag, it) } }
}
