// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.api_data): the
// collector connection state that ConnectionStateHolder keeps (the obfuscated i).
package com.evreren.mobile_sdk.api_data

enum class ConnectionState {
    UNKNOWN,
    CONNECTED,
    CONNECTION_ERROR,
    PINNING_ERROR
}
