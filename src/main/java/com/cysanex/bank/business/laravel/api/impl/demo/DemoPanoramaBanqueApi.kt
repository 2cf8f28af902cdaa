/*
 * Returns the bank panorama from the bundled demo_get_panorama_data resource through the inherited
 * loadJsonResource, which gets the Context and Gson passed to the superclass.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.BankPanoramaApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoPanoramaBanqueApi(
		context: Context,
		mapper: Gson
) : LaravelResourceLoader(context, mapper), BankPanoramaApi {
	/**
	 * idBackoffice is unused, so any id yields the same data.
	 */
	override fun getBankPanorama(idBackoffice: String): Single<GetPanoramaBanqueResponseDto> {
		return loadJsonResource(R.raw.demo_get_panorama_data, GetPanoramaBanqueResponseDto::class.java)
	}
}
