package com.cysanex.bank.components.drawable

import com.cysanex.bank.common.drawable.ReverseAnimatedDrawableResource
import com.cysanex.bank.components.DrawableRes

/**
 * Lazily created back icon drawables
 */
private val drawablesLazy = lazy {
    // Built once on first access to drawables and then shared by every caller.
    ReverseAnimatedDrawableResource(
            DrawableRes.ic_back_enter_animated,
            DrawableRes.ic_back_leave_animated,
            DrawableRes.ic_back_out)
}

/**
 * The drawables used to transit between enter/leave
 * of the screen.
 */
val drawables get() = drawablesLazy.value
