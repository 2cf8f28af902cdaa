/*
 * Holds a postal address being edited: only address1, postalCode and city are required, and
 * country defaults to "FRANCE" when omitted.
 */
package com.cysanex.bank.rgpd.model.editingaddress

data class EditingPostalAddressModel(val address1: String,
                                     val address2: String? = null,
                                     val address3: String? = null,
                                     val postalCode: String,
                                     val city: String,
                                     val country: String = "FRANCE")
