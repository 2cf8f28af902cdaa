/*
 * Serves installment plans for a fixed set of demo account numbers, each mapped to its own raw
 * resource, plus one demo response for updates. Removal and cache clearing keep nothing, so a
 * later read returns the same plan.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.PlanVersementApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto
import com.cysanex.bank.business.models.PutPlanVersementResponseDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoPlanVersementApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), PlanVersementApi {

    /**
     * accountNumber must parse as a Long: toLong throws NumberFormatException on empty or
     * non-numeric text, and it drops leading zeros, so "063323585000" matches the first case. Any
     * other number reaches the else branch, which throws NotImplementedError during the call
     * instead of returning a failed Single.
     */
    override fun getPlanVersement(accountNumber: String): Single<GetPlanVersementResponseDto> {

        // Each demo account number has its own installment plan resource
        return when (accountNumber.toLong()) {
            63323585000L -> loadJsonResource(R.raw.demo_get_installment_cer, GetPlanVersementResponseDto::class.java)
            63323585018L -> loadJsonResource(R.raw.demo_get_installment_elc, GetPlanVersementResponseDto::class.java)
            63323582007L -> loadJsonResource(R.raw.demo_get_installment_csl, GetPlanVersementResponseDto::class.java)
            63323586107L -> loadJsonResource(R.raw.demo_get_installment_cho, GetPlanVersementResponseDto::class.java)
            63323586108L ->loadJsonResource(R.raw.demo_get_installment_cav, GetPlanVersementResponseDto::class.java)
            63323586109L -> loadJsonResource(R.raw.demo_get_installment_dsk, GetPlanVersementResponseDto::class.java)

            else -> throw NotImplementedError("No demo data for ${ApiEndpoint.GET_INSTALLMENT} laravel api endpoint with account number $accountNumber")
        }
    }

    override fun updatePlanVersement(planVersementInputDto: PlanVersementInputDto): Single<PutPlanVersementResponseDto> {
        // The update input is ignored, so the plan returned by getPlanVersement stays the same
        // after an update.
        return loadJsonResource(R.raw.demo_put_installment, PutPlanVersementResponseDto::class.java)
    }

    override fun removePlanVersement(accountNumber: String) {
        // Do nothing
    }

    override fun clearPlanVersementCache() {
        // Do nothing
    }
}
