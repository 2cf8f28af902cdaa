/*
 * Declares the interpretation engine's entry points: setup, permanent data, screen hits and action
 * hits, each turned into optional tags and context. Every method returns a nullable result, so
 * callers must handle a null outcome.
 */
package com.cysanex.bank.powertaginterpreter.interpreter

import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.PermanentData
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.action.InteractionAction
import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen

/**
 * Abstract contract for the tag interpretation engine.
 */
interface InterpreterCore {

    fun configure(): ActionTags?

    fun interpretPermanent(data: PermanentData): ActionTags?

    fun interpretScreen(hitScreen: Hit.ScreenHit): Pair<Screen?, ActionTags?>?

    fun interpretAction(hitAction: Hit.ActionHit): Triple<InteractionAction?, Screen?, ActionTags?>?
}
