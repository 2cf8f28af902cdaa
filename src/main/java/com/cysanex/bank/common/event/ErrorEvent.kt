package com.cysanex.bank.common.event

import com.cysanex.bank.common.dto.AbstractDTO

/**
 * Posted when a background call failed; [payload] is the DTO as far as it was filled (its
 * message tells what went wrong, when there is one).
 */
data class ErrorEvent(val payload: AbstractDTO) : BusEvent()
