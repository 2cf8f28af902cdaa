/*
 * Router callback contract whose retry() the error fragment calls instead of finishing.
 */
package com.cysanex.bank.mfa.transaction.pending

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

interface PendingTransactionsRouter : RouterCallbackHost {
  fun retry()
}
