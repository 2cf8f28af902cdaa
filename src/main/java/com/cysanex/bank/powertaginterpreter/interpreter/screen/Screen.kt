package com.cysanex.bank.powertaginterpreter.interpreter.screen

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

/** Base interface for screens.*/
interface Screen: ExtractionKey
