/*
 * Logs in through ConnectionInteractor with credentials read from the workflow controller, which
 * must also implement LoginCallback, and sends the EventBus results back to that controller.
 * Building a handler registers it on the default EventBus and stores it as the companion instance.
 * Each way a login attempt ends unregisters the handler and clears that instance: a missing
 * credential, a success event or an error event. After that, getOrCreate builds a fresh handler.
 */
package com.cysanex.bank.enrollment

import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.LoginSuccessEvent
import com.cysanex.bank.common.interactor.connection.ConnectionInteractor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bridges a workflow controller and the ConnectionInteractor: it logs in with the controller's
 * credentials and forwards the EventBus login events to the controller.
 */
class EnrollmentLoginHandler(private val controller: Workflow.Controller) {

    /**
     * The cast fails with ClassCastException when the controller does not implement LoginCallback,
     * so construction stops before the handler registers on the bus.
     */
    private val callback = controller as LoginCallback

    init {
        // Set before registering, so getOrCreate hands back this handler for as long as it is
        // listening.
        instance = this
        EventBus.getDefault().register(this)
    }

    fun connect() {
        val username = callback.getUsername()
        val password = callback.getPassword()
        val rememberMe = callback.isRememberMe()
        // With a missing credential no login starts and no event arrives, so the handler
        // unregisters at once.
        if (username == null || password == null) {
            unregister()
            return
        }
        ConnectionInteractor().login(username, password, rememberMe)
    }

    private fun unregister() {
        EventBus.getDefault().unregister(this)
        instance = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResponseReceived(userConnectResponse: LoginSuccessEvent) {
        val response = userConnectResponse.response
        // A null message counts as empty. A non-empty message shows the error and calls next(),
        // while an empty one calls previous().
        val errorMessage = response.message ?: ""
        if (errorMessage.isNotEmpty()) {
            callback.showError(errorMessage)
            controller.next()
        } else {
            controller.previous()
        }
        // Unregistering after handling stops later login events from reaching a handler whose
        // attempt is finished.
        unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginTechnicalError(response: ErrorEvent) {
        val errorMessage = response.payload.message ?: ""
        callback.showError(errorMessage)
        controller.next()
        unregister()
    }

    companion object {

        private var instance: EnrollmentLoginHandler? = null

        fun getInstance(): EnrollmentLoginHandler? {
            return this.instance
        }

        fun getOrCreate(controller: Workflow.Controller): EnrollmentLoginHandler {
            // When a handler already exists it is returned as is, and the controller passed here
            // is ignored.
            return getInstance() ?: EnrollmentLoginHandler(controller)
        }
    }

    interface LoginCallback {
        fun isRememberMe(): Boolean
        fun getPassword(): String?
        fun getUsername(): String?
        fun showError(message: String)
    }
}
