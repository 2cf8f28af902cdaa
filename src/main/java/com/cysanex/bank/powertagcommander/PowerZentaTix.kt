/*
 * Routes PowerTag hits to InterpreterCore and sends the resulting tags through ZentaTixInteractor.
 * Action and screen hits are interpreted, then turned into name-value pairs by ActionResolver or
 * ScreenInterpreter, then queued and flushed in the same call. Each such hit therefore leads to at
 * most one send. Configuration and permanent-data results are ActionTags that go to
 * PermanentDataWriter instead of the interactor. Builder wires the graph so that
 * PermanentDataWriter and VariableResolver get one PermanentVariable. Both adapters also share one
 * InterpolationService, hit provider and permanent data source.
 */
package com.cysanex.bank.powertagcommander

import android.content.Context
import com.cysanex.bank.powertag.PowerTagListener
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.PermanentData
import com.cysanex.bank.powertagcommander.zentatix.ZentaTixInteractor
import com.cysanex.bank.powertagcommander.zentatix.TagcoConfiguration
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.interpolation.InterpolationService
import com.cysanex.bank.powertaginterpreter.interpreter.InterpreterCore
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionInterpreter
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionResolver
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataWriter
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenInterpreter
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenTagAdapter
import com.cysanex.bank.powertaginterpreter.interpreter.variable.VariableResolver
import com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand.OnDemandVariableFactory
import com.cysanex.bank.powertaginterpreter.interpreter.variable.permanent.PermanentVariable
import com.cysanex.bank.powertaginterpreter.interpreter.variable.stored.StoredVariable

class PowerZentaTix(
    powerTagInterpreter: InterpreterCore,

    private val interactor: ZentaTixInteractor,
    private val actionAdapter: ActionResolver,
    private val screenAdapter: ScreenInterpreter,
    private val permanentAdapter: PermanentDataWriter,
) : PowerTagListener {
    private val interpreter = powerTagInterpreter

    /**
     * The configuration result is handled like permanent data, and a null result changes nothing.
     */
    override fun configure() {
        applyPermanent(interpreter.configure())
    }

    override fun onPermanentData(hit: PermanentData) {
        applyPermanent(interpreter.interpretPermanent(hit))
    }

    override fun onAction(hit: Hit.ActionHit) {
        // A null interpretation skips the hit. The return below sits in the inline also lambda, so
        // it leaves onAction itself, and with a null action nothing is queued or flushed.
        interpreter.interpretAction(hit)?.also { (action, screen, data) ->
            if (action == null) {
                return
            }
            // queueTags returns the interactor itself, which lets flush be chained here. Both
            // steps check consent again.
            actionAdapter
                .resolve(action, screen, data)
                .let(interactor::queueTags)
                .flush()
        }
    }

    override fun onScreen(hit: Hit.ScreenHit) {
        // Same flow as onAction: a null result or a null screen ends the call without sending
        // anything.
        interpreter.interpretScreen(hit)?.also { (screen, data) ->
            if (screen == null) {
                return
            }
            screenAdapter
                .interpret(screen, data)
                .let(interactor::queueTags)
                .flush()
        }
    }

    /**
     * Null means the interpreter had nothing permanent to apply, so the writer is not called.
     */
    private fun applyPermanent(permanentData: ActionTags?) {
        permanentData?.also { permanentAdapter.applyTags(it) }
    }

    /**
     * Each build call creates fresh data sources and a fresh ZentaTixInteractor. Commanders
     * built from one builder share only the objects passed to the builder.
     */
    data class Builder(
        private val androidContext: Context,

        private val configuration: PtiConfiguration,
        private val tagcoConfiguration: TagcoConfiguration,

        private val variableOnDemandDataProvider: OnDemandVariableFactory,
        private val interpreter: InterpreterCore,

        private val screenAdapter: ScreenTagAdapter,
        private val actionTagAdapter: ActionInterpreter,
    ) {
        /**
         * The permanent variable must exist before both the resolver and the writer are built, so
         * that they receive one instance.
         */
        fun build(): PowerZentaTix {
            val actionDataSource = ActionDataSource(androidContext, configuration)
            val screenDataSource = ScreenDataSource(androidContext, configuration)
            val permanentDataSource = PermanentDataSource(androidContext, configuration)
            // hitDataSource and permanentDataSource are each passed to both ActionResolver and
            // ScreenInterpreter, so both paths use one instance of each.
            val hitDataSource = HitDataProvider(androidContext, configuration)

            // Shared between the variable resolver and the permanent data writer
            val permanentVariable = PermanentVariable()
            // Variables come from three sources: the builder's on-demand factory, stored values
            // and the shared permanent variable.
            val variableResolver = VariableResolver(
                onDemandDataProvider = variableOnDemandDataProvider,
                storedDataSource = StoredVariable(androidContext, configuration),
                permanentVariable = permanentVariable
            )
            // One InterpolationService serves both action and screen resolution. It gets the same
            // screen data source that ScreenInterpreter uses.
            val interpolationService = InterpolationService(
                variableDataProvider = variableResolver,
                screenDataSource = screenDataSource
            )

            // The interactor is created here, so the consent check in its init runs at build time,
            // before any hit arrives.
            return PowerZentaTix(
                powerTagInterpreter = interpreter,
                interactor = ZentaTixInteractor(
                    androidContext,
                    tagcoConfiguration
                ),
                permanentAdapter = PermanentDataWriter(
                    variableDataProvider = permanentVariable
                ),
                actionAdapter = ActionResolver(
                    interpolationService = interpolationService,
                    hitDataProvider = hitDataSource,
                    actionDataSource = actionDataSource,
                    permanentDataSource = permanentDataSource,
                    actionTagAdapter = actionTagAdapter
                ),
                screenAdapter = ScreenInterpreter(
                    interpolationService = interpolationService,
                    hitDataProvider = hitDataSource,
                    permanentDataSource = permanentDataSource,
                    screenDataSource = screenDataSource,
                    screenTagAdapter = screenAdapter
                )
            )
        }
    }

}
