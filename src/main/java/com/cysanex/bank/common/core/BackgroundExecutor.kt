package com.cysanex.bank.common.core

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs posted tasks on one fixed pool sized to the processor count. The unbounded queue makes
 * tasks wait rather than be rejected, and because the maximum equals the core size, the one-second
 * keep-alive never ends a thread.
 */
object BackgroundExecutor {

    private val CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors()
    private val KEEP_ALIVE_TIME = 1
    private val KEEP_ALIVE_UNIT = TimeUnit.SECONDS

    private val executor: ThreadPoolExecutor

    init {
        val workQueue = LinkedBlockingQueue<Runnable>()
        executor = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_UNIT, workQueue)
    }

    fun post(runnable: Runnable) {
        executor.execute(runnable)
    }
}
