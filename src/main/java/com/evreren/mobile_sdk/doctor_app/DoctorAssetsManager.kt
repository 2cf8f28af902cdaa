/*
 * Makes PNG bitmaps from an asset archive available by name. prepare first tries to unzip the
 * archive already on disk. If that throws, it downloads the archive on a Default-dispatcher
 * coroutine and unzips again, passing the outcome to the completion, which then runs off the
 * calling thread. loadAsset returns null until an unzip has succeeded, and it caches each decoded
 * bitmap by name.
 */
package com.evreren.mobile_sdk.doctor_app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evreren.mobile_sdk.api_data.ApiClient
import com.evreren.mobile_sdk.configurations.Constants
import com.evreren.mobile_sdk.extensions.FileExtensions
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DoctorAssetsManager(val context: Context) {
    private val bitmapCache = HashMap<String, Bitmap>()
    private var assetsPath: String? = null
    val httpClient = ApiClient()

    fun prepare(completion: (Boolean) -> Unit) {
        val result = unzipAssets()
        if (result) {
            completion(true)

            return
        }

        val assetsReader = fun() {
            val result = unzipAssets()
            completion(result)
        }

        CoroutineScope(Dispatchers.Default).launch { downloadAssets(assetsReader) }
    }

    private fun unzipAssets(): Boolean {
        try {
            val assetsArchiveFile = File(Constants.doctorAssetsArchivePath(context))
            val assetsPath = "${context.cacheDir.absolutePath}/px/doctor_app/2.0"
            FileExtensions.unzip(assetsArchiveFile, assetsPath)

            // Recorded only after unzip returns without throwing; loadAsset treats null as no
            // assets available.
            this.assetsPath = assetsPath

            return true
        } catch (ex: Exception) {
            return false
        }
    }

    fun loadAsset(name: String): Bitmap? {
        bitmapCache[name]?.let {
            return it
        }

        val assetsPath = this.assetsPath ?: return null
        val path = "$assetsPath/$name.png"
        val assetFile = File(path)
        // A missing file yields null and is not cached, so a later call checks the disk again.
        if (!assetFile.exists()) {
            return null
        }

        val bitmap = BitmapFactory.decodeFile(assetFile.absolutePath)
        bitmapCache[name] = bitmap

        return bitmap
    }
}
