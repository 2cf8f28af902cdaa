/*
 * Marks the editing router type; it adds nothing beyond RouterCallbackHost.
 */
package com.cysanex.bank.rgpd.model.editing

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

interface EditingRouter: RouterCallbackHost
