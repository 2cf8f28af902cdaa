/*
 * Marker implemented by ResidentFiscalAddress and ResidentUnfiscalAddress, which share the same
 * button label.
 */
package com.cysanex.bank.rgpd.model.editingaddress

interface ResidentAddress
