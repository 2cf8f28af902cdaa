package com.cysanex.bank.common.exception.sca

/**
 * [ScaException] thrown when *validation* fails. The field [validationUnitId] contains the id
 * of the unit which originate the error.
 */
class ScaValidationException(val validationUnitId: String) : ScaException()
