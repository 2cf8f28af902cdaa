/*
 * Value holder for a view's background and enabled flag, with equality and hashing based on both
 * properties.
 */
package com.cysanex.bank.common.attrs

import android.graphics.drawable.Drawable

public class ViewAttrs(
    public val background: Drawable?,
    public val enable: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewAttrs) return false

        if (background != other.background) return false
        if (enable != other.enable) return false

        return true
    }

    override fun hashCode(): Int {
        // A null background hashes as 0, so a null background with enable true gives 31*0 + 1 = 1.
        var result = background?.hashCode() ?: 0
        result = 31 * result + (if (enable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ViewAttrs(background=$background, enable=$enable)"
    }
}
