/*
 * Outcome codes for checking attachments: success or one of three rejection reasons.
 */
package com.galneria.ui.components.attachments.enums

public enum class AttachmentValidationResult {
    SUCCESS,
    TOO_BIG_FILE_SIZE,
    TOO_BIG_FILES_SIZE,
    INVALID_FILE;
}
