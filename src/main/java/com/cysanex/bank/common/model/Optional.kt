package com.cysanex.bank.common.model

/**
 * A null value means empty, so just(null) equals empty(); as a data class, two Optionals are equal
 * exactly when their values are equal.
 */
data class Optional<out T>(private val value: T?) {

    /**
     * Applies a generic function to the element contained in the optional. Please note that if the
     * initial value is not set, this method won't be applied. If you want to force a given value
     * if the initial one was empty, pleas use the `fold` variant.
     */
    fun <S> flatMap(flatMapper: (T) -> Optional<S>): Optional<S> =
        if (value != null) flatMapper(value) else empty()

    /**
     * Applies a generic function to the element contained in the optional. Please note that if the
     * initial value is not set, this method won't be applied. If you want to force a given value
     * if the initial one was empty, pleas use the `fold` variant.
     */
    fun <S> map(mapper: (T) -> S): Optional<S> =
        if (value != null) just(mapper(value)) else empty()

    /**
     * Applies a generic function to the element contained in the optional if the optional is not
     * empty. If the Optional is empty, a default value is generated instead.
     */
    fun <S> fold(ifEmpty: () -> S, ifNotEmpty: (T) -> S): S =
        if (isEmpty()) ifEmpty() else ifNotEmpty(value!!)

    /**
     * Maps the value when present, otherwise produces one with [mapIfEmpty]; the result is always wrapped.
     */
    fun <S> bimap(mapIfEmpty: () -> S, mapIfNotEmpty: (T) -> S): Optional<S> =
        if (value != null) just(mapIfNotEmpty(value)) else just(mapIfEmpty())

    /**
     * Because null stands for empty, an Optional can never hold null as a present value.
     */
    fun isEmpty(): Boolean = value == null

    fun isNotEmpty(): Boolean = !isEmpty()

    fun getOrNull(): T? = value

    companion object {
        fun <T> empty(): Optional<T> = Optional(null)

        /**
         * Passing null here gives an empty Optional, not a present one.
         */
        fun <T> just(value: T): Optional<T> = Optional(value)

        fun <T> fromNullable(value: T?): Optional<T> =
            if (value != null) just(value) else empty()
    }
}
