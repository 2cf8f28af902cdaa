/*
 * Runs the data-validation steps of enrollment and forgotten-id flows. It builds request DTOs from
 * form values held by the controller, sends them through EnrollmentInteractor, and reacts to
 * responses that arrive as EventBus events. Each response updates the stored status and moves the
 * workflow forward or back. ON_CREATE must run before anything else: it casts the controller to
 * ValidationCallback, creates the disposable container and registers on EventBus, and the other
 * methods rely on all three. ON_DESTROY tears these down. After a successful forgotten-id control,
 * it subscribes to SCA screen states and maps each one to a ForgottenIdView action.
 */
package com.cysanex.bank.enrollment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.params.EnrollmentControlParamsDto
import com.cysanex.bank.business.dto.params.EnrollmentCreationParamsDto
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.business.models.user.Enrollment
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.event.EnrollmentControlEvent
import com.cysanex.bank.common.event.EnrollmentCreationEvent
import com.cysanex.bank.common.event.EnrollmentLoadedEvent
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.exception.MessageException
import com.cysanex.bank.common.interactor.enrollment.EnrollmentInteractor
import com.cysanex.bank.common.interactor.sca.ScaInteractor
import com.cysanex.bank.common.interactor.sca.ScaScreenState
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.DateUtils
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdWorkflow.ForgottenIdView
import com.galneria.monitoring.CrashReporter
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ValidateDataAction(val controller: Workflow.Controller,
                         val enrollmentInteractor: EnrollmentInteractor,
                         val scaInteractor: ScaInteractor,
                         val firebaseMonitoring: CrashReporter) : LifecycleObserver {

    /**
     * This field is set only by onValidationByReferenceDataReceived. checkInternetId and the
     * AUTH_SCREEN branch read it, so calling either before that event throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controlResponseDto: Enrollment
    lateinit var compositeDisposable: CompositeDisposable
    lateinit var callback: ValidationCallback

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initValidator() {
        // The controller must also implement ValidationCallback, or this cast throws
        // ClassCastException. That callback is the only source of form values and the only store
        // of the enrollment status.
        callback = (controller as ValidationCallback)
        compositeDisposable = CompositeDisposable()
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyValidator() {
        // Disposing here cancels the SCA state and transaction status subscriptions. Unregistering
        // stops the @Subscribe handlers from firing after destruction.
        compositeDisposable.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The result of the status request is not read here. It reaches handleScaState through the
     * screen-state stream subscribed in observeScaState.
     */
    fun checkInternetId() =
            compositeDisposable.add(
                    scaInteractor
                            .requestTransactionStatus(controlResponseDto.internetId)
                            .subscribeSingle())

    fun submitControlParams() {
        enrollmentInteractor.verifyEnrollment(
                EnrollmentControlParamsDto(
                        internetId = callback.getUsername(),
                        password = callback.getPassword(),
                        name = callback.getLastName(),
                        firstname = callback.getFirstName(),
                        birthDate = DateUtils.formatDate("dd/MM/yyyy", callback.getBirthDate()),
                        birthDepartment = callback.getDepartment()
                )
        )
    }

    /**
     * Unlike submitControlParams, this sends the callback's identifier as the reference and sends
     * no internet id or password.
     */
    fun submitPasswordlessControl() {
        enrollmentInteractor.controlEnrollment(
                EnrollmentControlParamsDto(
                        reference = callback.getIdentifier(),
                        name = callback.getLastName(),
                        firstname = callback.getFirstName(),
                        birthDate = DateUtils.formatDate("dd/MM/yyyy", callback.getBirthDate()),
                        birthDepartment = callback.getDepartment()
                )
        )
    }

    /**
     * The secret answer field is filled from getConfirmationCode. The email option and address
     * come from the same callback.
     */
    fun submitEnrollment() {
        enrollmentInteractor.createEnrollment(
                EnrollmentCreationParamsDto(
                        internetId = callback.getUsername(),
                        password = callback.getPassword(),
                        name = callback.getLastName(),
                        firstname = callback.getFirstName(),
                        birthDate = DateUtils.formatDate("dd/MM/yyyy", callback.getBirthDate()),
                        birthDepartment = callback.getDepartment(),
                        secretQuestion = callback.getSelectedQuestion(),
                        secretAnswer = callback.getConfirmationCode(),
                        emailOption = callback.isEmailRequired(),
                        email = callback.getEmail()
                )
        )
    }

    fun proceedToNext() {
        controller.previous()
    }

    /**
     * States are delivered on the main thread, and each one is passed to handleScaState. The
     * subscription lives until compositeDisposable is disposed.
     */
    fun observeScaState() =
            compositeDisposable.add(scaInteractor
                    .getScreenState()
                    .flowableOnMainThread()
                    .doOnNext { state -> handleScaState(state) }
                    .subscribeFlowable())

    fun refreshScaState() {
        scaInteractor.resetToPending()
    }

    /**
     * Accepts states only while the controller is a ForgottenIdView and throws
     * IllegalStateException otherwise. Any state not listed explicitly falls through to skip().
     */
    fun handleScaState(state: ScaScreenState) {
        when (controller) {
            is ForgottenIdView -> {
                when (state) {

                    ScaScreenState.FORGET_ID_SCREEN -> {
                        proceedToNext()
                    }

                    ScaScreenState.NOT_PROVISIONNED -> {
                        controller.showRetry()
                    }

                    ScaScreenState.AUTH_OTHER_DEVICE_SCREEN -> {
                        controller.showReferenceError()
                    }

                    ScaScreenState.LOCKED_SCREEN -> {
                        controller.hideProgress()
                    }

                    ScaScreenState.BLOCKED_SCREEN-> {
                        // The blocked state sets the LocalStore flag before skipping.
                        LocalStore.setFlag(true)
                        controller.skip()
                    }

                    ScaScreenState.AUTH_SCREEN -> {
                        // Reads controlResponseDto, which the reference-data event must already
                        // have set.
                        controller.showPhoneNumber(controlResponseDto.internetId)
                    }

                    ScaScreenState.ERROR_SCREEN -> {
                        controller.showLoading()
                    }

                    // Shows the saved login after masking it with formatPhoneNumber. The literal
                    // "empty number" is shown when no login is saved.
                    ScaScreenState.SMS_SCREEN -> {
                        (this@ValidateDataAction.controller as ForgottenIdView).showMessage(
                                scaInteractor
                                        .getSavedLogin()
                                        ?.let { formatPhoneNumber(it) }
                                        ?: "empty number"
                        )
                    }

                    else -> {
                        controller.skip()
                    }
                }
            }
            else -> {
                throw IllegalStateException("current controller is not forgottenIdController ")
            }
        }
    }

    // A partially hidden +33 number keeps only its prefix and last two digits
    fun formatPhoneNumber(phoneNumber: String): String {
        // Whitespace is removed first so the anchored patterns can match. For example, "+33 6 ****
        // 1234" becomes "+336****1234", which matches. The groups are then "336", "****", "12" and
        // "34", so the result is "+336 XXXXXX34". Input that does not match comes back with its
        // whitespace removed but otherwise unchanged.
        val normalized = Regex("\\s").replace(phoneNumber.trim(), "")
        return if (Regex("^[+]33[0-9][*]{4}[0-9]{4}$").matches(normalized))
            Regex("^[+](\\d{3})(\\D{4})(\\d{2})(\\d{2})$").replace(normalized, "+\$1 XXXXXX\$4").trim()
        else normalized
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateClientSpaceReceived(enrollmentCreationResponse: EnrollmentCreationEvent) {
        // The status is written to the callback and then read back, so the branch follows whatever
        // the callback stores. A successful creation goes to previous(). Any other status reports
        // its return code and goes to next().
        callback.setEnrollmentStatus(enrollmentCreationResponse.result.status)
        when (callback.getEnrollmentStatus()) {
            EnrollmentStatus.ENROLLMENT_SUCCESSFUL -> {
                controller.previous()
            }
            else -> {
                reportError(enrollmentCreationResponse.result.codeRetour)
                controller.next()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationByReferenceDataReceived(userValidationResponse: EnrollmentControlEvent) {
        // The internet id is copied both to the callback and to the application's user data. The
        // mail is filled in only when the user has not already entered one.
        controlResponseDto = userValidationResponse.enrollment
        callback.setUserId(userValidationResponse.enrollment.internetId)
        with(CarrefourBankApplication.instance.getUserData()) {
            userId = userValidationResponse.enrollment.internetId
        }
        callback.setEnrollmentStatus(userValidationResponse.enrollment.forgettenIdStatus)

        if (callback.getEmail().isNullOrEmpty()) {
            callback.setMail(userValidationResponse.enrollment.mail)
        }
        when (callback.getEnrollmentStatus()) {
            EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL -> {
                // Observation of screen states starts before the status request is sent, so the
                // states that the request leads to are handled by handleScaState.
                observeScaState()
                checkInternetId()
            }
            else -> {
                reportError(userValidationResponse.enrollment.codeRetour)
                controller.next()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationDataReceived(responseReceived: EnrollmentLoadedEvent) {
        callback.setEnrollmentStatus(responseReceived.enrollment.enrollmentStatus)
        when (callback.getEnrollmentStatus()) {
            EnrollmentStatus.ENROLLMENT_SUCCESSFUL -> {
                callback.setUserId(responseReceived.enrollment.internetId)
                if (callback.getEmail().isNullOrEmpty()) {
                    callback.setMail(responseReceived.enrollment.mail)
                }
                // The returned questions are appended to the callback's own mutable list rather
                // than replacing it.
                callback.getSecurityQuestions().addAll(responseReceived.enrollment.questionList)
                controller.previous()
            }
            // An existing account moves to next() without reporting an error, unlike the catch-all
            // branch.
            EnrollmentStatus.EXISTING_ACCOUNT -> {
                controller.next()
            }
            else -> {
                reportError(responseReceived.enrollment.codeRetour)
                controller.next()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValidationTechnicalError(response: ErrorEvent) {
        // Any technical error is treated as the service being unavailable. It is reported without
        // an error code and moves to next().
        callback.setEnrollmentStatus(EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE)
        reportError()
        controller.next()
    }

    /**
     * Records a MessageException with the crash reporter. The trailing block adds an "error_code"
     * key only when a code is given.
     */
    fun reportError(errorCode: String? = null) =
            firebaseMonitoring
                    .recordException(MessageException()) {
                        errorCode?.let { c ->
                            key("error_code", c)
                        }
                    }


    /**
     * Implemented by the workflow controller, which initValidator casts to this type. The getters
     * supply the form values used to build the request DTOs. The setters receive the results of
     * the response events.
     */
    interface ValidationCallback {

        fun setMail(mail: String?)

        fun setUserId(userId: String?)

        fun getEmail(): String?

        fun getLastName(): String?

        fun getSecurityQuestions(): MutableList<String>

        fun getPassword(): String?

        fun getEnrollmentStatus(): EnrollmentStatus?

        fun setEnrollmentStatus(enrollmentStatus: EnrollmentStatus?)

        fun getDepartment(): String?

        fun getIdentifier(): String?

        fun getFirstName(): String?

        fun getSelectedQuestion(): String?

        fun getConfirmationCode(): String?

        fun getBirthDate(): Date?

        fun isEmailRequired(): Boolean

        fun getUsername(): String?

    }

}
