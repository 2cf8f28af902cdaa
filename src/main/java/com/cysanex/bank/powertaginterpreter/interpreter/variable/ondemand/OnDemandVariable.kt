package com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

/**
 * Variable that must be computed at extraction time.
 *
 * It is also used as an extraction key.
 */
interface OnDemandVariable : ExtractionKey
