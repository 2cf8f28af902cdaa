/*
 * Reads text from app resources: a raw resource as one string, or an asset file as a list of lines
 * opened through the application instance's assets.
 */
package com.cysanex.bank.common.utils

import android.content.res.Resources
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.core.forEachLine
import java.io.BufferedReader
import java.io.InputStream

class FileUtils {
    companion object RawResourceReader {

         fun readRawResource(resources: Resources, rawId: Int): String {
            // The use block closes the reader even though return leaves the block early.
            resources.openRawResource(rawId).bufferedReader().use { return it.readText() }
        }

        private fun newBufferedReader(stream: InputStream): BufferedReader = stream.bufferedReader()

        private fun readLines(reader: BufferedReader): List<String> {
            val lines = mutableListOf<String>()
            reader.forEachLine { line -> lines.add(line)  }
            return lines
        }

        fun readAssetLines(file: String): List<String> = readLines(newBufferedReader(openAsset(file)))

        private fun openAsset(fileName: String): InputStream =
            CarrefourBankApplication.instance.assets.open(fileName)
    }
}
