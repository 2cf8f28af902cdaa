package com.cysanex.bank.phonerecovery

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.enums.BackOfficeUpdateStatus
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.common.core.PhoneNumberFormatter
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.InvalidPhoneNumberException
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.phonerecovery.bot.BotButtonsMessage
import com.cysanex.bank.phonerecovery.bot.BotCloseMessage
import com.cysanex.bank.phonerecovery.bot.BotInputMessage
import com.cysanex.bank.phonerecovery.bot.BotMessage
import com.cysanex.bank.phonerecovery.bot.BotOptionsMessage
import com.cysanex.bank.phonerecovery.bot.BotTypingMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The phone-recovery conversation: the bot asks for the customer's mobile number, checks it is a
 * French mobile (06 or 07), saves it in the back office as the customer's qualified mobile, then
 * closes with success ("Terminer") or offers to try again or leave.
 */
class PhoneRecoveryViewModel(application: Application) : AndroidViewModel(application) {

    private enum class Step { ASK_NUMBER, SAVING, SAVED, FAILED }

    private val state = MutableLiveData<BotMessage>()
    private val disposables = CompositeDisposable()
    private var step = Step.ASK_NUMBER

    init {
        askNumber()
    }

    fun getState(): LiveData<BotMessage> = state

    /** A typed answer; only the number question takes one. */
    fun sendMessage(text: String) {
        if (step != Step.ASK_NUMBER) return
        val number = try {
            PhoneNumberFormatter.clean(text)
        } catch (e: InvalidPhoneNumberException) {
            null
        }
        if (number == null || !MOBILE_NUMBER.matches(number)) {
            state.value = BotInputMessage(text(R.string.phoneupdt_bot_invalid_number), INPUT_PHONE)
        } else {
            saveNumber(number)
        }
    }

    /** A button of the last bot message: after a save "Terminer"; after a failure retry or leave. */
    fun selectOption(position: Int) {
        when (step) {
            Step.SAVED -> state.value = BotCloseMessage(CLOSE_WITH_SUCCESS)
            Step.FAILED -> if (position == 0) askNumber() else state.value = BotCloseMessage(CLOSE_BEFORE_END)
            else -> Unit
        }
    }

    /**
     * The customer is typing an answer: the bot, which writes only in answer to a message, just waits
     * (showing it writing here would take the turn and lock the field at the first key).
     */
    fun notifyBotToWait() = Unit

    /** Drops a save in flight; the next conversation starts from the number question. */
    fun reset() {
        disposables.clear()
        step = Step.ASK_NUMBER
    }

    private fun askNumber() {
        step = Step.ASK_NUMBER
        state.value = BotInputMessage(text(R.string.phoneupdt_bot_ask_number), INPUT_PHONE)
    }

    private fun saveNumber(number: String) {
        step = Step.SAVING
        state.value = BotOptionsMessage(text(R.string.phoneupdt_bot_saving))
        state.value = BotTypingMessage()
        val scope = ScopeHolder().scope
        // The back office keeps French numbers as 0000 33 followed by the nine national digits.
        val backOfficeNumber = "000033" + number.substring(1)
        val params = BackOfficeParamsDto(
            numeroType = EditingProfilStrategy.MOBILE.value,
            id = scope.get<UserRetriever>().getUser()?.foyerComponent ?: "",
            numeroTel = backOfficeNumber,
            level = EditingProfilStrategy.MOBILE.toPhoneQualification()
        )
        disposables.add(
            scope.get<BackOfficeRepository>().updateBackOffice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update ->
                    if (update.code == BackOfficeUpdateStatus.OK) onSaved(backOfficeNumber) else onSaveFailed()
                }, { onSaveFailed() })
        )
    }

    private fun onSaved(backOfficeNumber: String) {
        step = Step.SAVED
        CarrefourBankApplication.instance.getUserData().phoneDto =
            Phone(backOfficeNumber, EditingProfilStrategy.MOBILE, PhoneQualificationLevel.LEVEL_THREE)
        state.value = BotButtonsMessage(text(R.string.phoneupdt_bot_saved), text(R.string.phoneupdt_bot_saved_ctas))
    }

    private fun onSaveFailed() {
        step = Step.FAILED
        state.value = BotButtonsMessage(text(R.string.phoneupdt_bot_save_failed), text(R.string.phoneupdt_bot_failed_ctas))
    }

    private fun text(@StringRes id: Int): String = getApplication<Application>().getString(id)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val INPUT_PHONE = 2
        private const val CLOSE_WITH_SUCCESS = "CLOSE_WITH_SUCCESS"
        private const val CLOSE_BEFORE_END = "CLOSE_BEFORE_END"
        private val MOBILE_NUMBER = Regex("^0[67][0-9]{8}$")
    }
}
