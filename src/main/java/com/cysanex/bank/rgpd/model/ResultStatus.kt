/*
 * Four result states: SUCCESS, WAITING, ERROR and CC_LOCKED, carrying no data.
 */
package com.cysanex.bank.rgpd.model

enum class ResultStatus {
    SUCCESS,
    WAITING,
    ERROR,
    CC_LOCKED;
}
