/*
 * Opens a file from the Context's assets and wraps an input stream in an Android JsonReader that
 * decodes it as UTF-8.
 */
package com.cysanex.bank.powertaginterpreter.extractor

import android.content.Context
import android.util.JsonReader
import java.io.InputStream
import java.io.InputStreamReader

interface JsonAssetSource {
    fun createJsonReader(inputStream: InputStream): JsonReader =
            InputStreamReader(inputStream, Charsets.UTF_8).let { JsonReader(it) }

    fun Context.openAsset(path: String): InputStream = assets.open(path)
}
