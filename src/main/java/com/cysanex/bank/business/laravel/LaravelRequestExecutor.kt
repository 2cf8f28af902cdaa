/*
 * Contract shared by the network and demo executors: send one endpoint call with URL arguments,
 * form fields and file attachments, and return the reply parsed into the given class.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.models.exceptions.CBQLaravelMultipartException
import com.cysanex.bank.common.exception.DemoModeException
import java.io.IOException

interface LaravelRequestExecutor {
    /**
     * The declared exceptions cover both implementations for Java callers.
     */
    @Throws(CBQLaravelMultipartException::class, DemoModeException::class, IOException::class)
    fun <T> execute(
        method: ApiEndpoint,
        type: Class<T>,
        args: Map<String, String>,
        formData: Map<String, String>,
        files: Map<String, Attachment>
    ): T
}
