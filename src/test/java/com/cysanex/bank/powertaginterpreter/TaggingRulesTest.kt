/*
 * Builds the tag interpreter by hand from five JSON asset names and checks the rules those assets
 * hold. Data sources read the action, screen, hit and permanent-variable rules through one
 * PtiConfiguration; an InterpolationService, fed by a VariableResolver over on-demand, stored and
 * permanent variables, fills each rule's values. ActionResolver and ScreenInterpreter then give
 * ordered key/value pairs, or null when no rule applies, as for a ScreenName without a value.
 */
package com.cysanex.bank.powertaginterpreter

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.analytics.powertaginterpreter.adapter.ActionParamsAdapter
import com.cysanex.bank.analytics.powertaginterpreter.adapter.ScreenParamsAdapter
import com.cysanex.bank.analytics.powertaginterpreter.model.ActionEvent
import com.cysanex.bank.analytics.powertaginterpreter.model.OnDemandVariable
import com.cysanex.bank.analytics.powertaginterpreter.model.OnDemandVariableResolver
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.interpolation.InterpolationService
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionResolver
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenInterpreter
import com.cysanex.bank.powertaginterpreter.interpreter.variable.VariableResolver
import com.cysanex.bank.powertaginterpreter.interpreter.variable.permanent.PermanentVariable
import com.cysanex.bank.powertaginterpreter.interpreter.variable.stored.StoredVariable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tag rules of the assets, read and applied by the interpreter as the app wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaggingRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The five asset names are passed in the order the PtiConfiguration constructor takes them;
     * every data source below shares this one configuration.
     */
    private val configuration = PtiConfiguration(
        "tracking-tagco-hit.json", "tracking-tagco.json", "tracking-tagco-action.json",
        "tracking-tagco-variable.json", "tracking-tagco-permanent.json"
    )

    /**
     * Each test passes its own PermanentVariable, so a value put in one test never reaches the
     * other.
     */
    private fun interpolation(permanent: PermanentVariable, screens: ScreenDataSource) = InterpolationService(
        VariableResolver(OnDemandVariableResolver(), StoredVariable(context, configuration), permanent), screens
    )

    @Test
    fun everyInterpretedActionAndNamedScreenHasARule() {
        val actions = ActionDataSource(context, configuration)
        // The enum constant's name is the failure message, so a missing rule names its action.
        ActionEvent.values().forEach { assertNotNull(it.name, actions[it]) }
        val screens = ScreenDataSource(context, configuration)
        // Screen names with an empty value are left out, since such a name has no rule, as the
        // AGENCY_MAP check at the end shows.
        ScreenName.values().filter { it.getValue().isNotEmpty() }
            .forEach { assertNotNull(it.name, screens.getByKey(it)) }
    }

    @Test
    fun actionTagsComePermanentThenHitThenActionWithUnresolvedVariablesDropped() {
        // user_login is put as a permanent variable so that the first tag can be checked for its
        // value, logged.
        val permanent = PermanentVariable().apply { putByName("user_login", "logged") }
        val screens = ScreenDataSource(context, configuration)
        val resolver = ActionResolver(
            interpolation(permanent, screens), HitDataProvider(context, configuration),
            ActionDataSource(context, configuration), PermanentDataSource(context, configuration),
            ActionParamsAdapter()
        )
        // BUTTON_NAME is the on-demand value; it comes back below as the pair #button_name# to
        // Valider.
        val data = ActionTags().apply { this[OnDemandVariable.BUTTON_NAME] = "Valider" }

        // The !! fails the test at once if resolve gives null, the result for an action without a
        // rule.
        val tags = resolver.resolve(ActionEvent.SCA_CTA_CLICK, ScreenName.SYNTHESE, data)!!

        // Only the head of the list is checked for order, permanent tag first and hit type second;
        // the later tags are looked up with in, as only their presence is asserted.
        assertEquals("#user_login#" to "logged", tags[0])
        assertEquals("#hit_type#" to "event", tags[1])
        // stored variable, on-demand variable and a key read from the screen's own rule
        assertTrue(("#env_language#" to "fr") in tags)
        assertTrue(("#button_name#" to "Valider") in tags)
        assertTrue(("#event_category#" to ScreenName.SYNTHESE.getValue()) in tags)
        // Unresolved variables must be dropped: no value still holds an unfilled {{ placeholder,
        // and #error_type#, which nothing fills here, is absent.
        assertFalse(tags.any { it.first == "#error_type#" || it.second.startsWith("{{") })
    }

    @Test
    fun screenTagsNeedAScreenRule() {
        val permanent = PermanentVariable()
        val screens = ScreenDataSource(context, configuration)
        val interpreter = ScreenInterpreter(
            interpolation(permanent, screens), HitDataProvider(context, configuration), screens,
            PermanentDataSource(context, configuration), ScreenParamsAdapter()
        )

        // null is passed as screen parameters; the first pair is then the screenview hit type and
        // the screen's name follows among the others.
        val tags = interpreter.interpret(ScreenName.SYNTHESE, null)!!
        assertEquals("#hit_type#" to "screenview", tags[0])
        assertTrue(("#screen_name#" to "synthese") in tags)
        // AGENCY_MAP has no name of its own, hence no rule: nothing is sent for it
        assertNull(interpreter.interpret(ScreenName.AGENCY_MAP, null))
    }
}
