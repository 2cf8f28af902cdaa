/*
 * Decodes a byte array as UTF-8 text. Below KitKat it throws instead of decoding.
 */
package com.cysanex.bank.common.utils

import android.os.Build
import androidx.annotation.NonNull
import java.nio.charset.StandardCharsets

object Utf8Decoder {
    fun decodeUtf8(@NonNull decode: ByteArray): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // from KitKat, StandardCharsets is available
            String(decode, StandardCharsets.UTF_8)
        } else {
            throw Exception("please update your system under kitkat")
        }
    }
}
