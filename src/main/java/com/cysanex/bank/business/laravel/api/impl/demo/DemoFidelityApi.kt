/*
 * Serves fidelity card transactions, accumulated totals and statement operations from three demo
 * raw resources, ignoring the card number and the search text. The statement path reads the raw
 * text itself and parses it with org.json before Gson, turning a JSONException into
 * DemoModeException.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto
import com.cysanex.bank.business.dto.MidFidReleveOperationDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.MidfidApi
import com.cysanex.bank.common.exception.DemoModeException
import com.cysanex.bank.common.utils.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONException

class DemoFidelityApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), MidfidApi {

    /**
     * Subclassing TypeToken keeps the generic list type at runtime, so Gson builds
     * MidFidReleveOperationDto items rather than untyped maps.
     */
    class DemoReleveOperationListType : TypeToken<ArrayList<MidFidReleveOperationDto>>()

    override fun getMidfidTransactions(fidelityCardNumber: String): Single<GetFideliteMidfidTransactionResponseDto> {
        return loadJsonResource(R.raw.demo_post_get_fidelite_midfid_transaction, GetFideliteMidfidTransactionResponseDto::class.java)
    }

    override fun getMidfidAccumulated(fidelityCardNumber: String): Single<GetFideliteMidfidAccumulatedResponseDto> {
        return loadJsonResource(R.raw.demo_post_get_fidelite_midfid_accumulated, GetFideliteMidfidAccumulatedResponseDto::class.java)
    }

    /**
     * Reads the demo statement as a top-level JSON array of operations.
     */
    override fun getMidfidStatementOperations(
        fidelityCardNumber: String,
        search: String
    ): Single<ArrayList<MidFidReleveOperationDto>> {
        // The file is read and parsed while this method runs, before Single.just is called, so a
        // failure throws to the caller instead of taking the Single's error path.
        return Single.just(
            try {
                // Wrapping the text in JSONArray first rejects any text whose top level is not an
                // array, and toString then hands Gson the re-serialized array.
                mapper.fromJson<ArrayList<MidFidReleveOperationDto>>(
                    JSONArray(
                        FileUtils.readRawResource(context.resources, R.raw.demo_post_get_fidelite_midfid_releve)
                    ).toString(),
                    DemoReleveOperationListType().type
                )
            } catch (e: JSONException) {
                throw DemoModeException()
            }
        )
    }

    override fun clearMidfidCache() {
        // Nothing to do
    }

}
