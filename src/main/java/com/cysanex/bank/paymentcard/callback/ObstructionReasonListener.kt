/*
 * Host callback ReasonFragment uses to report the chosen obstruction reason.
 */
package com.cysanex.bank.paymentcard.callback

import com.cysanex.bank.common.dto.ObstructionReason

interface ObstructionReasonListener {

    fun onReasonSelected(obstructionReason: ObstructionReason?)

}
