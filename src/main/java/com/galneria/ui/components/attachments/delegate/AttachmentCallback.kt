/*
 * Lists the three attachment sources that a picker can request.
 */
package com.galneria.ui.components.attachments.delegate

interface AttachmentCallback {

    fun takePicture()

    fun pickImage()

    fun pickDocument()
}
