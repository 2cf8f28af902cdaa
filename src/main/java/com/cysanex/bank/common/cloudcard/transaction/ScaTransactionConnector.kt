package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.bank.common.rx.transformer.ScaCardStatusMapper
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.b
import io.reactivex.u

class ScaTransactionConnector(private val scaRxAdapter: SCARxAdapter) : TransactionConnector {

    override fun confirmTransaction(transactionIdentifier: String): b {
        return scaRxAdapter.cancelTransaction(transactionIdentifier)
    }

    override fun loadPendingTransactions(): u<List<MfaTransaction>> {
        // Pending transactions reach callers only after ScaCardStatusMapper's transformer has been
        // applied.
        return scaRxAdapter
                .loadPendingTransactions()
                .e(ScaCardStatusMapper.cardListTransformer())
    }

}
