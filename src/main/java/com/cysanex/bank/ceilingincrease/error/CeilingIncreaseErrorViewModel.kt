/*
 * Turns a card and a mail response into an optional alert status and an error type, and exposes
 * each through a BehaviorProcessor. Status starts as an empty Optional, so a new subscriber gets a
 * value at once. Error type has no initial value, so its subscribers receive nothing until
 * publishResult runs.
 */
package com.cysanex.bank.ceilingincrease.error

import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.ceilingincrease.models.AmountAlertStatus
import com.cysanex.bank.ceilingincrease.models.ErrorType
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.model.Optional
import io.reactivex.processors.BehaviorProcessor

class CeilingIncreaseErrorViewModel : BaseViewModel() {

    private val errorTypeSubject: BehaviorProcessor<ErrorType> = BehaviorProcessor.create()

    private val statusSubject: BehaviorProcessor<Optional<AmountAlertStatus>> = BehaviorProcessor.createDefault(
        Optional.empty()
    )

    val errorType: BehaviorProcessor<ErrorType>
        get() = errorTypeSubject

    val status: BehaviorProcessor<Optional<AmountAlertStatus>>
        get() = statusSubject

    /**
     * Publishes the status first and the error type second; a null status from the factory is sent
     * as an empty Optional rather than skipped.
     */
    fun publishResult(card: CeilingIncreaseCard?, sendMailResponse: SendMailResponseDto?) {
        AmountAlertStatus.Factory.createStatus(
            card = card,
            dto = sendMailResponse,
        ).let { Optional.fromNullable(it) }.run(statusSubject::onNext)

        ErrorType.factory.resolve(
            card = card,
            dto = sendMailResponse,
        ).run(errorTypeSubject::onNext)
    }
}
