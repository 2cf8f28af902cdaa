/*
 * Fetches the asset archive through the manager's HTTP client and streams the body to the same
 * path unzipAssets reads from, overwriting any earlier file. Success is never reported directly;
 * the caller learns the outcome only from whether the following unzip succeeds.
 */
package com.evreren.mobile_sdk.doctor_app

import com.evreren.mobile_sdk.configurations.Constants
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.HashMap

internal suspend fun DoctorAssetsManager.downloadAssets(onComplete: () -> Unit) {
    try {
        val response = httpClient.request("https://sdk-assets.example/artifactory/files/doctor-app-assets/android/2.0/doctor_app.zip", 1, HashMap(), null) as HttpResponse
        val archiveBytes = response.body<InputStream>()

        val savePath = Constants.doctorAssetsArchivePath(context)
        val saveFile = File(savePath)
        FileOutputStream(saveFile).use { output ->
            archiveBytes.copyTo(output)
        }
    } catch (ex: Exception) {
        // A failed download is ignored; the completion runs either way.
    }

    onComplete()
}
