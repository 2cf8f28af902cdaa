/*
 * Sends API calls as multipart POST requests and turns the JSON reply into the requested class.
 * execute builds the URL from the endpoint and its arguments, adds the form fields, then adds each
 * file read from its content URI, and passes the finished request to executeRequest.
 * executeRequest checks connectivity first. It adds the auth interceptor to a per-call copy of the
 * client when the endpoint needs a token, and runs the call through Firebase performance tracking.
 * Any failure comes back as an application exception.
 */
package com.cysanex.bank.business.laravel

import android.content.Context
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.models.exceptions.CBQLaravelMultipartException
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.bank.common.exception.WifiException
import com.cysanex.bank.common.utils.NetworkChecker
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.concurrent.TimeoutException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class LaravelHttpExecutor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val mapper: Gson,
    private val laravelInterceptor: LaravelAuthInterceptor
) : LaravelRequestExecutor {

    companion object

    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(CBQLaravelMultipartException::class, IOException::class)
    override fun <T> execute(
        method: ApiEndpoint,
        type: Class<T>,
        args: Map<String, String>,
        formData: Map<String, String>,
        files: Map<String, Attachment>
    ): T {
        val url = method.buildUrl(args)
        // Représentation texte du formulaire, non utilisée
        val debugBody = formData.map { "${it.key}: ${it.value}" }.joinToString(prefix = "\n", postfix = "\n", separator = "\n")

        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        formData.forEach { (key, value) ->
            multipartBodyBuilder.addFormDataPart(key, value)
        }

        // Les fichiers ne sont ajoutés que si le contentResolver est disponible
        context.contentResolver?.let { resolver ->
            for ((key, attachment) in files) {
                // A URI that cannot be opened gives a null stream and aborts the whole request
                // with CBQLaravelMultipartException; each file is read fully into memory.
                resolver.openInputStream(attachment.uri)?.use { input ->
                    multipartBodyBuilder.addFormDataPart(
                        key, attachment.name,
                        RequestBody.create(
                            attachment.mediaType.toMediaType(),
                            input.readBytes()
                        )
                    ) ?: throw CBQLaravelMultipartException()
                } ?: throw CBQLaravelMultipartException()
            }
        }

        val request = Request.Builder()
            .url(url)
            .post(multipartBodyBuilder.build())
            .build()
        // The endpoint's needToken flag decides whether the Authorization headers are attached.
        return executeRequest(request, type, method.needToken)
    }

    fun <T> executeRequest(request: Request, type: Class<T>, addInterceptor: Boolean): T {
        try {
            NetworkChecker.throwIfOffline()
            // Ajoute l'interceptor si nécessaire
            val client = okHttpClient.newBuilder().apply {
                if (addInterceptor) addInterceptor(laravelInterceptor)
            }.build()
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // A missing body becomes an empty string, which is then passed to Gson as null; Gson
            // returns null for null input, so an empty reply yields null.
            val body = response.body?.string().orEmpty()
            return mapper.fromJson(body.ifEmpty { null }, type)
        } catch (e: Throwable) {
            // Convertit l'erreur en exception applicative
            val isJsonError = e is JsonMappingException || e is JsonSyntaxException || e is JsonParseException
            // JSON errors are checked first and become LocalizedException. TimeoutException and
            // IllegalStateException become WifiException. An existing LocalizedException,
            // including one thrown by the offline check, is rethrown unchanged, and anything else
            // is wrapped in ThrowableException.
            throw when {
                isJsonError -> LocalizedException(e)
                e is TimeoutException || e is IllegalStateException -> WifiException()
                else -> if(e is LocalizedException) e else ThrowableException(e)
            }
        }
    }
}
