package com.cysanex.bank.analytics.tagco

import com.cysanex.bank.CarrefourBankApplication
import java.io.InputStream

/**
 * Provides utilities to access and read JSON data from the app's assets.
 * Converts an `InputStream` from assets into a `JsonReader` for structured parsing.
 */
interface AssetTagSource {
    /**
     * Decodes the stream as UTF-8, the Kotlin default for reader().
     */
    fun createJsonReader(inputStream: InputStream): android.util.JsonReader = android.util.JsonReader(inputStream.reader())
    /**
     * AssetManager.open throws IOException when the named asset does not exist.
     */
    fun openAsset(configFileName: String): InputStream = CarrefourBankApplication.instance.assets.open(configFileName)
}
