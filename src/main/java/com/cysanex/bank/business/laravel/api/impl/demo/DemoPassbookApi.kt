/*
 * Answers passbook calls from bundled raw resources. Each method passes a fixed R.raw id and its
 * DTO class to the inherited loadJsonResource and returns that Single. The class keeps no state of
 * its own.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.models.GetPassbookAccountInputDto
import com.cysanex.bank.business.laravel.models.PostWithdrawalFromPassbookInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoPassbookApi(
        context: Context,
        mapper: Gson
) : LaravelResourceLoader(context, mapper), PassbookAccountApi {
    /**
     * The withdrawal input is ignored, so every request gets the same stored response. A later
     * getPassbookAccount call does not reflect any withdrawal.
     */
    override fun withdrawFromPassbook(postWithdrawalFromPassbookInputDto: PostWithdrawalFromPassbookInputDto): Single<PostWithdrawalFromPassbookResponseDto> {
        return loadJsonResource(R.raw.demo_post_with_drawal_from_passbook, com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto::class.java)
    }

	/**
	 * The input DTO is ignored, and the same resource is read every time.
	 */
	override fun getPassbookAccount(getPassbookAccountInputDto: GetPassbookAccountInputDto): Single<GetPassbookAccountResponseDto> {
		return loadJsonResource(R.raw.demo_get_passbook_account_csl, GetPassbookAccountResponseDto::class.java)
    }
}
