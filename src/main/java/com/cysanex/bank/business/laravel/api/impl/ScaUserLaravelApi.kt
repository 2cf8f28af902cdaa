/*
 * Sends SCA requests (submitting a validation unit, requesting SCA authentication) and fetches
 * user info over the Laravel API. Each method builds a LaravelRequestKey and the service call,
 * checks the shared cache, and on a miss fetches an access token and applies
 * ExecuteSequenceFunction to it. All three request keys are built with null parameters. Only
 * getUserInfo maps its errors through translateError, which turns one Laravel error code into an
 * ScaDefaultException. The other two methods pass errors on as they come.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.GetUserInfoResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.UserInfoApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.enums.BankErrorCode
import com.cysanex.bank.business.laravel.models.AuthRequestSCAInputDto
import com.cysanex.bank.business.laravel.models.SubmitValidationUnitInputDto
import com.cysanex.bank.business.models.exceptions.CBQLaravelException
import com.cysanex.bank.common.exception.sca.ScaDefaultException
import io.reactivex.Single

class ScaUserLaravelApi(
        coreLaravelProperties: LaravelDependencies
) :
        CoreLaravelApi(coreLaravelProperties),
        UserInfoApi {


    // A "user not provisioned" Laravel error becomes an SCA exception; anything else passes through.
    fun translateError(throwable: Throwable): Throwable {
        // The check needs both the type and the code to match. A CBQLaravelException with any
        // other errorCode, or any other throwable, is returned as the same instance. For example,
        // an exception whose errorCode equals the BankErrorCode constant's errorCode comes back as
        // a new ScaDefaultException built from its message alone.
        if (throwable is CBQLaravelException
                && throwable.errorCode == BankErrorCode.IDEMIA_NOT_PROVISIONNED_USER.errorCode) {
            return ScaDefaultException(throwable.message)
        }
        return throwable
    }

    override fun submitValidationUnit(
            submitValidationUnitInputDto: SubmitValidationUnitInputDto
    ): Single<SubmitValidationUnitResponseDto> {

        // The key has no parameter map, so the cache lookup below uses the same key whatever the
        // input DTO holds.
        val requestKey = LaravelRequestKey(ApiEndpoint.SUBMIT_VALIDATION_UNIT, null)

        // Each value is taken straight from the input DTO, including jsessionId and otpSms, and is
        // neither checked nor changed here.
        val apiCall = laravelApiService.submitValidationUnit(
                transacId = submitValidationUnitInputDto.transacId,
                validationUnitId = submitValidationUnitInputDto.validationUnitId,
                id = submitValidationUnitInputDto.id,
                type = submitValidationUnitInputDto.type,
                jsessionId = submitValidationUnitInputDto.jsessionId,
                otpSms = submitValidationUnitInputDto.otpSms
        )

        // This uses the same cast-as-lookup as the other methods: a null entry or a value of
        // another type yields null and sends the request down the network path.
        val cacheValue: SubmitValidationUnitResponseDto? = cache.get(key = requestKey.toCacheKey())
                .runCatching { this as SubmitValidationUnitResponseDto }.getOrNull()

        return if (cacheValue != null) {
            Single.just(cacheValue)
        } else {
            // On a miss the token Single runs first. If it fails, ExecuteSequenceFunction is never
            // applied and the error reaches the caller unchanged, because this method does not use
            // translateError.
            getAccessTokenSingle()
                    .flatMap(
                            ExecuteSequenceFunction(
                                    this,
                                    requestKey = requestKey,
                                    apiCall = apiCall
                            )
                    )
        }
    }

    override fun requestScaAuth(
            authRequestSCADto: AuthRequestSCAInputDto
    ): Single<AuthRequestSCAResponseDto> {
        // As in submitValidationUnit, the key has no parameters. In the call below, deviceId fills
        // both appAndDeviceId and appAndAndroidId.
        val requestKey = LaravelRequestKey(ApiEndpoint.AUTH_REQUEST_SCA, null)

        // The request form carries the input DTO's values under the server's field names; a
        // field the DTO has no value for is null and left out of the form.
        val apiCall = laravelApiService.authRequestSCA(
                loginHint = authRequestSCADto.loginHint,
                authentType = authRequestSCADto.authentType,
                authentSensitiveOpType = authRequestSCADto.accountType,
                action = authRequestSCADto.action,
                securityWarning01 = authRequestSCADto.rooted,
                securityWarning02 = null,
                securityWarning03 = null,
                securityWarning04 = null,
                appTimeZone = authRequestSCADto.timezone,
                appScreenResolution = authRequestSCADto.screenResolution,
                appPlatform = authRequestSCADto.platform,
                appOsVersion = authRequestSCADto.osVersion,
                appOsName = null,
                appLongitude = null,
                appLocale = authRequestSCADto.locale,
                appLatitude = null,
                appIpAddress = authRequestSCADto.networkAddress,
                appIosUserInterfaceIdiom = null,
                appIosSystemLocale = null,
                appIosSystemFontSize = null,
                appIosSystemFont = null,
                appIosSmallSystemFontSize = null,
                appIosPreferredLanguages = null,
                appIosLabelFontSize = null,
                appIosIdentifierForVendor = null,
                appIosFamilyNames = null,
                appIosDefaultTimeZone = null,
                appIosButtonFontSize = null,
                appDeviceName = authRequestSCADto.deviceName,
                appDeviceModel = authRequestSCADto.deviceModel,
                appAndWifiMacAddress = authRequestSCADto.macAddress,
                appAndVibrateOn = null,
                appAndUserRotation = null,
                appAndTime1224 = null,
                appAndTime = authRequestSCADto.authTimestamp,
                appAndSubscriberId = authRequestSCADto.subscriberId,
                appAndSsid = authRequestSCADto.wifiSsid,
                appAndNetworkType = authRequestSCADto.networkType,
                appAndNetworkPreference = authRequestSCADto.connectionType,
                appAndNetworkID = null,
                appAndNetworkCountryIso = authRequestSCADto.countryCode,
                appAndLine1Number = null,
                appAndIsSafeMode = null,
                appAndIs5GHzBandSupported = null,
                appAndInstallNonMarketApps = null,
                appAndHttpProxy = null,
                appAndHardware = null,
                appAndGetTotalBytes = authRequestSCADto.diskSpace,
                appAndFontScale = null,
                appAndFingerprint = authRequestSCADto.deviceFingerprint,
                appAndDisplay = null,
                appAndDeviceId = authRequestSCADto.deviceId,
                appAndDevice = null,
                appAndDevelopmentSettingsEnabled = null,
                appAndDataRoaming = null,
                appAndBssid = null,
                appAndBrand = authRequestSCADto.brand,
                appAndBootloader = null,
                appAndBoard = null,
                appAndAndroidId = authRequestSCADto.deviceId,
                appAndAddress = null,
                appAdvertisingId = null,
                browserIP = authRequestSCADto.clientIp,
                securityWarning10 = null
        )

        // A cached AuthRequestSCAResponseDto is returned as is. Only a miss, or a value of another
        // type, goes through the token fetch and the request.
        val cacheValue: AuthRequestSCAResponseDto? = cache.get(key = requestKey.toCacheKey())
                .runCatching { this as AuthRequestSCAResponseDto }.getOrNull()

        return if (cacheValue != null) {
            Single.just(cacheValue)
        } else {
            getAccessTokenSingle()
                    .flatMap(
                            ExecuteSequenceFunction(
                                    this,
                                    requestKey = requestKey,
                                    apiCall = apiCall
                            )
                    )
        }
    }

    /**
     * The login is passed only to the service call, not to the request key, whose parameter map is
     * null.
     */
    override fun getUserInfo(login: String): Single<GetUserInfoResponseDto> {
        val requestKey = LaravelRequestKey(ApiEndpoint.GET_USER_INFO, null)

        val apiCall = laravelApiService.getUserInfo(login = login)

        val cacheValue: GetUserInfoResponseDto? = cache.get(key = requestKey.toCacheKey())
                .runCatching { this as GetUserInfoResponseDto }.getOrNull()

        return if (cacheValue != null) {
            Single.just(cacheValue)
        } else {
            // onErrorResumeNext wraps the whole if/else, so it receives errors from the token
            // fetch and from ExecuteSequenceFunction. A cache hit comes from Single.just, which
            // never errors, and passes through untouched.
            getAccessTokenSingle()
                    .flatMap(
                            ExecuteSequenceFunction(
                                    this,
                                    requestKey = requestKey,
                                    apiCall = apiCall
                            )
                    )
        }.onErrorResumeNext {
            // Every error is emitted again as a new failed Single after going through
            // translateError. The code matched there becomes an ScaDefaultException, and any other
            // throwable is re-emitted unchanged, so the stream never recovers to a value here.
            Single.error<GetUserInfoResponseDto>(translateError(it))
        }
    }
}
