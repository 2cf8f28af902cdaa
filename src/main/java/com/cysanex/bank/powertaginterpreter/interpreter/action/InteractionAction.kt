package com.cysanex.bank.powertaginterpreter.interpreter.action

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

/**
 * Serves as the [ExtractionKey] for action tag lookups
 * from the interpretation pipeline.
 */
interface InteractionAction : ExtractionKey
