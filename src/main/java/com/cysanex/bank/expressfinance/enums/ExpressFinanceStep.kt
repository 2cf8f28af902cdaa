/*
 * Ties each step of the express finance flow to a position and a navigation destination id, and
 * finds a step from a destination id.
 */
package com.cysanex.bank.expressfinance.enums

import com.cysanex.bank.R

enum class ExpressFinanceStep {
  Amount {
    override val position: Int = 1
    override val fragmentId: Int = R.id.expressFinanceAmountFragment
  },
  Confirmation {
    override val position: Int = 2
    override val fragmentId: Int = R.id.expressFinanceConfirmationFragment
  },
  Success {
    override val position: Int = 3
    override val fragmentId: Int = R.id.expressFinanceSuccessFragment
  },
  Error {
    // Error shares position 3 with Success, so position alone cannot tell these two outcomes
    // apart.
    override val position: Int = 3
    override val fragmentId: Int = R.id.expressFinanceErrorFragment
  };

  abstract val position: Int
  abstract val fragmentId: Int

  companion object {
    /**
     * Gives null for a null id or for an id no step uses; if ids repeat, the first step in
     * declaration order wins.
     */
    fun findByFragmentId(fragmentId: Int?): ExpressFinanceStep? =
      fragmentId?.let { values().firstOrNull { it.fragmentId == fragmentId } }
  }
}
