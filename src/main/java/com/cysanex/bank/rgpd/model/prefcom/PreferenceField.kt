package com.cysanex.bank.rgpd.model.prefcom

/**
 * The profile field a [PreferenceItem.RadioItem] lets the customer choose for.
 */
class PreferenceField
