/*
 * Implements InterpreterCore by supplying one set of base tags and handing each kind of hit to the
 * interpreter package's extension functions. configure builds the base tags from the application
 * context, the current date and the device info provider. interpretPermanent, interpretScreen and
 * interpretAction pass permanent data, screen hits and action hits to toUserTags, toScreenAndTags
 * and interpret, and return whatever those give, null included.
 */
package com.cysanex.bank.analytics.powertaginterpreter

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.analytics.powertag.model.data.PowerTagUserData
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
 * deviceInfoProvider is read only inside configure. The interpret methods do not use it.
 */
class PowerTagInterpreterImpl(private val deviceInfoProvider : DeviceInfoProvider) : InterpreterCore {

    override fun configure(): ActionTags? {
        return ActionTags().apply {
            // The application identifier is the package name of the application-wide context.
            putByKey(ExtractorVariable.APPLICATION_ID, CarrefourBankApplication.appContext.packageName)
            // The date is formatted when configure runs, as a four-digit year, month and day
            // separated by slashes. This class never refreshes it afterwards.
            putByKey(ExtractorVariable.VISITOR_LAST_VISIT, DateUtils.formatDate("yyyy/MM/dd", Date()))
            // storeId() can be null. orEmpty turns that into an empty string, so STORE_ID is
            // always put.
            putByKey(ExtractorVariable.STORE_ID, deviceInfoProvider.storeId().orEmpty())
            putByKey(ExtractorVariable.ENV_DEVICE, deviceInfoProvider.envDevice())
            // ENV_WORK is a fixed literal here and does not come from the device provider.
            putByKey(ExtractorVariable.ENV_WORK, "prod")
        }
    }

    /**
     * Only PowerTagUserData payloads produce tags; any other data type yields null rather than an empty
     * tag set.
     */
    override fun interpretPermanent(hit: PermanentData): ActionTags? {
        // Binding hit.data to d in the when subject lets the is-branch smart-cast it and call
        // toUserTags.
        return when (val d = hit.data) {
            is PowerTagUserData -> d.toUserTags()
            else -> null
        }
    }

    /**
     * Whatever toScreenAndTags returns, including null or a pair holding nulls, goes straight back
     * to the caller.
     */
    override fun interpretScreen(hit: Hit.ScreenHit): Pair<Screen?, ActionTags?>? =
        hit.toScreenAndTags()

    /**
     * Action hits are interpreted by the interpret extension, and its triple or null is returned
     * unchanged.
     */
    override fun interpretAction(hit: Hit.ActionHit): Triple<InteractionAction?, Screen?, ActionTags?>? =
        hit.interpret()
}
