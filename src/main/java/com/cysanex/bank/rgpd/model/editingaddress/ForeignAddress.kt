/*
 * Marker implemented by the two foreign address types, ForeignCreditAddress and
 * ForeignSavingsAddress.
 */
package com.cysanex.bank.rgpd.model.editingaddress

interface ForeignAddress
