/*
 * Serves card limit increase data from one demo resource that both methods read. The info call
 * returns it whole, and the request call takes its nested demande with plafond swapped for the
 * caller's value.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CardLimitIncreaseApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoCeilingIncreaseApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CardLimitIncreaseApi {

    override fun requestCardLimitIncrease(numDossier: String, plafond: Int): Single<DemandeAugmentationPlafondResponseDto> {
        // For plafond 5000 the result is the file's demande with plafond 5000. If the file has no
        // demande, requireNotNull throws inside map and the Single fails.
        return loadJsonResource(R.raw.demo_get_ceiling_increase_info_carte, GetAugmentationPlafondInfoCarteResponseDto::class.java)
            .map { getAugmentationPlafondInfoCarteResponseDto ->
                requireNotNull(getAugmentationPlafondInfoCarteResponseDto.demande?.copy(plafond = plafond))
            }
    }

    override fun getCardLimitIncreaseInfo(numDossier: String): Single<GetAugmentationPlafondInfoCarteResponseDto> {
        return loadJsonResource(R.raw.demo_get_ceiling_increase_info_carte, GetAugmentationPlafondInfoCarteResponseDto::class.java)
    }
}
