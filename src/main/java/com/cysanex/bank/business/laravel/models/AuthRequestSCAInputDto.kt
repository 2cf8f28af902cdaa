/*
 * Builds the request body for a strong customer authentication call. Three factories each fix the
 * application code and set their own extra field, then copy device data from a DeviceInfoProvider
 * through fillFromDeviceInfo. The identity fields are immutable constructor values, while the many
 * optional fields are public vars that start null. equals, hashCode and toString use only the four
 * constructor values, so device fields, tokens and addresses neither affect comparison nor appear
 * in the string form.
 */
package com.cysanex.bank.business.laravel.models

import com.cysanex.bank.common.providers.DeviceInfoProvider
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.EnvironmentUtils

/**
 * DTO pour l'authentification SCA.
 */
class AuthRequestSCAInputDto(
    // Propriétés obligatoires
    val loginHint: String,
    val application: String,
    val authentType: String,
    // Propriété optionnelle (par défaut null)
    val action: String? = null
) {

    // Champs optionnels
    var scaChallenge: String? = null
    /**
     * Only fields assigned in fillFromDeviceInfo or by a factory get a value in this class; the
     * rest, such as transactionRef, stay null until a caller sets them.
     */
    var transactionRef: String? = null
    var simCountry: String? = null
    var pushToken: String? = null
    var locale: String? = null
    var language: String? = null
    var deviceFingerprint: String? = null
    var batteryLevel: String? = null
    var operator: String? = null
    var networkType: String? = null
    var appName: String? = null
    var buildNumber: String? = null
    var manufacturer: String? = null
    var brand: String? = null
    var authTimestamp: String? = null
    var sdkVersion: String? = null
    var wifiStatus: String? = null
    var diskSpace: String? = null
    var memorySize: String? = null
    var cpuArch: String? = null
    var screenDensity: String? = null
    var deviceType: String? = null
    var macAddress: String? = null
    var wifiSsid: String? = null
    var networkAddress: String? = null
    var bootTime: String? = null
    var userIdentifier: String? = null
    var installId: String? = null
    var deviceName: String? = null
    /**
     * Unlike its neighbours this starts as an empty string, but every factory overwrites it with
     * the provider's value.
     */
    var appVersion: String? = ""
    var scaToken: String? = null
    var rooted: String? = null
    var biometricEnabled: String? = null
    var pinHash: String? = null
    var clientKey: String? = null
    var osVersion: String? = null
    var notificationsEnabled: String? = null
    var deviceModel: String? = null
    var platform: String? = null
    var deviceId: String? = null
    var nonce: String? = null
    var sessionId: String? = null
    var timezone: String? = null
    var userLanguage: String? = null
    var carrierName: String? = null
    var referrer: String? = null
    var screenResolution: String? = null
    var clientIp: String? = null
    var userAgent: String? = null
    var deviceSerial: String? = null
    var carrierId: String? = null
    var connectionType: String? = null
    var simState: String? = null
    var subscriberId: String? = null
    var countryCode: String? = null
    var touchId: String? = null
    var mobileDataEnabled: String? = null
    var isEmulator: String? = null
    var accountType: String? = null
    var appSignature: String? = null
    var oemId: String? = null

    /**
     * Remplit les champs optionnels à partir d'un DeviceInfoProvider.
     */
    private fun fillFromDeviceInfo(deviceInfo: DeviceInfoProvider) {
        // Each line replaces the current value with what the provider returns, except deviceSerial
        // and batteryLevel below, which change only when the provider returns non-null.
        deviceId = deviceInfo.getDeviceId()
        deviceModel = deviceInfo.getDeviceModel()
        osVersion = deviceInfo.getOsVersion()
        appVersion = deviceInfo.getAppVersion()
        deviceDisplayedName(deviceInfo)
        networkAddress = deviceInfo.getNetworkAddress()
        macAddress = deviceInfo.getMacAddress()
        networkType = deviceInfo.getNetworkType()
        operator = deviceInfo.getOperator()
        language = deviceInfo.getLanguage()
        locale = deviceInfo.getLocale()
        userAgent = deviceInfo.getUserAgent()
        screenResolution = deviceInfo.getScreenResolution()
        timezone = deviceInfo.getTimezone()
        connectionType = deviceInfo.getConnectionType()
        // Booleans are sent as the strings "1" or "0", here and for biometricEnabled and
        // notificationsEnabled.
        rooted = if (deviceInfo.isRooted()) "1" else "0"
        brand = deviceInfo.getBrand()
        carrierName = deviceInfo.getCarrierName()
        deviceInfo.getDeviceSerial()?.let { deviceSerial = it }
        // The value goes through toInt() before becoming text, so the stored string holds a whole
        // number.
        deviceInfo.getBatteryLevel()?.let { batteryLevel = it.toInt().toString() }
        biometricEnabled = if (deviceInfo.isBiometricEnabled()) "1" else "0"
        notificationsEnabled = if (deviceInfo.isNotificationsEnabled()) "1" else "0"
    }

    /**
     * Kept separate from fillFromDeviceInfo but called from it, so deviceName is filled together
     * with the other device fields.
     */
    private fun deviceDisplayedName(deviceInfo: DeviceInfoProvider) {
        deviceName = deviceInfo.getDeviceName()
    }

    // Factory pour create
    companion object Factory {
        /**
         * Builds the step-up request: the caller's authentication type and scaToken are sent, and
         * accountType stays null.
         */
        fun createScaRequest(
            deviceInfoProvider: DeviceInfoProvider,
            loginHint: String,
            scaAuthentType: String,
            scaToken: String?
        ): AuthRequestSCAInputDto {
            val dto = AuthRequestSCAInputDto(
                loginHint = loginHint,
                application = "APP_ENTITY_CFBQ_PASS",
                authentType = scaAuthentType
            )
            // fillFromDeviceInfo never writes scaToken, accountType or clientIp, so setting them
            // before applyDeviceInfo is not undone by it.
            dto.scaToken = scaToken
            applyDeviceInfo(dto, deviceInfoProvider)
            return dto
        }

        /**
         * The login request: the saved authentication type and the account type of the customer,
         * with the device fields; scaToken stays null.
         */
        fun create(
            deviceInfoProvider: DeviceInfoProvider,
            loginHint: String,
            authentType: String,
            accountType: String?
        ): AuthRequestSCAInputDto {
            val dto = AuthRequestSCAInputDto(
                loginHint = loginHint,
                application = "APP_ENTITY_CFBQ_PASS",
                authentType = authentType
            )
            dto.accountType = accountType
            applyDeviceInfo(dto, deviceInfoProvider)
            return dto
        }

        /**
         * Builds the enrolment request with the fixed authentication type "10" and action
         * CREATE_OR_UPDATE; it is the only factory that sets action.
         */
        fun createForUpdate(
            deviceInfoProvider: DeviceInfoProvider,
            loginHint: String
        ): AuthRequestSCAInputDto {
            val dto = AuthRequestSCAInputDto(
                loginHint = loginHint,
                application = "APP_ENTITY_CFBQ_PASS",
                authentType = "10",
                action = "CREATE_OR_UPDATE"
            )
            // clientIp gets a fixed literal only when LocalStore test mode and a debug build are
            // both true; in any other case it is left null.
            dto.clientIp = if (LocalStore.isTestMode() && EnvironmentUtils.isDebugBuild()) {
                "492.168.1.10"
            } else {
                null
            }
            applyDeviceInfo(dto, deviceInfoProvider)
            return dto
        }

        /**
         * Applique les informations de l'appareil à un DTO.
         */
        private fun applyDeviceInfo(
            dto: AuthRequestSCAInputDto,
            deviceInfoProvider: DeviceInfoProvider,
        ) {
            // A private member of the outer class is reachable here because the companion object
            // is declared inside it.
            dto.fillFromDeviceInfo(deviceInfoProvider)
        }
    }

    // Equals / hashCode / toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparison is by the four constructor values only, so two requests from different
        // devices with the same login and type are equal.
        if (other !is AuthRequestSCAInputDto) return false

        if (loginHint != other.loginHint) return false
        if (application != other.application) return false
        if (authentType != other.authentType) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        var result = loginHint.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + authentType.hashCode()
        // A null action contributes 0, matching equals, which treats two null actions as equal.
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Leaves out all optional fields, so printing or logging this string shows no device data
        // or tokens.
        return "AuthRequestSCAInputDto(loginHint=$loginHint, application=$application, authentType=$authentType, action=$action)"
    }
}
