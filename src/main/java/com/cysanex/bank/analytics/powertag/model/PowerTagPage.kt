package com.cysanex.bank.analytics.powertag.model

/** The pages tagged by PowerTagAnalytics are the PowerTag screens. */
typealias PowerTagPage = PowerTagScreen
