/*
 * Base for drawable references wrapping one resource id, with an API level check for callers.
 */
package com.cysanex.bank.common.drawable

import android.os.Build

sealed class DrawableResource(private val resourceId: Int) {

    val isLollipopOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    open val idRes: Int
        get() = this.resourceId

}
