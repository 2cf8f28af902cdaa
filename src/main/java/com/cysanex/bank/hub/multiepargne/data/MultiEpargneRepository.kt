/*
 * Exposes the savings transfer data held by SavingsTransferFactory as a Single. singleOnIo and
 * DtoErrorMapper are applied to it, and every subscription reads the data again.
 */
package com.cysanex.bank.hub.multiepargne.data

import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO
import io.reactivex.Single
import java.util.concurrent.Callable

class MultiEpargneRepository(private val versemenentEpargneManager: SavingsTransferFactory) {
    /**
     * allTransferData is read inside the Callable, not when this method runs; exceptions pass
     * through DtoErrorMapper.
     */
    fun fetchAllSavingsData(): Single<SavingsAccountListDTO> =
        Single.fromCallable(Callable { versemenentEpargneManager.allTransferData })
            .singleOnIo()
            .compose(DtoErrorMapper.dtoErrorTransformer())
}
