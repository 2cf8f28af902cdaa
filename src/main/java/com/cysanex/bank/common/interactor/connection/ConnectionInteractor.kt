/*
 * Runs four connection flows (secret question lookup, user validation, login and password reset),
 * each inside a runInBackground block, and reports each outcome by posting an event instead of
 * returning a value. Three of the flows go through userRepository and unwrap the result with
 * blockingGetUnwrap. Login goes through a new ConnectionDataStore instead. A LocalizedException in
 * any flow becomes an ErrorEvent, so callers must listen for both the matching success event and
 * ErrorEvent.
 */
package com.cysanex.bank.common.interactor.connection

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.params.ValidateUserParamDto
import com.cysanex.bank.business.laravel.models.ValidateUserParamInputDto
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.common.core.runInBackground
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.LoginSuccessEvent
import com.cysanex.bank.common.event.ResetPasswordEvent
import com.cysanex.bank.common.event.SecretQuestionEvent
import com.cysanex.bank.common.event.ValidateUserEvent
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.connexion.data.ConnectionDataStore
import com.cysanex.bank.connexion.data.ConnexionDTO
import org.koin.java.KoinJavaComponent.inject

class ConnectionInteractor {
    private val applicationScope: Lazy<ApplicationModeManager> = inject(ApplicationModeManager::class.java)
    /**
     * The repository is resolved once, when the interactor is built, from the scope that is
     * current at that moment. If the application mode's scope changes later, this instance keeps
     * the repository it already holds.
     */
    val userRepository = applicationScope.value.getCurrentScope().get<UserAccessRepository>()


    fun secretQuestion(internetId: String) {
        runInBackground {
            try {
                // Only LocalizedException is caught below, so any other exception from the
                // blocking call or from post() is not turned into an ErrorEvent here.
                val secretQuestionResult = userRepository.getSecretQuestion(internetId).blockingGetUnwrap()
                SecretQuestionEvent(secretQuestionResult).post()
            } catch (localizedException: LocalizedException) {
                //TODO Send to track error manager
                // Failure events carry an empty DTO
                ErrorEvent(object : AbstractDTO() {}).post()
            }
        }
    }

    fun validateUser(params: ValidateUserParamDto) {
        runInBackground {
            try {
                // TODO Effectuer la transformation du DTO en Dto plus compréhensible
                checkNotNull(params.internetId)
                // Each checkNotNull throws IllegalStateException on null, so a missing field ends
                // the same way as a bad department: the caller gets an ErrorEvent.
                checkNotNull(params.name)
                checkNotNull(params.firstname)
                checkNotNull(params.birthDate)
                // The department must parse as an integer. For example, "abc" fails here with
                // IllegalStateException, which is caught below and reported as an
                // ErrorEvent.
                checkNotNull(params.birthDepartment?.toIntOrNull())
                checkNotNull(params.secretQuestion)
                checkNotNull(params.secretAnswer)
                // The !! and toInt() on birthDepartment cannot fail at this point, because
                // toIntOrNull() has already returned a non-null value. For example, "75" passes
                // the check and becomes 75.
                val inputParams = ValidateUserParamInputDto(
                    params.internetId,
                    params.name,
                    params.firstname,
                    params.birthDate,
                    params.birthDepartment!!.toInt(),
                    params.secretQuestion,
                    params.secretAnswer
                )
                // Validation runs only after every check has passed, so the repository is never
                // called with incomplete input.
                val validateUserResult = userRepository.validateUser(inputParams).blockingGetUnwrap()
                ValidateUserEvent(validateUserResult).post()
            } catch (localizedException: LocalizedException) {
                ErrorEvent(object : AbstractDTO() {}).post()
            } catch (illegalStateException: IllegalStateException) {
                ErrorEvent(object : AbstractDTO() {}).post()
            }
        }
    }

    fun login(login: String, password: String, saveInternetId: Boolean) {
        runInBackground {
            // The default ConnexionDTO exists so that ErrorEvent has a payload. If login throws,
            // the assignment never happens and the event carries this fresh default object.
            var connexionDTO: ConnexionDTO = ConnexionDTO()

            try {
                // A new ConnectionDataStore is built on every login with the application context,
                // so no store state carries over between calls.
                connexionDTO = ConnectionDataStore(CarrefourBankApplication.appContext).login(login, password, saveInternetId)
                LoginSuccessEvent(connexionDTO).post()
            } catch (localizedException: LocalizedException) {
                ErrorEvent(connexionDTO).post()
            }
        }
    }

    fun resetPassword(internetId: String, password: String, secretAnswer: String) {
        runInBackground {
            try {
                // The internet id, new password and secret answer are passed straight through
                // without the null or format checks that validateUser applies.
                val resetPasswordResult = userRepository.resetPassword(internetId, password, secretAnswer).blockingGetUnwrap()
                ResetPasswordEvent(resetPasswordResult).post()
            } catch (localizedException: LocalizedException) {
                //TODO Send to track error manager
                ErrorEvent(object : AbstractDTO() {}).post()
            }
        }
    }
}
