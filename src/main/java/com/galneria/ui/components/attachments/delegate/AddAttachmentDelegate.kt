/*
 * Turns camera, image-picker and PDF-picker results into named, size-checked AttachmentFile
 * values. As a lifecycle observer, it registers three activity-result launchers in onCreate, and
 * the AttachmentCallback methods launch them, so onCreate must run first. Each returned Uri goes
 * through processSelectedUri. That method reads the name and size from the content resolver,
 * numbers duplicates against getCurrentAttachments, and reports one AttachmentValidationResult
 * with the file through onAttachmentAdd. photoUri is the state shared between a capture launch and
 * its result.
 */
package com.galneria.ui.components.attachments.delegate

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galneria.ui.components.attachments.enums.AttachmentValidationResult
import com.galneria.ui.components.attachments.models.AttachmentFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class AddAttachmentDelegate(
    private val context: Context,
    private val registry: ActivityResultRegistry,
    private val getCurrentAttachments: () -> List<AttachmentFile>,
    private val onAttachmentAdd: (AttachmentValidationResult, AttachmentFile) -> Unit,
    private val maxSingleFileSize: Float = 5.0f,
    private val maxTotalSize: Float = 18.0f,
) : DefaultLifecycleObserver, AttachmentCallback {

    /**
     * Holds the target of the current capture, because the TakePicture result carries only a
     * success flag.
     */
    private var photoUri: Uri? = null

    /**
     * Set in onCreate; launching before that throws UninitializedPropertyAccessException.
     */
    private lateinit var takePictureContract: ActivityResultLauncher<Uri>
    private lateinit var openPictureContract: ActivityResultLauncher<String>
    private lateinit var openDocumentContract: ActivityResultLauncher<Array<String>>

    override fun onCreate(owner: LifecycleOwner) {
        takePictureContract = registry.register(
            REGISTRY_KEY_TAKE_PICTURE,
            owner,
            ActivityResultContracts.TakePicture(),
            ::onTakePictureResult,
        )

        openPictureContract = registry.register(
            REGISTRY_KEY_OPEN_PICTURE,
            owner,
            ActivityResultContracts.GetContent(),
        ) { uri ->
            onGetContentResult(uri)
        }

        openDocumentContract = registry.register(
            REGISTRY_KEY_OPEN_DOCUMENT,
            owner,
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            onOpenDocumentResult(uri)
        }
    }

    override fun takePicture() {
        // If creating the file or Uri fails, including a null external files directory hitting !!,
        // the failure is logged and no camera starts.
        runCatching {
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

            FileProvider.getUriForFile(
                context,
                "com.example.app.fileprovider",
                File.createTempFile(
                    "IMG_$timeStamp",
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!,
                ),
            ).also {
                // Stored before launching so that onTakePictureResult can find the file.
                photoUri = it
                takePictureContract.launch(it)
            }
        }.onFailure {
            Log.e("AddAttachmentDelegate", "Unable to start camera capture", it)
        }
    }

    override fun pickImage() {
        openPictureContract.launch("image/*")
    }

    override fun pickDocument() {
        openDocumentContract.launch(
            arrayOf("application/pdf"),
        )
    }

    private fun processSelectedUri(uri: Uri) {
        // The capture target is no longer needed once any result is processed.
        photoUri = null

        // Only the first row is read; a null or empty cursor ends here with no onAttachmentAdd
        // call.
        context.contentResolver.query(
            uri,
            null,
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val currentAttachments = getCurrentAttachments()
                val originalFileName: String = cursor.getString(
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME),
                )
                // The size stays a string, or null when the provider reports none.
                val size = cursor.getColumnIndex(OpenableColumns.SIZE).run {
                    if (cursor.isNull(this)) {
                        null
                    } else {
                        cursor.getString(this)
                    }
                }
                // Numbering continues past the highest existing copy: if "scan.pdf" is already
                // present with counts 1 and 2, this gives 3 and the name "scan (3).pdf"; with no
                // match it is 1 and the name is unchanged.
                val duplicateCount = currentAttachments
                    .filter {
                        it.originalFileName == originalFileName
                    }
                    .maxOfOrNull {
                        it.duplicateCount
                    }?.plus(1) ?: 1
                val processedName = originalFileName.buildUniqueName(duplicateCount)
                val mimeType = getMimeType(processedName)

                val attachments = AttachmentFile(
                    processedName,
                    originalFileName,
                    duplicateCount,
                    uri,
                    size,
                    mimeType,
                )

                // The type is checked first, so an unknown extension gives INVALID_FILE whatever
                // the file's size.
                when {
                    mimeType.isEmpty() ->
                        onAttachmentAdd(
                            AttachmentValidationResult.INVALID_FILE,
                            attachments,
                        )

                    // A null size fails this test and falls through to TOO_BIG_FILE_SIZE.
                    attachments.sizeMb != null && attachments.sizeMb <= maxSingleFileSize -> {
                        // Existing attachments of unknown size count as zero; for example,
                        // existing sizes of 10 and 4 plus a new 4.5 give 18.5, which is above the
                        // default 18, so the result is TOO_BIG_FILES_SIZE.
                        val totalSize = currentAttachments.map {
                            it.sizeMb ?: 0.0f
                        }.sum() + attachments.sizeMb

                        if (totalSize > maxTotalSize) {
                            onAttachmentAdd(
                                AttachmentValidationResult.TOO_BIG_FILES_SIZE,
                                attachments,
                            )
                        } else {
                            onAttachmentAdd(
                                AttachmentValidationResult.SUCCESS,
                                attachments,
                            )
                        }
                    }

                    else -> onAttachmentAdd(
                        AttachmentValidationResult.TOO_BIG_FILE_SIZE,
                        attachments,
                    )
                }
            }
        }
    }

    private fun getMimeType(fileName: String): String {
        // Matches the lowercased text after the last dot; a name with no dot gives "" and so an
        // empty type.
        return when (fileName.substringAfterLast('.', "").lowercase()) {
            "pdf" -> "application/pdf"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            else -> ""
        }
    }

    // Inserts " (n)" before the file extension, e.g. "scan.pdf" -> "scan (2).pdf"
    private fun String.buildUniqueName(duplicateCount: Int): String {
        // A first copy keeps its name as it is.
        if (duplicateCount == 1) return this

        return with(
            substringAfterLast('.', ""),
        ) {
            // With no extension, substringBeforeLast returns the whole name, so "notes" becomes
            // "notes (2)", while "a.tar.gz" becomes "a.tar (2).gz".
            this@buildUniqueName.substringBeforeLast('.')
                .plus(" ($duplicateCount)".plus(if (isNotEmpty()) ".".plus(this) else ""))
        }
    }

    private fun onTakePictureResult(success: Boolean) {
        if (success) {
            // A failed or cancelled capture is ignored.
            processSelectedUri(photoUri ?: Uri.EMPTY)
        }
    }

    private fun onGetContentResult(uri: Uri?) {
        // A cancelled pick gives null, which is passed on as Uri.EMPTY.
        processSelectedUri(uri ?: Uri.EMPTY)
    }

    private fun onOpenDocumentResult(uri: Uri?) {
        processSelectedUri(uri ?: Uri.EMPTY)
    }

    companion object {
        /**
         * Keys must be unique within the registry, since they tie results back to these launchers.
         */
        private const val REGISTRY_KEY_TAKE_PICTURE = "Attachment_TakePicture"
        private const val REGISTRY_KEY_OPEN_PICTURE = "Attachment_GetContent"
        private const val REGISTRY_KEY_OPEN_DOCUMENT = "Attachment_OpenDocument"
    }
}
