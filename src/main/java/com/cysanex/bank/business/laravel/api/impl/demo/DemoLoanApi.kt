/*
 * Serves loan simulation, loan projects and loan limits from three demo raw resources. Each method
 * is tied to one fixed resource and ignores its input, so a simulation gives the same result for
 * any input.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetLoanLimitsResponseDto
import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto
import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.LoanApi
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoLoanApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), LoanApi {

    override fun simulateLoan(loanSimulationInputDto: PostLoanSimulationInputDto): Single<PostLoanSimulationResponseDto> {
        return loadJsonResource(R.raw.demo_post_loan_simulation, PostLoanSimulationResponseDto::class.java)
    }

    override fun getLoanProjects(): Single<GetLoanProjectsResponseDto> {
        return loadJsonResource(R.raw.demo_get_loan_project, GetLoanProjectsResponseDto::class.java)
    }

    override fun getLoanLimits(loanlimitsInputDto: LoanLimitsInputDto): Single<GetLoanLimitsResponseDto> {
        // Limits come from demo_get_loan_limit whatever loanlimitsInputDto holds, and nothing here
        // checks them against the simulation's resource.
        return loadJsonResource(R.raw.demo_get_loan_limit, GetLoanLimitsResponseDto::class.java)
    }
}
