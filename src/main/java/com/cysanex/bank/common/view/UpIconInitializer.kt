/*
 * Provides the toolbar up-button drawable from a no-argument function used as the lazy initializer
 * for upIcon.
 */
package com.cysanex.bank.common.view

import com.cysanex.bank.R
import com.cysanex.bank.common.drawable.StaticDrawableResource

object UpIconInitializer : Function0<StaticDrawableResource> {
    override fun invoke(): StaticDrawableResource {
        return StaticDrawableResource(R.drawable.ic_toolbar_up_button)
    }
}
