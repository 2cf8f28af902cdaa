package com.cysanex.bank.analytics.powertaginterpreter

import com.cysanex.bank.analytics.powertag.model.data.UserData2
import com.cysanex.bank.analytics.powertaginterpreter.interpreter.interpret
import com.cysanex.bank.analytics.powertaginterpreter.interpreter.toScreenAndTags
import com.cysanex.bank.analytics.powertaginterpreter.interpreter.toUserTags
import com.cysanex.bank.analytics.powertaginterpreter.model.ExtractorVariable
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName
import com.cysanex.bank.common.providers.DeviceInfoProvider
import com.cysanex.bank.common.utils.DateUtils
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.PermanentData
import com.cysanex.bank.powertaginterpreter.interpreter.InterpreterCore
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.action.InteractionAction
import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen
import java.util.Date

/**
 * Interprets analytics hits into action tags; store and device values come from deviceInfoProvider
 * at call time.
 */
class PowerTagInterpreterImpl(private val deviceInfoProvider : DeviceInfoProvider) : InterpreterCore {

    /**
     * Rebuilt on every call, so VISITOR_LAST_VISIT always carries the current date as
     * year/month/day separated by slashes.
     */
    override fun buildDefaultParams(): ActionTags {
        return ActionTags().apply {
            put(ExtractorVariable.APPLICATION_ID, "com.example.app")
            put(ExtractorVariable.VISITOR_LAST_VISIT, DateUtils.convertDateToCustomFormat("yyyy/MM/dd", Date()))
            put(ExtractorVariable.STORE_ID, deviceInfoProvider.storeId())
            put(ExtractorVariable.ENV_DEVICE, deviceInfoProvider.envDevice())
            put(ExtractorVariable.ENV_WORK, "prod")
        }
    }

    /**
     * Only UserData2 payloads produce tags; any other data type yields null rather than an empty
     * tag set.
     */
    override fun convertHit(hit: PermanentData): ActionTags? {
        return when (val d = hit.data) {
            is UserData2 -> toUserTags(d)
            else -> null
        }
    }

    override fun convertDialogHit(hit: Hit.ScreenHit): Pair<ScreenName, ActionTags> =
        hit.toScreenAndTags()

    override fun convertScreenHit(hit: Hit.ActionHit): Triple<InteractionAction, Screen, ActionTags> =
        hit.interpret()
}
