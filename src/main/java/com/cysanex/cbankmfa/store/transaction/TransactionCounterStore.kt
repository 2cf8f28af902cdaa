/*
 * Holds an optional integer transaction counter in an OptionalStateHolder.
 */
package com.cysanex.cbankmfa.store.transaction

import com.cysanex.bank.common.reactive.OptionalStateHolder

class TransactionCounterStore {

    val counter = OptionalStateHolder<Int>()
}
