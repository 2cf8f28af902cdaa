/*
 * Drawable with in and out animation ids; idRes comes from idResDefault through the base class.
 */
package com.cysanex.bank.common.drawable

import androidx.annotation.DrawableRes

data class ReverseAnimatedDrawableResource(
        @DrawableRes val idResIn: Int,
        @DrawableRes val idResOut: Int,
        @DrawableRes val idResDefault: Int)
    : DrawableResource(idResDefault)
