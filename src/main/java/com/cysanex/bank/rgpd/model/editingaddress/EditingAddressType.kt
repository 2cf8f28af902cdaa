/*
 * Marker type returned by EditingAddressFactory, declaring no members of its own.
 */
package com.cysanex.bank.rgpd.model.editingaddress

interface EditingAddressType
