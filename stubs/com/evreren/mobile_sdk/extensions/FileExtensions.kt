// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.extensions):
// FileExtensions.unzip(archive, targetPath), which DoctorAssetsManager uses to unpack the doctor
// screen's assets; it throws when the archive is missing or unreadable.
package com.evreren.mobile_sdk.extensions

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object FileExtensions {
    fun unzip(archive: File, targetPath: String) {
        val target = File(targetPath).canonicalFile
        ZipFile(archive).use { zip ->
            for (entry in zip.entries()) {
                val out = File(target, entry.name).canonicalFile
                if (!out.path.startsWith(target.path + File.separator)) throw IOException("Entry outside the target: ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
