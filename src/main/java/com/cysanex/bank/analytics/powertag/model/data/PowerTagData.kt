package com.cysanex.bank.analytics.powertag.model.data

/** The data of a tagged page: the product (account type) it shows. */
typealias PowerTagData = ScreenProductData
