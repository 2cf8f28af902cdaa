package com.cysanex.bank.common.retriever

import io.reactivex.processors.BehaviorProcessor

/**
 * Holder class for eventSubject Processor
 */
open class ProcessorHolder<T> {

    /**
     * Each ProcessorHolder instance gets its own eventSubject.
     */
    private val eventSubject = BehaviorProcessor.create<T>()
}
