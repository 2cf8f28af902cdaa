/*
 * Statement category, each carrying the string value it stands for.
 */
package com.cysanex.bank.ereleve.model

enum class EReleveType(val value: String) {
    EPARGNE("EPARGNES"),
    CREDIT("CREDIT");

}
