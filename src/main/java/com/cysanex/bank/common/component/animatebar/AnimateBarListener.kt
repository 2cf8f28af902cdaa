/*
 * Callback that receives integer progress values from an animated bar.
 */
package com.cysanex.bank.common.component.animatebar

interface AnimateBarListener {
    fun onProgress(progress: Int)
}
