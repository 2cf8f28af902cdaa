/*
 * Three possible results of an authentication request, with ordinals following declaration order.
 */
package com.cysanex.bank.common.model.sca

enum class AuthRequestStatus {
    OK,
    FRICTIONLESS,
    ERROR,
}
