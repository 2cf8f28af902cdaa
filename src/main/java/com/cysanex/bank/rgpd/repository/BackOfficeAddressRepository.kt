/*
 * Wraps BackOfficeRepository for address editing: it passes fetch and update calls through, and it
 * also publishes update failures on errorProcessor. PublishProcessor only delivers to current
 * subscribers, so an error emitted before anyone subscribes is lost. personalData and
 * foyerComponentProcessor are shared holders that other code sets or emits to; nothing here reads
 * them.
 */
package com.cysanex.bank.rgpd.repository

import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.backoffice.BackOfficeUpdate
import com.cysanex.bank.business.models.backoffice.BackOfficeUserData
import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class BackOfficeAddressRepository (private val backOfficeRepository: BackOfficeRepository) {
    var personalData :PersonalDataEditType? =null
    internal val errorProcessor: PublishProcessor<Exception> = PublishProcessor.create()
    internal var foyerComponentProcessor: PublishProcessor<String> = PublishProcessor.create()
    /**
     * Fetch the user profile remote data
     */
    fun fetchUserData(force: Boolean, foyerComponent: String): Single<BackOfficeUserData> {
        // Arguments are swapped into the order the delegate expects: foyerComponent first, then
        // force.
        return backOfficeRepository.getBackOfficeUserData(foyerComponent, force)
    }
    /**
     * Update the back office data on API side, errors are forwarded to [errorProcessor]
     */
    fun updateBackOffice(backOfficeDto: BackOfficeParamsDto): Single<BackOfficeUpdate> {
        // doOnError only adds a side effect, and the caller of the Single still receives the same
        // error afterwards.
        return backOfficeRepository.updateBackOffice(backOfficeDto)
            .doOnError { notifyError(it) }
    }

    private fun notifyError(error: Throwable?) {
        errorProcessor.onNext(error as Exception)
    }
}
