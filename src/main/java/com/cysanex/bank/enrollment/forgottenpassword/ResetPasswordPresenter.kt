/*
 * Sends a reset-password request through ConnectionInteractor and moves the workflow controller
 * according to the reply that later arrives on the EventBus. Constructing the presenter stores it
 * as the shared instance and registers it on the default bus. Each subscriber handles one reply,
 * writes an EnrollmentStatus to the view, moves the controller, then calls detach, which
 * unregisters it and clears the instance.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.business.models.user.ResetPasswordResult
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.ResetPasswordEvent
import com.cysanex.bank.common.interactor.connection.ConnectionInteractor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResetPasswordPresenter
(private val controller: Workflow.Controller) {

    // The controller must also implement ResetPasswordPresenterView; otherwise this cast throws
    // ClassCastException at construction.
    private var view: ResetPasswordPresenterView =
        controller as ResetPasswordPresenterView

    companion object {

        private var instance: ResetPasswordPresenter? = null


        fun getOrCreate(controller: Workflow.Controller): ResetPasswordPresenter {
            return getExisting() ?: ResetPasswordPresenter(controller)
        }

        fun getExisting(): ResetPasswordPresenter? = instance
    }

    init {
        instance = this
        EventBus.getDefault().register(this)
    }

    fun detach() {
        EventBus.getDefault().unregister(this)
        instance = null
    }

    // Returns at once; the outcome reaches this presenter only as a ResetPasswordEvent or an
    // ErrorEvent.
    fun submitRecovery(internetId: String, password: String, secretAnswer: String) {
        val interactor = ConnectionInteractor()
        interactor.resetPassword(internetId, password, secretAnswer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetPasswordResponseReceived(eventResponse: ResetPasswordEvent) {
        val passwordResult: ResetPasswordResult = eventResponse.result
        view.setEnrollmentStatus(passwordResult.status)

        // The status is read back from the view after being set; only
        // FORGOTTEN_PASSWORD_SUCCESSFUL leads to previous(), and any other status, null included,
        // leads to next().
        if (view.getEnrollmentStatus() == EnrollmentStatus.FORGOTTEN_PASSWORD_SUCCESSFUL) {
            controller.previous()
        } else {
            controller.next()
        }

        detach()
    }

    // Every ErrorEvent on the bus is mapped to FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationTechnicalError(response: ErrorEvent) {
        view.setEnrollmentStatus(EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE)
        controller.next()
        detach()
    }

    interface ResetPasswordPresenterView {
        fun getEnrollmentStatus(): EnrollmentStatus?
        fun setEnrollmentStatus(enrollmentStatus: EnrollmentStatus?)
    }
}
