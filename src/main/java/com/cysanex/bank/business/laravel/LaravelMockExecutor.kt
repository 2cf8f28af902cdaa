/*
 * Serves demo responses from raw resources instead of the network. Only SEND_MAIL has a canned
 * reply; it is read from a raw JSON file, checked as a JSONObject and mapped with Gson to the
 * requested type. Every other endpoint throws DemoModeException.
 */
package com.cysanex.bank.business.laravel

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.common.exception.DemoModeException
import com.cysanex.bank.common.utils.FileUtils
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class LaravelMockExecutor(
    private val context: Context,
    private val mapper: Gson
) : LaravelRequestExecutor {

    @Throws(DemoModeException::class)
    override fun <T> execute(
        method: ApiEndpoint,
        type: Class<T>,
        args: Map<String, String>,
        formData: Map<String, String>,
        files: Map<String, Attachment>
    ): T = when (method) {
        // The text goes through JSONObject and back to a string, so a malformed file fails before
        // Gson sees it.
        ApiEndpoint.SEND_MAIL -> mapper.fromJson(
            loadRawJson(R.raw.demo_send_mail).toString(),
            type
        )
        else -> throw DemoModeException()
    }

    @Throws(DemoModeException::class)
    fun loadRawJson(resourceId: Int): JSONObject {
        return try {
            val file = FileUtils.readRawResource(
                context.resources,
                resourceId
            )
            JSONObject(file)
        } catch (e: JSONException) {
            // A broken resource raises the same DemoModeException as an endpoint that has no demo
            // data.
            throw DemoModeException()
        }
    }
}
