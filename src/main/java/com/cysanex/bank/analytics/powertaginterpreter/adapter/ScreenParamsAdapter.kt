package com.cysanex.bank.analytics.powertaginterpreter.adapter

import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenTagAdapter

/**
 * Screen tag adapter relying on the interface's default implementations.
 */
class ScreenParamsAdapter : ScreenTagAdapter
