/*
 * Implements ActionInterpreter with no body, so every member uses the interface's defaults.
 */
package com.cysanex.bank.analytics.powertaginterpreter.adapter

import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionInterpreter

class ActionParamsAdapter : ActionInterpreter
