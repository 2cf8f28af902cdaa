/*
 * Converts the single boolean navigation argument "result" between a Bundle and a typed object for
 * TransactionResultFragment. toBundle always writes the key. fromBundle reads it back and falls
 * back to false when the key is absent, matching the constructor default.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.result

import android.os.Bundle
import androidx.navigation.NavArgs

data class TransactionResultFragmentArgs(
    val result: Boolean = false
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("result", this.result)
        return result
    }

    companion object {

        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): TransactionResultFragmentArgs {
            bundle.classLoader = TransactionResultFragmentArgs::class.java.classLoader
            val result: Boolean
            if (bundle.containsKey("result")) {
                result = bundle.getBoolean("result")
            } else {
                result = false
            }
            return TransactionResultFragmentArgs(result)
        }
    }
}
