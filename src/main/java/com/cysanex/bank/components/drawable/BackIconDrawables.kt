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

/**
 * The back icon drawables under the name the screens import.
 */
object BackIconDrawables {
    @get:JvmName("drawablesValue")
    val drawables get() = drawablesLazy.value

    fun getDrawables() = drawablesLazy.value
}
