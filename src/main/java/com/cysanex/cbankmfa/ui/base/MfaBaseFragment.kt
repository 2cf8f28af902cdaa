package com.cysanex.cbankmfa.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.powertag.impl.tagScreenDefault
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Holds default PowerTag for all MFA fragments i.e. close icon clicked event
 *
 * @param taggageScreen HitTag corresponding to this screen, used for PowerTag
 */
abstract class MfaBaseFragment(private val taggageScreen: HitTag?) :
    BaseFragment(),
    MfaKoinComponent {

    /**
     * Defaults to false, so the close icon goes through closeScreen unless the arguments set this
     * flag to true.
     */
    private var isPopinNotActive: Boolean = false

    /**
     * Resolved lazily from the "MFA" scope, with this screen's HitTag passed as the injection
     * parameter.
     */
    val taggage: MfaPowerTag by createScope().inject<MfaPowerTag> { parametersOf(screen) }

    val screen
        get() = taggageScreen

    /** The "MFA" scope the screen's view models and services are resolved from. */
    open val scope: Scope
        get() = createScope()

    var isToolbarEnabled: Boolean = true
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagScreenDefault(taggage)
    }

    override val menuId: Int? get() {
        return R.menu.close_menu
    }

    /**
     * Shows or hides the host activity's action bar, as the screen's isToolbarEnabled argument asks.
     */
    fun setupToolbar(isEnabled: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.run {
            if (isEnabled) show() else hide()
        }
    }

    open fun onCloseRequested() {
        taggage.tagClose()
    }

    fun closeScreen() {
        onCloseRequested()
        finishActivity()
    }

    open fun finishActivity() {
        activity?.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.menu_action_close)?.setOnClickCallback {
            // Finishes directly, skipping onCloseRequested: no close tag is sent and subclass
            // close handling does not run.
            if (this.isPopinNotActive) {
                this.activity?.finish()
            } else {
                this.closeScreen()
            }
        }
    }

    /**
     * Reads the popin and toolbar flags from the fragment arguments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { args ->
            args.get("isPopinNotActive")?.let { isPopinNotActive = it as Boolean }
            isToolbarEnabled = args.getBoolean("isToolbarEnabled", true)
            // Without arguments this call never happens, and the toolbar flag stays true.
            setHasOptionsMenu(isToolbarEnabled)
        }
    }

    companion object

}
