package com.cysanex.bank.hub.multiepargne.data

import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO
import io.reactivex.u
import java.util.concurrent.Callable

class MultiEpargneRepository(private val versemenentEpargneManager: SavingsTransferFactory) {
    /**
     * allSavingsData is read inside the Callable, not when this method runs; exceptions pass
     * through DtoErrorMapper.
     */
    fun fetchAllSavingsData(): u<SavingsAccountListDTO> =
        u.u(Callable { versemenentEpargneManager.allSavingsData })
            .singleOnIo()
            .e(DtoErrorMapper.handleExceptionFromDto())
}
