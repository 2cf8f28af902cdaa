package com.cysanex.cbankmfa.ui.enrollment.phone.check

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

/**
 * Marks the phone-check navigator as a RouterCallbackHost without adding members.
 */
interface PhoneCheckNavigator : RouterCallbackHost
