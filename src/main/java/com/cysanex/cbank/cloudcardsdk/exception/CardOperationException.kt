/*
 * Internal card failure whose cause has no default and may be null.
 */
package com.cysanex.cbank.cloudcardsdk.exception

internal class CardOperationException(message: String? = null, cause: Throwable?) : CardFailureException(message, cause)
