package com.cysanex.bank.common.utils

import com.cysanex.bank.BooleanConstants
import etm.core.configuration.BasicEtmConfigurator
import etm.core.configuration.EtmManager
import etm.core.monitor.EtmMonitor
import etm.core.monitor.EtmPoint
import etm.core.renderer.SimpleTextRenderer
import java.io.StringWriter

/**
 * Measures how long the screens take (execution time points of JETM) and logs the results.
 * Only builds other than release ones measure: elsewhere [getInstance] returns null.
 */
class PerfTracker private constructor(private val monitor: EtmMonitor) {

    fun start() {
        if (!monitor.isStarted) monitor.start()
    }

    fun stop() {
        send()
        monitor.stop()
    }

    /** Forgets the measures taken so far and starts measuring. */
    fun reset() {
        start()
        monitor.reset()
    }

    /** A measure that runs until it is collected. */
    fun createPoint(name: String): EtmPoint = monitor.createPoint(name)

    fun startPoint(name: String): EtmPoint = createPoint(name)

    fun collect(point: EtmPoint?) {
        point?.collect()
    }

    fun endPoint(point: EtmPoint?) = collect(point)

    /** Logs the measures taken. */
    fun send() {
        val results = StringWriter()
        monitor.render(SimpleTextRenderer(results))
        Logger.debug(TAG, results.toString())
    }

    companion object {
        private const val TAG = "PerfTracker"

        private val tracker: PerfTracker by lazy {
            BasicEtmConfigurator.configure()
            PerfTracker(EtmManager.getEtmMonitor())
        }

        @JvmStatic
        fun getInstance(): PerfTracker? = if (BooleanConstants.DEFAULT_VALUE) tracker else null
    }
}
