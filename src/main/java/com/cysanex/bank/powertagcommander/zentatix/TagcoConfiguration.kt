package com.cysanex.bank.powertagcommander.zentatix

/**
 * Only siteId and containerId are read by ZentaTixInteractor.
 */
data class TagcoConfiguration(
    val siteId: Int,
    val containerId: Int,
    val langage: String,
)
