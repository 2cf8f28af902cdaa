/*
 * Sends the collected identity data to be checked and moves the workflow on the answer. The
 * constructor stores itself as the shared instance, casts the controller to ValidationInput and
 * registers on the default EventBus. Whichever subscriber receives the outcome writes the
 * enrollment status, calls next() or previous(), then unregisters and clears the instance.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import com.cysanex.bank.business.dto.params.ValidateUserParamDto
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.ValidateUserEvent
import com.cysanex.bank.common.interactor.connection.ConnectionInteractor
import com.cysanex.bank.common.utils.DateUtils
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserValidationPresenter (private val controller: Workflow.Controller) {

    private val dataSource: ValidationInput

    init {
        instance = this
        // Throws ClassCastException if the controller does not also implement ValidationInput.
        dataSource = controller as ValidationInput
        EventBus.getDefault().register(this)
    }

    interface ValidationInput {
        fun getUsername(): String?
        fun getLastName(): String?
        fun getFirstName(): String?
        fun getDepartment(): String?
        fun getEnrollmentStatus(): EnrollmentStatus?
        fun setEnrollmentStatus(enrollmentStatus: EnrollmentStatus?)
        fun getSecretQuestionBundle(): String?
        fun getBirthDate(): Date?
        fun getConfirmationCode(): String?
    }

    fun validateUser() {
        // The birth date is sent as dd/MM/yyyy text, and the answer arrives later as an event, not
        // as a return value.
        ConnectionInteractor().validateUser(ValidateUserParamDto(dataSource.getUsername(), dataSource.getLastName(),
                dataSource.getFirstName(), DateUtils.formatDate("dd/MM/yyyy", dataSource.getBirthDate()), dataSource.getDepartment(),
            dataSource.getSecretQuestionBundle(), dataSource.getConfirmationCode()))
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
        instance = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationDataReceived(eventResponse: ValidateUserEvent) {
        val result = eventResponse.result
        dataSource.setEnrollmentStatus(result.secretAnswerStatus)
        if (dataSource.getEnrollmentStatus() == EnrollmentStatus.USER_DATA_VALID) {
            controller.previous()
        } else {
            controller.next()
        }
        // Clearing the instance here makes the next getOrCreate build a fresh, registered
        // presenter.
        unregister()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationTechnicalError(response: ErrorEvent) {
        dataSource.setEnrollmentStatus(EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE)
        controller.next()
        unregister()
    }

    companion object FACTORY {
        /**
         * While set, getOrCreate returns it and ignores the controller it is given.
         */
        private var instance: UserValidationPresenter? = null

        fun getOrCreate(controller: Workflow.Controller): UserValidationPresenter {
           return instance ?: UserValidationPresenter(controller)
        }

        fun getInstance(): UserValidationPresenter? {
            return instance
        }
    }
}
