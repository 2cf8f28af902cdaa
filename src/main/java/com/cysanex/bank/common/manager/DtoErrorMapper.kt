/*
 * Turns failure flags on an AbstractDTO into Rx errors. applyException writes flags and a
 * localized message from a LocalizedException onto a DTO; dtoErrorTransformer later converts a
 * flagged DTO into an error Single and passes clean ones through.
 */
package com.cysanex.bank.common.manager

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.exception.AirplaneModeException
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.exception.ConnectionException
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.exception.NetworkCoverageException
import com.cysanex.bank.common.exception.cbqm.ChainedException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

object DtoErrorMapper {

    fun <T : AbstractDTO> dtoErrorTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream.flatMap { dto -> mapDtoError(dto) }
        }
    }

    /**
     * Order matters: an AutoLogoutException DTO also has isConnected false, so isAutoDeconnected
     * is checked first. Example: ConnectionException yields CauseWrapperException without the
     * message; AirplaneModeException leaves isConnected unchanged, so only the third branch
     * matches and keeps the message.
     */
    private fun <T : AbstractDTO> mapDtoError(dto: T): SingleSource<T> = when {
        dto.isAutoDeconnected -> Single.error(ChainedException.MessageCauseException(dto.message))
        !dto.isConnected -> Single.error(ChainedException.CauseWrapperException())
        !dto.isNetworkEnable -> Single.error(ChainedException.CauseWithMessageException(dto.message))
        else -> Single.just(dto)
    }

    fun <T : AbstractDTO> applyException(cbException: LocalizedException, dto: T): T {
        val context = CarrefourBankApplication.appContext
        when (cbException) {
            is AutoLogoutException -> {
                dto.isAutoDeconnected = true
                dto.isConnected = false
            }
            is ConnectionException,
            is NetworkCoverageException -> {
                dto.isNetworkEnable = false
                dto.isConnected = false
            }
            is AirplaneModeException -> {
                dto.isNetworkEnable = false
            }
        }
        // Runs for every exception type; types with no branch above only set the message.
        dto.message = cbException.getErrorMessage(context)
        return dto
    }
}
