// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.modules):
// NetworkRequest, the name of each request a network module sends (used in its logs and errors).
package morpho.ccmid.android.sdk.network.modules;

public enum NetworkRequest {
    CREATE_APP_INSTANCE,
    CREATE_B2C_AUTHENTICATION_TRANSACTION,
    CREATE_DEVICE_ONLY,
    CREATE_ROAMING_AUTHENTICATION_TRANSACTION,
    CREATE_SIGNATURE,
    DELETE_ACCOUNT,
    GENERATE_APP_INSTANCE_KEYPAIR,
    UPDATE_DEVICE_ONLY,
    VERIFY_AUTHENTICATION_DEVICE_ONLY,
    VERIFY_UPDATE_DEVICE_ONLY
}
