package com.cysanex.bank.common.utils

import com.cysanex.bank.common.core.forEachLine
import com.cysanex.bank.common.core.http.HttpFetcher
import com.cysanex.bank.common.exception.LocalizedException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URI
import org.json.JSONObject
import kotlin.text.Charsets

/**
 * Loading JSON from Uri
 */
object UriJsonLoader {

    /**
     * Create a json object. Json string param may raise
     * an exception if it does not meet Json format rules
     * @param string JSON as a string
     * @return Json object, or null if the string could not be parsed
     */
    fun parseJson(string: String?): JSONObject? {
        // Any exception from the parser becomes null, so callers cannot tell a malformed string
        // from any other parse failure.
        return try {
            JSONObject(string)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * @return [java.io.InputStream] as a string, lines joined without separators.
     * On a read error, the lines read so far are returned.
     */
    fun InputStream?.readStream(): String {
        val sb = StringBuilder()
        try {
            // Catching Throwable turns a failed read into a partial, possibly truncated body,
            // which parseJson then turns into null. A null stream also ends here and gives an
            // empty string.
            InputStreamReader(this, Charsets.UTF_8).buffered().forEachLine { line -> sb.append(line) }
        } catch (ignored: Throwable) {
        }
        return sb.toString()
    }

    /**
     * Send a request to the server hosting the JSON resource and get
     * plain response as string
     *
     * This function performs a synchronous operation and
     * must be called in a background thread.
     *
     * @param uri JSON resource URL
     * @throws LocalizedException raised by the underlying request.
     * @return plain response as string.
     */
    @Throws(LocalizedException::class)
    fun fetchBody(uri: URI): String? {
        // When fetch returns null, null is returned and no stream is read. LocalizedException from
        // the fetch is not caught here.
        return HttpFetcher.fetch(uri.toString())?.let { body ->
            body.byteStream().readStream()
        }
    }

    /**
     * Load a Json Object from URI
     *
     * This function performs a synchronous operation and
     * must be called in a background thread.
     *
     * @param uri Resource URI
     * @throws LocalizedException raised by the underlying request.
     * @return Json object
     */
    @Throws(LocalizedException::class)
    fun fetchJson(uri: URI): JSONObject? {
        // Null covers both a missing body and a body that is not a valid JSON object.
        return fetchBody(uri)?.let { json ->
            parseJson(json)
        }
    }
}
