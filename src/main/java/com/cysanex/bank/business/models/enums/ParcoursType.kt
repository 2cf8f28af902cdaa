/*
 * Declares three bare constants with no fields or lookup methods.
 */
package com.cysanex.bank.business.models.enums

enum class ParcoursType {
    SYNTHESE_PARCOURS,
    ENREGISTREMENT,
    CONFIRMATION
}
