/*
 * Holds a user's postal address, in which any part may be null.
 */
package com.cysanex.bank.business.models.user

data class UserAddress(val street: String?,
                       val complement: String?,
                       val town: String?,
                       val zipCode: String?,
                       val country: String?)
