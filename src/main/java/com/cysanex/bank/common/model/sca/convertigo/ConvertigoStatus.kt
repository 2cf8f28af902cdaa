/*
 * The proxy outcomes the Status field accepts: OK, KO or PARTNER_KO.
 */
package com.cysanex.bank.common.model.sca.convertigo

enum class ConvertigoStatus {
    OK,
    KO,
    PARTNER_KO,
}
