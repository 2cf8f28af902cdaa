/*
 * Pairs a name and a media type string with an Android Uri as one immutable value.
 */
package com.cysanex.bank.business.laravel.models

import android.net.Uri

data class Attachment(
    val name: String,
    val uri: Uri,
    val mediaType: String
)
