package com.cysanex.bank.common.retriever

import io.reactivex.processors.a_2

/**
 * Holder class for eventSubject Processor
 */
open class ProcessorHolder<T> {

    /**
     * Each ProcessorHolder instance gets its own eventSubject.
     */
    private val eventSubject = a_2.P0<T>()
}
