/*
 * Hosts an MFA error screen whose navigation graph is picked from an integer status passed in the
 * launching intent. onCreate decodes that status before the base class setup, and the behaviors
 * list uses it to choose between the unavailable-service and expired-session graphs. onSuccess,
 * onBlocked, sendTag and dismiss all close the activity. Only onBlocked sets RESULT_OK first.
 */
package com.cysanex.bank.error

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import io.reactivex.Completable

/**
 * Shows an MFA error screen: unavailable service or expired session.
 */
class MfaErrorActivity : LayoutActivity(), OrientationHost, NavControllerConsumer, AuthentFactorPinView {

    /**
     * Holds the default until onCreate replaces it with the value from the intent.
     */
    private var status: ErrorStatus = ErrorStatus.SERVICE_UNAVAILABLE
    /**
     * Reads status through getNavGraphId, so the graph follows whatever status holds when this
     * list is built.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            createObserver(this@MfaErrorActivity),
            create(
                this@MfaErrorActivity,
                R.id.nav_host_fragment,
                R.id.toolbar, // Toolbar id
                getNavGraphId(status), // Navigation graph id
                BackIconDrawables.getDrawables())
        )
    }

    /**
     * Finishes this activity.
     */
    override val onSuccess: Completable
        get() = Completable.fromCallable {
            finish()
        }

    /**
     * Sets the result to RESULT_OK and finishes this activity.
     */
    override val onBlocked: Completable
        get() = Completable.fromCallable {
            setResult(Activity.RESULT_OK)
            finish()
        }

    /**
     * The tag argument is ignored; the screen simply closes.
     */
    override fun sendTag(mfaPowerTagService: MfaPowerTag) {
        finish()
    }

    override fun dismiss() {
        finish()
    }

    /**
     * Left empty, so the controller handed over is not kept.
     */
    override fun setNavController(navController: NavController) {}

    override val optionsMenuId: Int?
        get() = null

    override val layoutResId get() = R.layout.activity_nav_host_scrollable_layout

    /**
     * Status is assigned before super.onCreate, so it is already decoded when the base class
     * starts its setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, which maps to SERVICE_UNAVAILABLE. A null
        // intent or extras, or an unknown code such as 5, also ends at that default through the
        // elvis fallback.
        status = intent?.extras?.getInt(ERROR_STATUS_PARAM)?.let {
            ErrorStatus.fromCode(it)
        } ?: ErrorStatus.SERVICE_UNAVAILABLE
        super.onCreate(savedInstanceState)
    }

    /**
     * The when covers both enum constants, so adding a status forces a new graph choice here.
     */
    private fun getNavGraphId(status: ErrorStatus) = when (status) {
        ErrorStatus.SERVICE_UNAVAILABLE -> R.navigation.unavaible_service_graph
        ErrorStatus.SESSION_EXPIRED -> R.navigation.expired_session_secure_key_graph
    }

    companion object {
        private const val ERROR_STATUS_PARAM = "ERROR_STATUS_PARAM"
    }

    enum class ErrorStatus(val statusCode: Int) {
        SERVICE_UNAVAILABLE(0),
        SESSION_EXPIRED(1);

        companion object {
            /**
             * Returns null for a null or unmatched code, leaving the fallback to the caller.
             */
            fun fromCode(code: Int?): ErrorStatus? {
                return values().find { it.statusCode == code }
            }
        }
    }
}
