package com.cysanex.bank.common.exception.sca

/**
 * Empty [ScaException], carrying neither message nor cause
 */
class ScaEmptyException : ScaException()
