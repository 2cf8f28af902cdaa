package com.cysanex.bank.ereleve.model

import com.cysanex.bank.common.model.getlistereleve.EReleveDTO

/**
 * The statements shown for one account and their type. The interactor appends to eReleves;
 * the screen destructures it as (type, statements).
 */
class EReleveInfo(
    val eReleves: MutableList<EReleveDTO>,
    val type: EReleveType
) {
    operator fun component1(): EReleveType = type

    operator fun component2(): List<EReleveDTO> = eReleves
}
