/*
 * Drawable with one fixed resource id, passed straight to the base.
 */
package com.cysanex.bank.common.drawable

import androidx.annotation.DrawableRes

data class StaticDrawableResource(@DrawableRes override val idRes: Int) : DrawableResource(idRes)
