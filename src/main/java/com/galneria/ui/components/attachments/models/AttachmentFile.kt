package com.galneria.ui.components.attachments.models

import android.net.Uri

/**
 * size is kept as text. sizeMb uses decimal megabytes, so "2500000" gives 2.5.
 */
public data class AttachmentFile(
    val fileName: String,
    val originalFileName: String,
    val duplicateCount: Int,
    val uri: Uri,
    val size: String?,
    val mediaType: String,
) {
    // Size in megabytes, or null when the size is missing or not a number
    val sizeMb: Float? = size?.toFloatOrNull()?.div(1_000_000)
}
