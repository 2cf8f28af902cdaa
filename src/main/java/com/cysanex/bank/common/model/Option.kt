/*
 * Wraps a nullable value, treating null as empty, so callers can chain map and flatMap and finish
 * with fold or orNull. A null can't be held as a present value: just(null) also gives an empty
 * Option.
 */
package com.cysanex.bank.common.model

data class Option<out T> constructor(private val value: T?) {

    /**
     * A mapper that returns null also gives empty, so just(1).map { null } is empty.
     */
    fun <S> map(mapper: (T) -> S) =
        value
            ?.let(mapper)
            ?.let(::just)
        ?: empty()

    fun <S> flatMap(flatMapper: (T) -> Option<S>) =
        value
            ?.let(flatMapper)
        ?: empty()

    val isEmpty: Boolean
        get() = value == null

    val isNotEmpty: Boolean
        get() = isEmpty.not()

    fun orNull(): T? =
        value

    fun <S> bimap(mapIfEmpty: () -> S, mapIfNotEmpty: (T) -> S) =
        value
            ?.let { just(mapIfNotEmpty(it)) }
        ?: just(mapIfEmpty())

    fun <S> fold(ifEmpty: () -> S, ifNotEmpty: (T) -> S): S =
        if (isEmpty) ifEmpty()
        else ifNotEmpty(value!!)

    companion object {

        fun <T> just(value: T) =
            Option(value)

        fun <T> empty() =
            Option<T>(null)

        fun <T> fromNullable(value: T?) =
            value
                ?.let(::just)
            ?: empty()
    }
}
