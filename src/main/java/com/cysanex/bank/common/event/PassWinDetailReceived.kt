/*
 * Bus event that carries a row index and a MarketPlaceCatalog.
 */
package com.cysanex.bank.common.event

import com.cysanex.bank.business.models.offers.MarketPlaceCatalog

data class PassWinDetailReceived(val row: Int, val marketPlaceCatalog: MarketPlaceCatalog) : BusEvent()
