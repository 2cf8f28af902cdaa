/*
 * Status values of a geocoding reply, which Gson matches to these constant names.
 */
package com.cysanex.bank.business.dto.webapi

enum class GoogleMapApiStatus {
    OK,
    ZERO_RESULTS,
    OVER_DAILY_LIMIT,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    INVALID_REQUEST,
    UNKNOWN_ERROR
}
