package com.cysanex.bank.common.model.sca.operation

import com.cysanex.bank.common.model.sca.TransactionStatusState

/**
 * STATUS = SUCCESS
 * JSON_RESPONSE = {
 *      "sessionTokenID": "***unknown***",
 *      "state": "54484922E87744CC8A38EDB0D4AEC4AB",
 *      "clientID": "CardSettings",
 *      "loginHint": "***unknown***",
 *      "issuerName": "CARX",
 *      "acrValue": "COR",
 *      "authenticationTime": 1521450558,
 *      "expiresIn": 60,
 *      "methodTypeList": [
 *          ""
 *      ]
 * }
 */
data class OperationResultResponseDto(
    val status: TransactionStatusState,
    val jsonResponse: OperationResultJsonResponse
)
