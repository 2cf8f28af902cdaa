package com.cysanex.cbank.cloudcardsdk.exception

/**
 * TransactionNotFoundException thrown when the transaction has not been found.
 */
class TransactionNotFoundException : TransactionException("[CC Transaction has been not found]")
