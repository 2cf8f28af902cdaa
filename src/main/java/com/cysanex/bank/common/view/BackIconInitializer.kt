/*
 * Provides the back-arrow drawable from a no-argument function, so it can serve as a lazy
 * initializer.
 */
package com.cysanex.bank.common.view

import com.cysanex.bank.R
import com.cysanex.bank.common.drawable.StaticDrawableResource

object BackIconInitializer : Function0<StaticDrawableResource> {
    override fun invoke(): StaticDrawableResource {
        return StaticDrawableResource(R.drawable.ic_cbank_back)
    }
}
