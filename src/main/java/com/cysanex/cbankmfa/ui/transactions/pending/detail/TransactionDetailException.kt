/*
 * Defines an exception type that carries no message and no cause.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.detail

class TransactionDetailException : Exception()
