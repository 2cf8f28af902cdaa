/*
 * Offline WebApiClient that answers a fixed set of endpoints from JSON files bundled as raw
 * resources and ignores the URL arguments. Each file is parsed with JSONTokener, turned back into
 * text, and mapped by Gson to the requested type.
 */
package com.cysanex.bank.business.webApi

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.common.exception.DemoModeException
import com.cysanex.bank.common.utils.FileUtils
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONTokener

class DemoWebApiClient(private val context: Context, private val gson: Gson) : WebApiClient {

    @Throws(DemoModeException::class)
    override fun <T> request(endpoint: WebApiEndpoint, type: Class<T>, args: HashMap<String, String>): T {

        // Endpoints without a file, such as VERSION or GEOCODING, throw NotImplementedError rather
        // than DemoModeException.
        val json = when(endpoint) {
            WebApiEndpoint.AVAILABLE_FEATURE -> loadRawJson(R.raw.demo_available_features)
            WebApiEndpoint.BANNER -> loadRawJson(R.raw.demo_banners)
            WebApiEndpoint.PUB_APP -> loadRawJson(R.raw.demo_pub)
            WebApiEndpoint.OFFRE_PASS -> loadRawJson(R.raw.demo_offre_pass)
            WebApiEndpoint.STORES -> loadRawJson(R.raw.demo_stores)
            WebApiEndpoint.STORE -> loadRawJson(R.raw.demo_store)
            WebApiEndpoint.TAXPAYER_BANNER -> loadRawJson(R.raw.demo_taxpayer_banner)
            else -> { throw NotImplementedError("No demo data for ${endpoint.name} web api endpoint") }
        }

        // The parsed JSON object or array is serialised back to text so Gson can map it to the requested
        // type.
        return gson.fromJson(json.toString(), type)
    }

    @Throws(DemoModeException::class)
    private fun loadRawJson(id: Int) = try {
        // nextValue returns the first JSON value in the file; a malformed file surfaces as
        // DemoModeException, without the parser's message.
        JSONTokener(FileUtils.readRawResource(context.resources, id)).nextValue()
    } catch (e: JSONException) {
        throw DemoModeException()
    }

    companion object
}
