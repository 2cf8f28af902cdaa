/*
 * Groups the login call, the bank overview and the last connection date behind one repository.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.GetUserLaravelResponseDto
import com.cysanex.bank.business.laravel.api.BankPanoramaApi
import com.cysanex.bank.business.laravel.api.LastConnectionApi
import com.cysanex.bank.business.laravel.api.UserLaravelApi
import com.cysanex.bank.business.models.user.PanoramaBanque
import io.reactivex.Single

class LoginRepository(
    private val loginApi: UserLaravelApi,
    private val panoramaBanqueApi: BankPanoramaApi,
    private val connexionApi: LastConnectionApi
) {
    /**
     * Unlike the other calls, the response DTO is returned as is, without mapping to a model.
     */
    fun login(login: String, password: String): Single<GetUserLaravelResponseDto> {
        return loginApi.getUserLaravel(login, password)
    }

    fun getPanoramaBanque(idClientBackoffice: String): Single<PanoramaBanque> {
        return panoramaBanqueApi.getBankPanorama(idClientBackoffice).map {
            PanoramaBanque.buildFrom(it)
        }
    }

    /**
     * Emits the date field directly, so the result is null whenever the response carries none.
     */
    fun getLastConnexionDate(internetID: String): Single<String?> {
        return connexionApi.getLastConnection(internetID)
            .map { it.dateDerniereConnexion }
    }


}
