/*
 * Callback contract for receiving an activity's result code and optional returned intent.
 */
package com.cysanex.bank.common.delegate

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?)
}
