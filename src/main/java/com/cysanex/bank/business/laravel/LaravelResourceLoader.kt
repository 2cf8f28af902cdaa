/*
 * Reads a raw JSON resource, maps it with Gson and wraps the result in an RxJava Single.
 */
package com.cysanex.bank.business.laravel

import android.content.Context
import com.cysanex.bank.common.exception.DemoModeException
import com.cysanex.bank.common.utils.FileUtils
import com.google.gson.Gson
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

open class LaravelResourceLoader(
    val context: Context,
    val mapper: Gson
) {

    companion object

    /**
     * The file is read and parsed at call time on the calling thread, not on subscription.
     */
    fun <T : Any> loadJsonResource(resourceId: Int, type: Class<T>): Single<T> {
        return try {
            val file = FileUtils.readRawResource(
                context.resources,
                resourceId
            )
            val json = JSONObject(file)
            Single.just(
                mapper.fromJson(json.toString(), type)
            )
        } catch (exception: JSONException) {
            // Malformed JSON throws DemoModeException to the caller directly instead of producing
            // an error Single.
            throw DemoModeException()
        }
    }
}
